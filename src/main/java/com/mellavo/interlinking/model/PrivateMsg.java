/*
 * Holds one private message between two users, filled either from JSON or through the
 * nine-argument constructor. The JSON path runs the base parse and then sets id itself, so the id
 * key decides the final id. The constructor takes that value as historyId.
 */
package com.mellavo.interlinking.model;

import com.mellavo.interlinking.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivateMsg extends BaseItem {

	private static final long serialVersionUID = -6012998790938157746L;
	public long fromId;
	public long toId;
	public String creationDate;
	public String stanza;
	public int msgType;
	public String title;
	public String resLink;
	public int resTime;
	
	
	@Override
	public void initFromJson(JSONObject jsonObject) throws JSONException {
		super.initFromJson(jsonObject);
		
		// Assigned after super.initFromJson, so it replaces any id the base parse set.
		this.id = ParseUtils.getJsonLong(jsonObject, "id");
		fromId = ParseUtils.getJsonLong(jsonObject, "fromId");
		toId = ParseUtils.getJsonLong(jsonObject, "toId");
		creationDate = ParseUtils.getJsonString(jsonObject, "creationDate");
		stanza = ParseUtils.getJsonString(jsonObject, "stanza");
		msgType = ParseUtils.getJsonInt(jsonObject, "msgType");
		title = ParseUtils.getJsonString(jsonObject, "title");
		resLink = ParseUtils.getJsonString(jsonObject, "resLink");
		resTime = ParseUtils.getJsonInt(jsonObject, "resTime");
		
	}
	
	public PrivateMsg(){}
	/**
	 * Unlike the GroupMsg constructor, this one takes no isDelete, since PrivateMsg has no such
	 * field. The no-argument constructor is the one initFromJson pairs with.
	 */
	public PrivateMsg(long historyId, long fromId, long toId, String creationDate,
			 String stanza, int msgType, String title,
			String resLink, int resTime) {
		
		this.id = historyId;
		this.fromId = fromId;
		this.toId = toId;
		this.creationDate = creationDate;
		this.stanza = stanza;
		this.msgType = msgType;
		this.title = title;
		this.resLink = resLink;
		this.resTime = resTime;
		
		
	}

}
