/*
 * Carries one int position under the name positionl. The field is public and unchecked, and it is
 * set by the constructor.
 */
package com.belnezo.application.bean;

/**
 * 正在编辑（选图片、删图片）的是第 positionl 条
 */
public class MessageEventPosstion {
    public int positionl;

    public MessageEventPosstion(int positionl) {
        this.positionl = positionl;
    }

    public int getPositionl() {
        return positionl;
    }
}
