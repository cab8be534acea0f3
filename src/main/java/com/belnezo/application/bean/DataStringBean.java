/*
 * Holds a reply whose payload is a single string, with public fields and matching getters. data is
 * null when the reply carries none.
 */
package com.belnezo.application.bean;

/**
 * {code,msg,data} 的返回，data 是字符串
 */
public class DataStringBean extends BaseBean {
    public int code;
    public String msg;
    public String data;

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
