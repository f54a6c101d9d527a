package com.mellavo.interlinking.bean;

import java.io.Serializable;

/**
 * One chosen picture: a local file path or an uploaded image URL.
 */
public class Photo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String imgPath;
}
