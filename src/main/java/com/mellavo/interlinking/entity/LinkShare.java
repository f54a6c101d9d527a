package com.mellavo.interlinking.entity;

/**
 * A link to share.
 */
public class LinkShare {
    private String link;

    public String getLink() {
        return link;
    }
}
