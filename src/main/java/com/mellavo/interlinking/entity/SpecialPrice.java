package com.mellavo.interlinking.entity;

/**
 * The price of opening a service.
 */
public class SpecialPrice {
    private String price;

    public String getPrice() {
        return price;
    }
}
