package com.mellavo.interlinking.entity;

/**
 * The answer of calls that create a record: the new record's id.
 */
public class BaseItem {
    private Long id;

    public Long getId() {
        return id;
    }
}
