/*
 * A Realm-stored chat message keyed by the server's id, holding the sender and receiver ids, the
 * text, the media link and length, and a title. The eight-argument constructor leaves id null and
 * type 0, for setId and setType to fill.
 */
package com.mellavo.interlinking.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 聊天消息
 */

public class IMMessage extends RealmObject {

    /**
     * The row type the chat list shows the message with (1-5 received, 6-10 sent); set on display.
     */
    private int type;
    /**
     * The server's message id; a message saved again with the same id replaces the stored one.
     */
    @PrimaryKey
    private Long id;
    private String creationDate;
    /**
     * Kept apart from type: type is the list row kind, while msgType is stored as given.
     */
    private Integer msgType;
    private String stanza;
    private Long fromId;
    private Long toId;
    private String resLink;
    /**
     * A boxed Integer, so unlike CustomMessageBody's int mResTime it can be null.
     */
    private Integer resTime;
    private String title;

    /**
     * Realm needs this no-argument constructor.
     */
    public IMMessage() {
    }

    /**
     * The arguments come in a different order from the fields: fromId, toId, creationDate, stanza,
     * msgType, title, resLink, resTime. Swapping two Strings or two Integers still compiles but
     * stores them in the wrong fields.
     */
    public IMMessage(Long fromId, Long toId, String creationDate, String stanza, Integer msgType,
                     String title, String resLink, Integer resTime) {
        this.fromId = fromId;
        this.toId = toId;
        this.creationDate = creationDate;
        this.stanza = stanza;
        this.msgType = msgType;
        this.title = title;
        this.resLink = resLink;
        this.resTime = resTime;
    }

    /**
     * Returns the same value as getType, so a list adapter that asks for getItemType gets the row
     * type; a sent text shown with row type 6 gives 6 from both.
     */
    public int getItemType() {
        return type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getStanza() {
        return stanza;
    }

    public void setStanza(String stanza) {
        this.stanza = stanza;
    }

    public Long getFromId() {
        return fromId;
    }

    public void setFromId(Long fromId) {
        this.fromId = fromId;
    }

    public Long getToId() {
        return toId;
    }

    public void setToId(Long toId) {
        this.toId = toId;
    }

    public String getResLink() {
        return resLink;
    }

    public void setResLink(String resLink) {
        this.resLink = resLink;
    }

    public Integer getResTime() {
        return resTime;
    }

    public void setResTime(Integer resTime) {
        this.resTime = resTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
