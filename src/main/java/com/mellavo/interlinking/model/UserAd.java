/*
 * Holds one user-submitted image and link, together with send and check times, a remark and two
 * flags, all read with the optional JSON getters.
 */
package com.mellavo.interlinking.model;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAd extends BaseItem {
	private static final long serialVersionUID = -3161461169950504894L;
	
	public Long userId;
	public String image;
	public String url;
	public String sendTime;
	public String checkTime;
	public String remark;
	public Integer isDelete;
	public Integer isCheck;
	@Override
	public void initFromJson(JSONObject jsonObject) throws JSONException {
		id = jsonObject.optLong("id");
		userId = jsonObject.optLong("userId");
		image = jsonObject.optString("image");
		url = jsonObject.optString("url");
		sendTime = jsonObject.optString("sendTime");
		checkTime = jsonObject.optString("checkTime");
		remark = jsonObject.optString("remark");
		// isDelete and isCheck default to 0 when their keys are absent.
		isDelete = jsonObject.optInt("isDelete");
		isCheck = jsonObject.optInt("isCheck");
	}
}
