/*
 * Holds the result of confirming a pour: the outer code and msg, plus a DataBean with its own msg,
 * date and time texts and a status number.
 */
package com.belnezo.application.bean;

/**
 * isOrderPourOrver：确认浇筑完成的结果
 */
public class ConfrimMixOrder extends BaseBean {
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
        /**
         * This is separate from the outer msg of the same name. getMsg on each level returns only
         * that level's field.
         */
        public String msg;
        /**
         * Date and time arrive as two separate strings and are not joined or parsed here.
         */
        public String yyyyMMdd;
        public String hhmm;
        public int status;

        public String getMsg() {
            return msg;
        }

        public String getYyyyMMdd() {
            return yyyyMMdd;
        }

        public String getHhmm() {
            return hhmm;
        }

        public int getStatus() {
            return status;
        }
    }
}
