package com.mellavo.interlinking.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A collection record: its id and the collected post.
 */
public class CollectPost extends BaseItem {
	public YmPost post;

	@Override
	public void initFromJson(JSONObject jsonObject) throws JSONException {
		id = jsonObject.optLong("id");
		post = new YmPost();
		JSONObject json = jsonObject.optJSONObject("post");
		if (json != null) post.initFromJson(json);
	}
}
