/*
 * Holds a version string, an address and a description, read from JSON after the base parse.
 */
package com.mellavo.interlinking.model;

import com.mellavo.interlinking.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Version extends BaseItem {

	private static final long serialVersionUID = -5986286029356738503L;

	
	public String version;
	public String url;
	public String description;
	
	@Override
	public void initFromJson(JSONObject jsonObject) throws JSONException {
		super.initFromJson(jsonObject);
		
		// Kept as text, so any ordering between versions has to be worked out by the caller.
		this.version = ParseUtils.getJsonString(jsonObject, "version");
		this.url = ParseUtils.getJsonString(jsonObject, "url");
		this.description = ParseUtils.getJsonString(jsonObject, "description");
		 
	}
}
