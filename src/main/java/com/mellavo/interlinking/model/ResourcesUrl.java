/*
 * Holds one resource address, parsed from JSON after the base parse.
 */
package com.mellavo.interlinking.model;

import com.mellavo.interlinking.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;


public class ResourcesUrl extends BaseItem {
	private static final long serialVersionUID = -4118153357409566614L;
	
	 /**
	  * Starts empty, not null, so it has a value even before initFromJson runs.
	  */
	 public  String url = "";
   
	
	@Override
	public void initFromJson(JSONObject jsonObject) throws JSONException {
		super.initFromJson(jsonObject);
		url = ParseUtils.getJsonString(jsonObject, "url");
	}

}
