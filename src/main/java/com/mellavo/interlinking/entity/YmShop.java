/*
 * Holds a shop's owner, name, description, picture, contact details (wxNum, QR code, phone), two
 * buy settings, product and collect counts and creation time. It is Serializable and has getters
 * only.
 */
package com.mellavo.interlinking.entity;

import java.io.Serializable;

/**
 * A shop.
 */
public class YmShop implements Serializable {
    /**
     * Fixed serialization version for this class.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long userId;
    private String shopName;
    private String shopDesc;
    private String image;
    private String wxNum;
    private String qrCode;
    private String phoneNum;
    /**
     * canOneBuy and fixBuyNumber are boxed Integers, so each may be null; this class does not
     * define their values.
     */
    private Integer canOneBuy;
    private Integer fixBuyNumber;
    /**
     * goodNum and collectNum are primitive ints and read 0 when unset.
     */
    private int goodNum;
    private int collectNum;
    private String createTime;

    public Long getId() {
        return id;
    }

    public Long getUserId() {
        return userId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopDesc() {
        return shopDesc;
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

    public String getPhoneNum() {
        return phoneNum;
    }

    public Integer getCanOneBuy() {
        return canOneBuy;
    }

    public Integer getFixBuyNumber() {
        return fixBuyNumber;
    }

    public int getGoodNum() {
        return goodNum;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public String getCreateTime() {
        return createTime;
    }
}
