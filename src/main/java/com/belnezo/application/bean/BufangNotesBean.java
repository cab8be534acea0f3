/*
 * Holds the extra-cube records of one order: a status code, a message and a list in which each
 * entry pairs an added volume with the time it was recorded.
 */
package com.belnezo.application.bean;

import java.util.List;

/**
 * getAddCubes：订单的补方记录
 */
public class BufangNotesBean extends BaseBean {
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
         * Stored as a double, so adding several records can carry rounding error. recordTime stays
         * text and is not parsed here.
         */
        public double addCube;
        public String recordTime;

        public double getAddCube() {
            return addCube;
        }

        public String getRecordTime() {
            return recordTime;
        }
    }
}
