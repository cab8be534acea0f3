/*
 * Holds the list of pour methods, each an int id and a type name, under the usual code and msg.
 * All fields are public, with matching getters.
 */
package com.belnezo.application.bean;

import java.util.List;

/**
 * getDxMixPourType：浇筑方式
 */
public class JZFSBean extends BaseBean {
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
        public int pourTypeId;
        public String typeName;

        public int getPourTypeId() {
            return pourTypeId;
        }

        public String getTypeName() {
            return typeName;
        }
    }
}
