package com.mellavo.interlinking.entity;

/**
 * A price tier as shown on a product page.
 */
public class Price {
    private String desc;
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
