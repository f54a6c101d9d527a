package com.mellavo.interlinking.entity;

import io.realm.RealmObject;

/**
 * 好友信息
 */

public class FriendInfo extends RealmObject {

    /**
     * The friend; mineUserId is the logged-in user whose friend list holds it.
     */
    private Long userId;
    private Long mineUserId;
    private String nick;
    private String id;
    private String image;
    private String personalitySign;
    private String remark;

    /**
     * image starts as an empty string, not null, so a friend without one can be shown without a null
     * check.
     */
    public FriendInfo() {
        this.image = "";
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getMineUserId() {
        return mineUserId;
    }

    public void setMineUserId(Long mineUserId) {
        this.mineUserId = mineUserId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPersonalitySign() {
        return personalitySign;
    }

    public void setPersonalitySign(String personalitySign) {
        this.personalitySign = personalitySign;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
