package com.mellavo.interlinking.model;

/**
 * One stored chat message of a friend or group conversation (mainId), with the sender's image.
 */
public class ChatMsg extends BaseItem {
	public long historyId;
	public long fromId;
	public String creationDate;
	public String stanza;
	public int msgType;
	public String title;
	public String resLink;
	public int resTime;
	public long mainId;
	public String recordType;
	public String image;
	/** Image of the group member who sent the message. */
	public String chatMemImage;

	public ChatMsg(long historyId, long fromId, String creationDate, String stanza, int msgType,
			String title, String resLink, int resTime, long mainId, String recordType, String image) {
		this.historyId = historyId;
		this.fromId = fromId;
		this.creationDate = creationDate;
		this.stanza = stanza;
		this.msgType = msgType;
		this.title = title;
		this.resLink = resLink;
		this.resTime = resTime;
		this.mainId = mainId;
		this.recordType = recordType;
		this.image = image;
	}
}
