/*
 * Holds a String s and an int p. The constructor takes s first and p second, and both fields stay
 * public and can be reassigned.
 */
package com.belnezo.application.bean;

/**
 * 巡检项的描述：第 p 条输入的文字 s
 */
public class MessageEventContent {
    public String s;
    public int p;

    public MessageEventContent(String s, int p) {
        this.s = s;
        this.p = p;
    }

    public String getS() {
        return s;
    }

    public int getP() {
        return p;
    }
}
