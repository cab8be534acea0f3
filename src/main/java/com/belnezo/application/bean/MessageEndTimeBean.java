/*
 * Holds an expiry reminder: the usual code and msg plus a DataBean with its own title and msg.
 */
package com.belnezo.application.bean;

/**
 * 到期提醒消息（推送来的 data）
 */
public class MessageEndTimeBean extends BaseBean {
    public int code;
    public String msg;
    public DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseBean {
        public String title;
        /**
         * This msg belongs to DataBean, so getData().getMsg() and the outer getMsg() read two
         * different fields.
         */
        public String msg;

        public String getTitle() {
            return title;
        }

        public String getMsg() {
            return msg;
        }
    }
}
