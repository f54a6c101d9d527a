/*
 * Holds one review entry, parsed with the optional JSON getters so absent keys give 0 or an empty
 * string.
 */
package com.mellavo.interlinking.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Review extends BaseItem {
	private static final long serialVersionUID = -4588914708930680048L;

	public Long userId;
	/**
	 * Filled from optInt, so a missing floor reads as 0 rather than null.
	 */
	public Integer floor;
	public String text;
	public String createTime;
	public String image;
	public String nick;

	@Override
	public void initFromJson(JSONObject jsonObject) throws JSONException {
		id = jsonObject.optLong("id");
		userId = jsonObject.optLong("userId");
		floor = jsonObject.optInt("floor");
		text = jsonObject.optString("text");
		createTime = jsonObject.optString("createTime");
		image = jsonObject.optString("image");
		nick = jsonObject.optString("nick");
	}
}
