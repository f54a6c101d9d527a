/*
 * Holds one comment with its author, parsed with the optional JSON getters. The nested user object
 * is parsed into a fresh YmUserInfo.
 */
package com.mellavo.interlinking.model;

import org.json.JSONException;
import org.json.JSONObject;

public class YmComment extends BaseItem {
	private static final long serialVersionUID = 1284517697846973051L;

	public String reContent;
	public Integer supportView;
	public Integer isDelete;
	public Integer isShow;
	public String publictDate;
	public YmUserInfo user;
	/**
	 * Not read from JSON; it starts false and is kept outside the parse.
	 */
	public boolean selected=false;

	@Override
	public void initFromJson(JSONObject jsonObject) throws JSONException {
		id = jsonObject.optLong("id");
		reContent = jsonObject.optString("reContent");
		supportView = jsonObject.optInt("supportView");
		isDelete = jsonObject.optInt("isDelete");
		isShow = jsonObject.optInt("isShow");
		publictDate = jsonObject.optString("publictDate");
		// A new YmUserInfo is built on each parse and assigned only after it has been filled, so
		// user is not left pointing at a half-filled object.
		YmUserInfo user=new YmUserInfo();
		user.initFromJson(jsonObject.optJSONObject("user"));
		this.user=user;
	}
}
