/*
 * A Realm-stored row for one chat partner of one logged-in user, holding the partner's nick and
 * image, the last message's text, type and time, and the count of unread messages. No field
 * carries @PrimaryKey, so Realm keeps no unique key for these rows and does not replace one by
 * key.
 */
package com.mellavo.interlinking.entity;

import io.realm.RealmObject;

/**
 * 会话
 */

public class Conversation extends RealmObject {

    /**
     * The other user of the conversation; mineUserId is the logged-in user it is stored for.
     */
    private Long userId;
    private Long mineUserId;
    /**
     * A String, separate from the Long userId.
     */
    private String id;
    private String nick;
    /**
     * Boxed Integer: the seven-argument constructor can store null here, unlike the no-argument
     * default of 0.
     */
    private Integer noReadNum;
    private String image;
    private String stanza;
    private String creationDate;
    private Integer msgType;

    /**
     * noReadNum starts at 0 and image as an empty string, so a conversation read without them can be
     * shown without null checks.
     */
    public Conversation() {
        this.noReadNum = 0;
        this.image = "";
    }

    /**
     * Leaves mineUserId and id unset, and stores image and noReadNum exactly as given, so a null
     * passed here overrides the no-argument defaults.
     */
    public Conversation(Long userId, String nick, String image, String creationDate, String stanza,
                        Integer msgType, Integer noReadNum) {
        this.userId = userId;
        this.nick = nick;
        this.image = image;
        this.creationDate = creationDate;
        this.stanza = stanza;
        this.msgType = msgType;
        this.noReadNum = noReadNum;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public Integer getNoReadNum() {
        return noReadNum;
    }

    public void setNoReadNum(Integer noReadNum) {
        this.noReadNum = noReadNum;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getStanza() {
        return stanza;
    }

    public void setStanza(String stanza) {
        this.stanza = stanza;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public Integer getMsgType() {
        return msgType;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }
}
