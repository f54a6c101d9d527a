package com.mellavo.interlinking.entity;

/**
 * A number of free uses left.
 */
public class Count {
    private int count;

    public int getCount() {
        return count;
    }
}
