package com.mellavo.interlinking.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A group conversation with unread messages, as the group chat list returns it.
 */
public class GroupChat extends BaseItem {
	public long groupId;
	public int noReadNum;

	@Override
	public void initFromJson(JSONObject json) throws JSONException {
		groupId = json.optLong("groupId");
		noReadNum = json.optInt("noReadNum");
	}
}
