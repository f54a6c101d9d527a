/*
 * A getter-only record with no setters, so its values come from outside this class, such as from
 * deserialization. Being Serializable, it can be passed whole through Java serialization.
 */
package com.mellavo.interlinking.entity;

import java.io.Serializable;

/**
 * The current user's own certification record, as submitted and as reviewed.
 */
public class CertifiedDetail implements Serializable {
    /**
     * A fixed value keeps serialized copies readable across builds as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * id and type are Long and read as null when absent, while the int fields below read as 0.
     */
    private Long id;
    private Long type;
    private String certifiedName;
    private String content;
    /**
     * Comma-separated image urls.
     */
    private String certifiedImage;
    private String realName;
    private String identityNum;
    private String personalImage;
    private String idFrontImage;
    private String idBackImage;
    private String num;
    /**
     * 0 waiting for review, 1 passed, 2 refused (mark says why).
     */
    private int isChecked;
    /**
     * Only meaningful when isChecked is 2.
     */
    private String mark;
    private int pageView;
    private int collectNum;
    private String backImage;
    private int shopType;
    private String shopUrl;

    public Long getId() {
        return id;
    }

    public Long getType() {
        return type;
    }

    public String getCertifiedName() {
        return certifiedName;
    }

    public String getContent() {
        return content;
    }

    public String getCertifiedImage() {
        return certifiedImage;
    }

    public String getRealName() {
        return realName;
    }

    public String getIdentityNum() {
        return identityNum;
    }

    public String getPersonalImage() {
        return personalImage;
    }

    public String getIdFrontImage() {
        return idFrontImage;
    }

    public String getIdBackImage() {
        return idBackImage;
    }

    public String getNum() {
        return num;
    }

    /**
     * An unset value reads as 0, the same as waiting for review.
     */
    public int getIsChecked() {
        return isChecked;
    }

    public String getMark() {
        return mark;
    }

    public int getPageView() {
        return pageView;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public String getBackImage() {
        return backImage;
    }

    public int getShopType() {
        return shopType;
    }

    public String getShopUrl() {
        return shopUrl;
    }
}
