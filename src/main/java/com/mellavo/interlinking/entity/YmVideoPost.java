/*
 * Describes a video post: theme, subject, date, cover image and url, video type, length, view,
 * reply, support and unsupport counts, and the author. It overrides getItemType to return
 * videoType, so a multi-type list picks each row's layout from the video type, and it is
 * Serializable so a whole post can be written out and read back.
 */
package com.mellavo.interlinking.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * A video post.
 */
public class YmVideoPost extends MultiItemEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long themeId;
    private String subject;
    private String publictDate;
    private String videoImage;
    private String videoUrl;
    /**
     * 0 a video file played in place, otherwise a web page; also the row type.
     */
    private Integer videoType;
    /**
     * Length in seconds.
     */
    private Long fileLength;
    private int pageView;
    private int replayView;
    private int supportView;
    private int unSupportView;
    private YmUserInfo user;

    public Long getId() {
        return id;
    }

    public Long getThemeId() {
        return themeId;
    }

    public String getSubject() {
        return subject;
    }

    public String getPublictDate() {
        return publictDate;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public Integer getVideoType() {
        return videoType;
    }

    /**
     * fileLength is a boxed Long and may be null; e.g. 125 means 2 minutes 5 seconds.
     */
    public Long getFileLength() {
        return fileLength;
    }

    public int getPageView() {
        return pageView;
    }

    public int getReplayView() {
        return replayView;
    }

    /**
     * The reply, support and unsupport counts have setters, so a screen can change them in place,
     * e.g. support from 7 to 8, without reloading the post.
     */
    public void setReplayView(int replayView) {
        this.replayView = replayView;
    }

    public int getSupportView() {
        return supportView;
    }

    public void setSupportView(int supportView) {
        this.supportView = supportView;
    }

    public int getUnSupportView() {
        return unSupportView;
    }

    public void setUnSupportView(int unSupportView) {
        this.unSupportView = unSupportView;
    }

    public YmUserInfo getUser() {
        return user;
    }

    @Override
    public int getItemType() {
        // A null videoType becomes row type 0, the same as a video played in place, so unboxing
        // cannot throw.
        return videoType == null ? 0 : videoType;
    }
}
