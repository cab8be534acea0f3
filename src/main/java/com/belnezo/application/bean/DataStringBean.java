package com.belnezo.application.bean;

/**
 * data 为字符串的返回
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
