/*
 * Holds a promoted post's id, subject, content, picture field and view count, and is Serializable
 * so a whole instance can be written out and read back.
 */
package com.mellavo.interlinking.entity;

import java.io.Serializable;

/**
 * A promoted post.
 */
public class PostPager implements Serializable {
    /**
     * Fixed serialization version; changing it breaks reading back instances serialized earlier.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    private String subject;
    private String content;
    private String rocomImage;
    private int pageView;

    public Long getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public String getContent() {
        return content;
    }

    public String getRocomImage() {
        return rocomImage;
    }

    public int getPageView() {
        return pageView;
    }
}
