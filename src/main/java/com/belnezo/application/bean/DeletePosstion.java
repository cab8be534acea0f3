/*
 * Wraps a single position int, fixed at construction with no setter.
 */
package com.belnezo.application.bean;

public class DeletePosstion {

    private int position;

    public DeletePosstion(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
