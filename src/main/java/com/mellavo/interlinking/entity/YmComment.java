/*
 * Holds one comment: its id, text, support count, publish date and author as a YmUserInfo.
 */
package com.mellavo.interlinking.entity;

/**
 * A comment on a post or video post.
 */
public class YmComment {
    private Long id;
    private String reContent;
    /**
     * supportView is a primitive int, so a comment without a recorded count reads 0.
     */
    private int supportView;
    private String publictDate;
    private YmUserInfo user;

    public Long getId() {
        return id;
    }

    public String getReContent() {
        return reContent;
    }

    public int getSupportView() {
        return supportView;
    }

    public String getPublictDate() {
        return publictDate;
    }

    public YmUserInfo getUser() {
        return user;
    }
}
