/*
 * Holds the name, description, price, picture and url of a product read from a link. The class has
 * getters only, so nothing in it assigns the fields.
 */
package com.mellavo.interlinking.entity;

/**
 * Product data read from an outside product link.
 */
public class ImportProduct {
    private String name;
    private String desc;
    /**
     * The price is a boxed Double, so it may be null.
     */
    private Double price;
    private String image;
    private String url;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public Double getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
