/*
 * Holds the reply to creating a site: a status code and message plus one DataBean with the new
 * site's id and its coordinate and detail texts. The fields are public, so the getters only mirror
 * them.
 */
package com.belnezo.application.bean;

/**
 * addAfterGetStie：新建的位置
 */
public class AddLocationBean extends BaseBean {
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
         * Primitive int, so a missing id reads as 0 rather than null.
         */
        public int siteId;
        public String siteXy;
        public String siteXys;
        public String siteDetails;

        public int getSiteId() {
            return siteId;
        }

        public String getSiteXy() {
            return siteXy;
        }

        public String getSiteXys() {
            return siteXys;
        }

        public String getSiteDetails() {
            return siteDetails;
        }
    }
}
