/*
 * Holds a user's public profile: two ids, nickname, picture, signature, wxNum and QR code, shop
 * link and city id. It is Serializable and has getters only.
 */
package com.mellavo.interlinking.entity;

import java.io.Serializable;

/**
 * A user as shown to others: a post's author (id) or a profile (userId).
 */
public class YmUserInfo implements Serializable {
    /**
     * Fixed serialization version for this class.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long userId;
    private String nick;
    private String image;
    private String personalitySign;
    private String wxNum;
    private String qrCode;
    private String shopUrl;
    /**
     * cityId is a boxed Long, so it is null for a user without a city.
     */
    private Long cityId;

    public Long getId() {
        return id;
    }

    public Long getUserId() {
        return userId;
    }

    public String getNick() {
        return nick;
    }

    public String getImage() {
        return image;
    }

    public String getPersonalitySign() {
        return personalitySign;
    }

    public String getWxNum() {
        return wxNum;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public Long getCityId() {
        return cityId;
    }
}
