package com.mellavo.interlinking.entity;

/**
 * Where an uploaded file can be fetched.
 */
public class ResourceUrl {
    private String url;

    public String getUrl() {
        return url;
    }
}
