/*
 * A plain holder for the fields of a custom IM message. It extends the IM library's YWMessageBody,
 * and the summary is kept through the base class's setSummary. One class carries both a chat
 * payload and a friend-request payload; status and askMark are set only through setters, never by
 * a constructor.
 */
package com.mellavo.interlinking.entity;

import com.alibaba.mobileim.conversation.YWMessageBody;

/**
 * A custom IM message body: a chat message or a friend request. PackUtils packs it to JSON as the
 * body's content.
 */
public class CustomMessageBody extends YWMessageBody {
    private static final long serialVersionUID = 1L;

    /**
     * 1 text, 2 image, 3 voice, 4 video, 5 location.
     */
    private int mMsgType;
    private String mStanza;
    private String mResLink;
    /**
     * Voice or video length in seconds.
     */
    private int mResTime;
    /**
     * Primitive longs, so they read as 0 when never set.
     */
    private long mFromId;
    private long mToId;
    /**
     * Friend request state: 0 asked, 1 agreed.
     */
    private int status;
    private String askMark;

    /**
     * Leaves every number at 0 and every string null; an mMsgType of 0 matches none of the listed
     * types, and a status of 0 means asked.
     */
    public CustomMessageBody() {
    }

    /**
     * summary goes to the base class rather than to a field of this class. status stays 0, meaning
     * asked, and askMark stays null.
     */
    public CustomMessageBody(int msgType, String stanza, String resLink, int resTime, long fromId,
                             long toId, String summary) {
        this.mMsgType = msgType;
        this.mStanza = stanza;
        this.mResLink = resLink;
        this.mResTime = resTime;
        this.mFromId = fromId;
        this.mToId = toId;
        setSummary(summary);
    }

    public int getmMsgType() {
        return mMsgType;
    }

    public void setmMsgType(int mMsgType) {
        this.mMsgType = mMsgType;
    }

    public String getmStanza() {
        return mStanza;
    }

    public void setmStanza(String mStanza) {
        this.mStanza = mStanza;
    }

    public String getmResLink() {
        return mResLink;
    }

    public void setmResLink(String mResLink) {
        this.mResLink = mResLink;
    }

    public int getmResTime() {
        return mResTime;
    }

    public void setmResTime(int mResTime) {
        this.mResTime = mResTime;
    }

    public long getmFromId() {
        return mFromId;
    }

    public void setmFromId(long mFromId) {
        this.mFromId = mFromId;
    }

    public long getmToId() {
        return mToId;
    }

    public void setmToId(long mToId) {
        this.mToId = mToId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAskMark() {
        return askMark;
    }

    public void setAskMark(String askMark) {
        this.askMark = askMark;
    }
}
