/*
 * Holds a numeric code, a message string and a DataBean payload; the payload carries a list of
 * DxMixMsg0Bean entries and an openQuotationName string. Every member is a plain field with a
 * getter and a setter. Nothing is computed, checked or copied, so values go in through the setters
 * and come back out of the getters unchanged.
 */
package com.belnezo.application.bean;

import java.util.List;

/**
 * Adds code, data and msg to whatever BaseBean provides. Until the setters run, code reads 0 and
 * data and msg read null, so a caller chaining getData().getDxMixMsg0() must handle a missing
 * payload first.
 */
public class MixKaiPanBean extends BaseBean {
    private int code;
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested, so a DataBean can be created without an outer MixKaiPanBean instance. Unlike
     * the outer class, it does not extend BaseBean.
     */
    public static class DataBean {
        private List<DxMixMsg0Bean> dxMixMsg0;
        private String openQuotationName;

        /**
         * Returns the same List object that was passed to setDxMixMsg0, not a copy, so adding or
         * removing elements through it changes this bean. It is null, not empty, until set.
         */
        public List<DxMixMsg0Bean> getDxMixMsg0() {
            return dxMixMsg0;
        }

        public String getOpenQuotationName() {
            return openQuotationName;
        }

        public void setDxMixMsg0(List<DxMixMsg0Bean> dxMixMsg0) {
            this.dxMixMsg0 = dxMixMsg0;
        }

        public void setOpenQuotationName(String openQuotationName) {
            this.openQuotationName = openQuotationName;
        }

        /**
         * isOpenQuotation is a String here but an int in MixOrderDetailsBean.DataBean, so moving
         * the value between the two needs a conversion step.
         */
        public static class DxMixMsg0Bean {
            private String createTime;
            private String data;
            /**
             * did is a long, so values above Integer.MAX_VALUE fit without overflow; an unset did
             * reads 0.
             */
            private long did;
            private String imgId;
            private String imgIdStr;
            private String isOpenQuotation;
            private String msg;
            private String msgId;
            private String title;
            /**
             * An unset type reads 0, which cannot be told apart from an explicit 0.
             */
            private int type;

            public String getCreateTime() {
                return createTime;
            }

            public String getData() {
                return data;
            }

            public long getDid() {
                return did;
            }

            public String getImgId() {
                return imgId;
            }

            public String getImgIdStr() {
                return imgIdStr;
            }

            public String getIsOpenQuotation() {
                return isOpenQuotation;
            }

            public String getMsg() {
                return msg;
            }

            public String getMsgId() {
                return msgId;
            }

            public String getTitle() {
                return title;
            }

            public int getType() {
                return type;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setData(String data) {
                this.data = data;
            }

            public void setDid(long did) {
                this.did = did;
            }

            public void setImgId(String imgId) {
                this.imgId = imgId;
            }

            public void setImgIdStr(String imgIdStr) {
                this.imgIdStr = imgIdStr;
            }

            public void setIsOpenQuotation(String isOpenQuotation) {
                this.isOpenQuotation = isOpenQuotation;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public void setMsgId(String msgId) {
                this.msgId = msgId;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
