/*
 * Holds the list of urgency levels, each an int id and a name, under the usual code and msg. All
 * fields are public, and the getters mirror them.
 */
package com.belnezo.application.bean;

import java.util.List;

/**
 * getUrgentlist：紧急程度
 */
public class JJCDBean extends BaseBean {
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
         * An int that reads 0 when the entry has no id.
         */
        public int urgentId;
        public String urgentName;

        public int getUrgentId() {
            return urgentId;
        }

        public String getUrgentName() {
            return urgentName;
        }
    }
}
