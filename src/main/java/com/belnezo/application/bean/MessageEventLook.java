/*
 * Carries one int position, set by the constructor and left public so it can be reassigned. Its
 * range is not checked.
 */
package com.belnezo.application.bean;

/**
 * 查看第 itemPostion 条巡检项的标准
 */
public class MessageEventLook {
    public int itemPostion;

    public MessageEventLook(int itemPostion) {
        this.itemPostion = itemPostion;
    }

    public int getItemPostion() {
        return itemPostion;
    }
}
