/*
 * Describes a post with its theme, subject, text, pictures, recommend flag, view and reply counts,
 * date and author. It inherits getItemType from MultiItemEntity instead of deriving it from its
 * own fields, and is Serializable so a whole post can be written out and read back.
 */
package com.mellavo.interlinking.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * A post; the list screens set its item type from its pictures.
 */
public class YmPost extends MultiItemEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    /**
     * themeId is a primitive long, unlike the boxed id, so it can never be null and reads 0 when
     * unset.
     */
    private long themeId;
    private String subject;
    private String content;
    /**
     * Comma-separated image urls.
     */
    private String image;
    private String rocomImage;
    private int isRecommend;
    private int pageView;
    private int replayView;
    private String publictDate;
    private YmUserInfo user;

    public Long getId() {
        return id;
    }

    public long getThemeId() {
        return themeId;
    }

    public String getSubject() {
        return subject;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getRocomImage() {
        return rocomImage;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public int getPageView() {
        return pageView;
    }

    public int getReplayView() {
        return replayView;
    }

    /**
     * The reply count is the only field with a setter, so callers can change it in place, e.g. set
     * it from 4 to 5, without building a new post.
     */
    public void setReplayView(int replayView) {
        this.replayView = replayView;
    }

    public String getPublictDate() {
        return publictDate;
    }

    public YmUserInfo getUser() {
        return user;
    }
}
