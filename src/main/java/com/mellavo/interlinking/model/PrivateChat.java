/*
 * Holds one private-conversation summary: the peer's id, nick and image, the last message's date,
 * content and type, and the unread count. initFromJson runs the base parse first, then reads these
 * seven keys through ParseUtils.
 */
package com.mellavo.interlinking.model;

import com.mellavo.interlinking.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivateChat  extends BaseItem{

	private static final long serialVersionUID = 6675037219705006847L;
	
	public long userId;
	public String nick;
    public String image;
    public String creationDate;
    public String stanza;
    public String msgType;
    public int noReadNum;
    
    
	@Override
	public void initFromJson(JSONObject jsonObject) throws JSONException {
		super.initFromJson(jsonObject);
		
		userId = ParseUtils.getJsonLong(jsonObject, "userId");
		nick = ParseUtils.getJsonString(jsonObject, "nick");
		image = ParseUtils.getJsonString(jsonObject, "image");
		creationDate = ParseUtils.getJsonString(jsonObject, "creationDate");
		stanza = ParseUtils.getJsonString(jsonObject, "stanza");
		// msgType is kept as a string here, unlike the int msgType of PrivateMsg.
		msgType = ParseUtils.getJsonString(jsonObject, "msgType");
		noReadNum = ParseUtils.getJsonInt(jsonObject, "noReadNum");
	}
	
}
