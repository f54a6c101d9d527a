/*
 * Holds a person's latest image and text updates, parsed with the optional JSON getters, which
 * yield 0 or an empty string for missing keys instead of throwing.
 */
package com.mellavo.interlinking.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonNewDyn  extends BaseItem{
	
private static final long serialVersionUID = -8423694475237504224L;
	
	public Long userId;
	public String newImages;
	public String imageNewTime;
	public String newText;
	public String textNewTime;
	public Integer authority;
	public Integer isDelete;
		
	@Override
	public void initFromJson(JSONObject jsonObject) throws JSONException {
		// The id key fills userId, not the inherited id, which this override leaves untouched.
		userId = jsonObject.optLong("id");
		newImages = jsonObject.optString("newImages");
		imageNewTime = jsonObject.optString("imageNewTime");
		newText = jsonObject.optString("newText");
		textNewTime = jsonObject.optString("textNewTime");
		authority = jsonObject.optInt("authority");
		isDelete = jsonObject.optInt("isDelete");
	}
}
