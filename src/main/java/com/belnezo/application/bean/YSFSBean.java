/*
 * Response model for transport modes: each entry pairs a string id with a display name, and the
 * public fields can also be read through getters.
 */
package com.belnezo.application.bean;

import java.util.List;

/**
 * getCarTransType：运输方式
 */
public class YSFSBean extends BaseBean {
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
         * The id is a String here, not an int.
         */
        public String transTypeId;
        public String transTypeName;

        public String getTransTypeId() {
            return transTypeId;
        }

        public String getTransTypeName() {
            return transTypeName;
        }
    }
}
