package com.mellavo.interlinking.entity;

import java.io.Serializable;

/**
 * One wholesale price tier of a product: a description and its price.
 */
public class CheapPrice implements Serializable {
    private static final long serialVersionUID = 1L;

    private String desc;
    /**
     * Null until entered.
     */
    private Double price;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }
}
