/*
 * Holds a user's profile: nick, image, signature, birthday, sex, job, education, province and city
 * ids, and a shop address. initFromJson runs the base parse first, then reads each of these keys
 * through ParseUtils, plus userId from its own key.
 */
package com.mellavo.interlinking.model;

import com.mellavo.interlinking.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo extends BaseItem {

	private static final long serialVersionUID = 4269795281210106120L;

	public long userId;
	public String nick;

	public String image;
	public String personalitySign;

	public String birthday;
	public int sex;
	public String job;
	public int education;

	public long provinceId;
	public long cityId;
	public String shopUrl;
	
	
	@Override
	public void initFromJson(JSONObject jsonObject) throws JSONException {
		super.initFromJson(jsonObject);

		this.userId = ParseUtils.getJsonLong(jsonObject, "userId");
		nick = ParseUtils.getJsonString(jsonObject, "nick");
		image = ParseUtils.getJsonString(jsonObject, "image");
		// Unlike NearbyInfo, an empty signature is kept as is, with no placeholder.
		personalitySign = ParseUtils.getJsonString(jsonObject, "personalitySign");
		birthday = ParseUtils.getJsonString(jsonObject, "birthday");
		sex = ParseUtils.getJsonInt(jsonObject, "sex");
		job = ParseUtils.getJsonString(jsonObject, "job");
		education = ParseUtils.getJsonInt(jsonObject, "education");
		provinceId = ParseUtils.getJsonLong(jsonObject, "provinceId");
		cityId = ParseUtils.getJsonLong(jsonObject, "cityId");
		shopUrl = ParseUtils.getJsonString(jsonObject, "shopUrl");
		

	}

}
