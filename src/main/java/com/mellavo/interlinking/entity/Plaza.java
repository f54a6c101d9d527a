/*
 * Holds an entry's id, name and picture; the id is a primitive int, so it reads 0 when unset.
 */
package com.mellavo.interlinking.entity;

/**
 * An entry of the plaza page.
 */
public class Plaza {
    private int id;
    private String name;
    private String image;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
