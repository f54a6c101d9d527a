/*
 * Holds a single boxed balance, which is null when never set.
 */
package com.mellavo.interlinking.entity;

/**
 * The wallet balance.
 */
public class Money {
    private Double money;

    public Double getMoney() {
        return money;
    }
}
