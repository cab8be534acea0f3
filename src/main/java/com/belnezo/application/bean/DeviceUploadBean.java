/*
 * Holds an upload reply whose data carries the file id; only data has a getter.
 */
package com.belnezo.application.bean;

/**
 * 上传图片的返回（/device/mobile/uploadFile）：服务器给的文件 id
 */
public class DeviceUploadBean extends BaseBean {
    public int code;
    public String msg;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseBean {
        /**
         * An int, so a missing id reads as 0.
         */
        public int fid;

        public int getFid() {
            return fid;
        }
    }
}
