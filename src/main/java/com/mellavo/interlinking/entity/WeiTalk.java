/*
 * Describes one special post: its title, pictures, review state and reason, counts and dates, the
 * author as a YmUserInfo, an optional reference to another entry, and the body as an ordered list
 * of WeiTalkInfo parts. Extending MultiItemEntity lets it sit in the adapter library's multi-type
 * lists; unlike WeiTalkInfo, it does not override getItemType.
 */
package com.mellavo.interlinking.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A special (微视) post; its body is the list of weiTalkInfos.
 */
public class WeiTalk extends MultiItemEntity {
    private Long id;
    private String title;
    /**
     * Comma-separated image urls.
     */
    private String image;
    private String backIntroduce;
    /**
     * 0 in review, 1 passed, 2 refused (backIntroduce says why).
     */
    private Integer isPass;
    /**
     * pageView is a primitive int and reads 0 when absent, while supportView below is held as a
     * String.
     */
    private int pageView;
    private String supportView;
    private String publictDate;
    private String modifyTopTime;
    private YmUserInfo user;
    /**
     * 1 when this entry shows another one, named by refId, refName and refImage.
     */
    private int isRef;
    private Long refId;
    private String refName;
    private String refImage;
    /**
     * The body parts in display order; the getter returns this same list, so changes made through
     * it change this post.
     */
    private List<WeiTalkInfo> weiTalkInfos;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getBackIntroduce() {
        return backIntroduce;
    }

    public Integer getIsPass() {
        return isPass;
    }

    public int getPageView() {
        return pageView;
    }

    public String getSupportView() {
        return supportView;
    }

    public String getPublictDate() {
        return publictDate;
    }

    public String getModifyTopTime() {
        return modifyTopTime;
    }

    public YmUserInfo getUser() {
        return user;
    }

    public int getIsRef() {
        return isRef;
    }

    public Long getRefId() {
        return refId;
    }

    public String getRefName() {
        return refName;
    }

    public String getRefImage() {
        return refImage;
    }

    public List<WeiTalkInfo> getWeiTalkInfos() {
        return weiTalkInfos;
    }
}
