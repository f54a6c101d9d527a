/*
 * Holds a user profile that YmPost and YmComment nest as their author. It is read entirely with
 * the optional JSON getters, so missing keys become 0 or an empty string.
 */
package com.mellavo.interlinking.model;

import org.json.JSONException;
import org.json.JSONObject;

public class YmUserInfo extends BaseItem {

	private static final long serialVersionUID = 6631296491834206546L;

	public String nick;
	public String image;
	public String personalitySign;
	public String birthday;
	public Integer sex;
	public Integer height;
	public Integer weight;
	public Integer constellation;
	public Integer bloodType;
	public String job;
	public Integer education;
	public Long provinceId;
	public Long cityId;
	/**
	 * Longitude and latitude are kept as the strings the JSON holds; no numeric parsing happens
	 * here.
	 */
	public String longitude;
	public String latitude;

	@Override
	public void initFromJson(JSONObject jsonObject) throws JSONException {
		id = jsonObject.optLong("id");
		nick = jsonObject.optString("nick");
		image = jsonObject.optString("image");
		personalitySign = jsonObject.optString("personalitySign");
		birthday = jsonObject.optString("birthday");
		// The boxed numeric fields are never null after parsing, because optInt and optLong return
		// primitives that are then boxed.
		sex = jsonObject.optInt("sex");
		height = jsonObject.optInt("height");
		weight = jsonObject.optInt("weight");
		constellation = jsonObject.optInt("constellation");
		bloodType = jsonObject.optInt("bloodType");
		job = jsonObject.optString("job");
		education = jsonObject.optInt("education");
		provinceId = jsonObject.optLong("provinceId");
		cityId = jsonObject.optLong("cityId");
		longitude = jsonObject.optString("longitude");
		latitude = jsonObject.optString("latitude");
	}
}
