/*
 * Holds a login result parsed from JSON: the base parse runs first, then the id, session id and
 * user name are read.
 */
package com.mellavo.interlinking.model;

import com.mellavo.interlinking.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginInfo  extends BaseItem{

	private static final long serialVersionUID = 4269795281210106120L;
	
	public String sessionId;
	public String userName;
	
	@Override
	public void initFromJson(JSONObject jsonObject) throws JSONException {
		super.initFromJson(jsonObject);
		// Sets id after the base parse, so this value overrides whatever the base call may have
		// put in id.
		this.id = ParseUtils.getJsonLong(jsonObject,"id");
		sessionId = ParseUtils.getJsonString(jsonObject, "sessionId");
		userName = ParseUtils.getJsonString(jsonObject, "userName");
	}
}
