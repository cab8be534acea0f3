/*
 * Holds the list of selectable units, each a type number and a name, behind private fields with
 * getters only.
 */
package com.belnezo.application.bean;

import java.util.List;

/**
 * findAllApiConfig：可选的单位
 */
public class CheckSfBean extends BaseBean {

    private int code;
    private String msg;
    private List<DataBean> data;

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
         * An int, so a unit with no type reads as 0.
         */
        private int type;
        private String name;

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }
    }
}
