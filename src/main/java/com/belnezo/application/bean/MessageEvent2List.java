/*
 * Holds two public, mutable ints, i and singleSelectedPosition, set by the constructor in that
 * order with no range check.
 */
package com.belnezo.application.bean;

/**
 * 巡检项单选：第 i 条选中的结论下标
 */
public class MessageEvent2List {
    public int i;
    public int singleSelectedPosition;

    public MessageEvent2List(int i, int singleSelectedPosition) {
        this.i = i;
        this.singleSelectedPosition = singleSelectedPosition;
    }

    public int getI() {
        return i;
    }

    public int getSingleSelectedPosition() {
        return singleSelectedPosition;
    }
}
