package com.belnezo.application.bean;

/**
 * 通用返回：data 为字符串
 */
public class DataStringBean extends BaseBean {
    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
