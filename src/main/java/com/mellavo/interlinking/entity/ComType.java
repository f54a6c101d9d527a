/*
 * A getter-only id and name pair; id is a primitive long, so it reads 0 when unset.
 */
package com.mellavo.interlinking.entity;

/**
 * A complaint reason.
 */
public class ComType {
    private long id;
    private String typeName;

    public long getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }
}
