package com.mellavo.interlinking.entity;

/**
 * One banner ad: its picture, title and the web link a tap opens (none when empty).
 */
public class AppAd {
    private String image;
    private String title;
    private String outLink;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getOutLink() {
        return outLink;
    }

    public void setOutLink(String outLink) {
        this.outLink = outLink;
    }
}
