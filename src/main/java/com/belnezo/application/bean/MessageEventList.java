/*
 * Holds a list of selected positions and an mPosstion value, both public and set by the
 * constructor.
 */
package com.belnezo.application.bean;

import java.util.List;

/**
 * 巡检项多选：第 mPosstion 条选中的结论下标
 */
public class MessageEventList {
    public List<Integer> multSelectedPosition;
    public int mPosstion;

    public MessageEventList(List<Integer> multSelectedPosition, int mPosstion) {
        // Keeps the passed list itself rather than a copy, so later changes made by the sender are
        // seen through this event.
        this.multSelectedPosition = multSelectedPosition;
        this.mPosstion = mPosstion;
    }

    public List<Integer> getMultSelectedPosition() {
        return multSelectedPosition;
    }

    public int getmPosstion() {
        return mPosstion;
    }
}
