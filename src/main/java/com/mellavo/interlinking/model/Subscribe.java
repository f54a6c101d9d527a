/*
 * Holds one followed user and their newest post, parsed with the optional JSON getters.
 */
package com.mellavo.interlinking.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Subscribe extends BaseItem {
	private static final long serialVersionUID = 670514571490781504L;
	
	/**
	 * Declares its own boxed id, which hides the id field inherited from BaseItem; initFromJson
	 * writes to this one.
	 */
	public Long id;
	public Long userId;
	public String nick;
	public String image;
	public String personalitySign;
	public String newPost;
	public String newPostTime;
	
	@Override
	public void initFromJson(JSONObject jsonObject) throws JSONException {
		id = jsonObject.optLong("id");
		userId = jsonObject.optLong("userId");
		nick = jsonObject.optString("nick");
		image = jsonObject.optString("image");
		personalitySign = jsonObject.optString("personalitySign");
		newPost = jsonObject.optString("newPost");
		newPostTime = jsonObject.optString("newPostTime");
		// An empty signature, which is also what optString returns for a missing key, is replaced
		// by a fixed placeholder text.
		if(personalitySign.equals("")){  
        	
			personalitySign = "小伙伴很懒  -、-";
        }
	}
}
