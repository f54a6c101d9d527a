/*
 * Holds one reply to a post, parsed with the optional JSON getters so missing keys become 0 or an
 * empty string.
 */
package com.mellavo.interlinking.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PostReplay extends BaseItem {
	private static final long serialVersionUID = -2746758773965805245L;
	
	public String reContent;
	public Integer supportView;
	public String publictDate;
	/**
	 * Boxed, but optLong returns a primitive, so after parsing postId is never null.
	 */
	public Long postId;
	public String subject;
	
	@Override
	public void initFromJson(JSONObject jsonObject) throws JSONException {
		id = jsonObject.optLong("id");
		reContent = jsonObject.optString("reContent");
		supportView = jsonObject.optInt("supportView");
		publictDate = jsonObject.optString("publictDate");
		postId = jsonObject.optLong("postId");
		subject = jsonObject.optString("subject");
	}
}
