/*
 * Fills a group's id, name and image from JSON; a missing key gives 0 for the id and an empty
 * string for the name and image.
 */
package com.mellavo.interlinking.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A chat group of the old IM.
 */
public class GroupInfo extends BaseItem {
	public long groupId;
	public String groupName;
	public String groupImage;

	@Override
	public void initFromJson(JSONObject json) throws JSONException {
		groupId = json.optLong("groupId");
		groupName = json.optString("groupName");
		groupImage = json.optString("groupImage");
	}
}
