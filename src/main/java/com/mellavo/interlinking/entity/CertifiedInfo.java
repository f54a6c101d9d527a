/*
 * A getter-only public view that adds the owner's userId, nick and image to the name, content and
 * counters, with none of the identity or review fields of CertifiedDetail.
 */
package com.mellavo.interlinking.entity;

/**
 * A certified business as others see it.
 */
public class CertifiedInfo {
    private Long id;
    private Long userId;
    private String certifiedName;
    private String content;
    private String nick;
    private String image;
    private String backImage;
    /**
     * pageView and collectNum are ints and read as 0 when absent.
     */
    private int pageView;
    private int collectNum;

    public Long getId() {
        return id;
    }

    public Long getUserId() {
        return userId;
    }

    public String getCertifiedName() {
        return certifiedName;
    }

    public String getContent() {
        return content;
    }

    public String getNick() {
        return nick;
    }

    public String getImage() {
        return image;
    }

    public String getBackImage() {
        return backImage;
    }

    public int getPageView() {
        return pageView;
    }

    public int getCollectNum() {
        return collectNum;
    }
}
