/*
 * Carries one mutual-fans entry: the owner, the shown title and text, contact details (nick,
 * picture, wxNum, personal and group QR codes), the region as province and city ids, a view count
 * and two time fields. It extends the adapter library's MultiItemEntity so a multi-type list can
 * hold it, and is Serializable so a whole entry can be written out and read back.
 */
package com.mellavo.interlinking.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * A mutual-fans entry: who to add, where, and until when it is shown.
 */
public class MicroPowder extends MultiItemEntity implements Serializable {
    /**
     * Fixed serialization version; changing it makes instances serialized earlier fail to read
     * back.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long userId;
    private String title;
    private String content;
    private String nick;
    private String image;
    private String wxNum;
    private String qrCode;
    private String groupQrCode;
    /**
     * The region ids are boxed Longs, so an entry without a region can hold null.
     */
    private Long provinceId;
    private Long cityId;
    /**
     * openingType is boxed and may be null; this class gives its values no meaning.
     */
    private Integer openingType;
    /**
     * pageView is a primitive int, so it reads 0 when never set.
     */
    private int pageView;
    /**
     * Empty while the entry is not paid for.
     */
    private String expiredTime;
    private String modifyTopTime;

    public Long getId() {
        return id;
    }

    public Long getUserId() {
        return userId;
    }

    public String getTitle() {
        return title;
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

    public String getWxNum() {
        return wxNum;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getGroupQrCode() {
        return groupQrCode;
    }

    public Long getProvinceId() {
        return provinceId;
    }

    public Long getCityId() {
        return cityId;
    }

    public Integer getOpeningType() {
        return openingType;
    }

    public int getPageView() {
        return pageView;
    }

    public String getExpiredTime() {
        return expiredTime;
    }

    public String getModifyTopTime() {
        return modifyTopTime;
    }
}
