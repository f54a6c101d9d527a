/*
 * Carries only an id, read from JSON with optLong, which gives 0 when the key is absent.
 */
package com.mellavo.interlinking.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PostId extends BaseItem {
	private static final long serialVersionUID = 2142733738842017569L;

	@Override
	public void initFromJson(JSONObject jsonObject) throws JSONException {
		id = jsonObject.optLong("id");
	}
}
