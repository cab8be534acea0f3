/*
 * Holds the list of common concrete grades, each entry carrying only a label string, under the
 * usual code and msg.
 */
package com.belnezo.application.bean;

import java.util.List;

/**
 * getLabel：常用混凝土标号
 */
public class HNTBean extends BaseBean {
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
         * Null when the entry has no label.
         */
        public String label;

        public String getLabel() {
            return label;
        }
    }
}
