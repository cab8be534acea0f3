/*
 * Holds the labour teams of a part, each a ctid and a team_name, under the usual code and msg.
 */
package com.belnezo.application.bean;

import java.util.List;

/**
 * queryTeams：部位的劳务队伍
 */
public class LaowuduiBean extends BaseBean {
    public int code;
    public String msg;
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends BaseBean {
        /**
         * ctid is kept as a String, unlike the int ids of the other list beans, so compare it with
         * equals rather than ==.
         */
        public String ctid;
        public String team_name;

        public String getCtid() {
            return ctid;
        }

        public String getTeam_name() {
            return team_name;
        }
    }
}
