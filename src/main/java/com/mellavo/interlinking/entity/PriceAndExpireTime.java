package com.mellavo.interlinking.entity;

import java.io.Serializable;

/**
 * A service's price and until when the user has it open.
 */
public class PriceAndExpireTime implements Serializable {
    private static final long serialVersionUID = 1L;

    private String price;
    /**
     * Empty when the service was never opened.
     */
    private String expireTime;

    public String getPrice() {
        return price;
    }

    public String getExpireTime() {
        return expireTime;
    }
}
