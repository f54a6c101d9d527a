package com.mellavo.interlinking.entity;

/**
 * A reward amount to choose from.
 */
public class SupportPrice {
    private Double price;

    public Double getPrice() {
        return price;
    }
}
