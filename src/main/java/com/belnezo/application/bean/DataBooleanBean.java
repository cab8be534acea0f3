/*
 * Holds a face-match reply. Only data has a getter, so code and msg are read through the public
 * fields.
 */
package com.belnezo.application.bean;

/**
 * 人脸比对的返回：data.flag 是否本人，data.fid 照片的文件号
 */
public class DataBooleanBean extends BaseBean {
    public int code;
    public String msg;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseBean {
        /**
         * A primitive boolean, so a missing flag reads as false, and a missing fid reads as 0.
         */
        public boolean flag;
        public int fid;

        public boolean isFlag() {
            return flag;
        }

        public int getFid() {
            return fid;
        }
    }
}
