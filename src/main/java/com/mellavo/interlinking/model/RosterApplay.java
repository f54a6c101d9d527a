/*
 * Holds one request from another user, with their id, nick, image, date and note. It is built from
 * JSON or from the six-argument constructor.
 */
package com.mellavo.interlinking.model;

import com.mellavo.interlinking.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RosterApplay extends BaseItem {

	
	private static final long serialVersionUID = -363969655314875911L;
	
	public long userId;
	public String nick;
	public String image;
	public String creationDate;
	public String askMark;
	/**
	 * Set only by the constructor. initFromJson does not read it, so instances built from JSON
	 * keep state at 0.
	 */
	public int state;
	
	
	@Override
	public void initFromJson(JSONObject jsonObject) throws JSONException {
		
		this.userId = ParseUtils.getJsonLong(jsonObject, "userId");
		this.nick = ParseUtils.getJsonString(jsonObject, "nick");
		this.image = ParseUtils.getJsonString(jsonObject, "image");
		this.creationDate = ParseUtils.getJsonString(jsonObject, "creationDate");
		
		this.askMark = ParseUtils.getJsonString(jsonObject, "askMark");
		// The literal text (null) in askMark is swapped for a fixed default note. As equals is
		// called on it, the parsed value must be non-null.
		if(askMark.equals("(null)")){
			
			askMark = "我是";
		}
	
	}
	
	
	public RosterApplay(){}
	public RosterApplay(long userId, String nick, String image,
			String creationDate, String askMark, int state) {
		super();
		this.userId = userId;
		this.nick = nick;
		this.image = image;
		this.creationDate = creationDate;
		this.askMark = askMark;
		this.state = state;
	}


	

}
