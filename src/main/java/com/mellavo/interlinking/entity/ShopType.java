/*
 * Holds a category's id, name and picture, and is Serializable so the whole object can be written
 * out and read back.
 */
package com.mellavo.interlinking.entity;

import java.io.Serializable;

/**
 * A product category.
 */
public class ShopType implements Serializable {
    /**
     * Fixed serialization version for this class.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    private String typeName;
    private String image;

    public Long getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getImage() {
        return image;
    }
}
