/*
 * Holds the explanation of one inspection standard: its content, an accountfor text and a picture
 * field.
 */
package com.belnezo.application.bean;

/**
 * 巡检标准的说明（/device/patrol/findcontentDetail）：picture 是 [{"fid":..}] 的 JSON 文本
 */
public class DevicesNomalBean extends BaseBean {
    public int code;
    public String msg;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseBean {
        public String content;
        public String accountfor;
        /**
         * Raw JSON text rather than a list, so a caller must parse it to get the file ids. It is
         * null when absent.
         */
        public String picture;

        public String getContent() {
            return content;
        }

        public String getAccountfor() {
            return accountfor;
        }

        public String getPicture() {
            return picture;
        }
    }
}
