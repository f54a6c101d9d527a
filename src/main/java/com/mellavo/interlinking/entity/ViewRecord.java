package com.mellavo.interlinking.entity;

/**
 * A visitor of a page.
 */
public class ViewRecord {
    private Long userId;
    private String image;

    public Long getUserId() {
        return userId;
    }

    public String getImage() {
        return image;
    }
}
