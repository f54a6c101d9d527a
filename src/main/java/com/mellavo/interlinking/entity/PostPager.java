package com.mellavo.interlinking.entity;

/**
 * A promoted post.
 */
public class PostPager {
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
