package com.mellavo.interlinking.entity;

/**
 * One period a service can be bought for, with its price.
 */
public class MutiOpen {
    private Integer type;
    private String desc;
    private Double price;

    public Integer getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    public Double getPrice() {
        return price;
    }
}
