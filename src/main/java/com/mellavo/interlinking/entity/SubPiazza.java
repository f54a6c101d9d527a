package com.mellavo.interlinking.entity;

/**
 * An entry of a plaza sub-list and the page it opens.
 */
public class SubPiazza {
    private String name;
    private String contentExplain;
    private String image;
    private String url;

    public String getName() {
        return name;
    }

    public String getContentExplain() {
        return contentExplain;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
