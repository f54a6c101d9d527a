/*
 * Realm-persisted request tied to the current user (mineUserId) and another user (userId),
 * carrying that user's nick and image, a creation date string, askMark text and an int status.
 * Rows are keyed by a String id that the caller supplies.
 */
package com.mellavo.interlinking.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 好友请求实体类
 */
public class RosterApplay extends RealmObject {

    /**
     * Caller-set primary key; two requests with the same id cannot coexist, so saving one with an
     * existing id must use an update write.
     */
    @PrimaryKey
    String id;
    Long mineUserId;
    Long userId;
    String nick;
    String image;
    String creationDate;
    String askMark;
    /**
     * Plain int with no constants shown here; it is 0 on a new object.
     */
    int status;

    /**
     * Starts image as "" so a fresh request returns an empty string rather than null from getImage
     * until setImage is called; the other strings stay null.
     */
    public RosterApplay() {
        this.image = "";
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getMineUserId() {
        return mineUserId;
    }

    public void setMineUserId(Long mineUserId) {
        this.mineUserId = mineUserId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getAskMark() {
        return askMark;
    }

    public void setAskMark(String askMark) {
        this.askMark = askMark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Leaves out id, mineUserId and status, so requests that differ only in those print the
        // same text.
        return "RosterApplay{" +
                "userId=" + userId +
                ", nick='" + nick + '\'' +
                ", image='" + image + '\'' +
                ", creationDate='" + creationDate + '\'' +
                ", askMark='" + askMark + '\'' +
                '}';
    }
}
