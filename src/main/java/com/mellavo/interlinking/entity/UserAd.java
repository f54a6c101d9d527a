package com.mellavo.interlinking.entity;

/**
 * A user's own ad: picture, link and review state.
 */
public class UserAd {
    private Long id;
    private String image;
    private String url;
    /**
     * 0 waiting for review, 1 passed, 2 refused (remark says why).
     */
    private int isCheck;
    private String remark;

    public Long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public String getRemark() {
        return remark;
    }
}
