/*
 * Response model for switching project department that carries only code and msg.
 */
package com.belnezo.application.bean;

/**
 * 切换项目部的应答：只看是否成功
 */
public class SpliteProjectBean extends BaseBean {
    public int code;
    public String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
