/*
 * Holds one contact, filled either by the full constructor from stored values or by initFromJson
 * from a reply object. The two paths differ: initFromJson sets every field except id and date,
 * which keep whatever they held before. Keys missing from the reply become empty strings or 0
 * through the opt getters.
 */
package com.mellavo.interlinking.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A contact of the old IM: profile fields, the remark this user gave it and the roster status.
 */
public class FriendInfo extends BaseItem {
	public long userId;
	public String nick;
	/**
	 * Name this user gave the contact; the message listeners show it before the nick when it is
	 * not empty.
	 */
	public String remark;
	public String image;
	public String personalitySign;
	public String birthday;
	public int sex;
	public String job;
	public int education;
	public long provinceId;
	public long cityId;
	public int rstatus;
	public String shopUrl;
	public String date;

	/**
	 * Leaves every field at its default, empty for strings and 0 for numbers, until initFromJson
	 * or direct assignment fills it.
	 */
	public FriendInfo() {
	}

	public FriendInfo(long userId, String nick, String remark, String image, String personalitySign,
			String birthday, int sex, String job, int education, long provinceId, long cityId,
			int rstatus, String shopUrl, String date) {
		this.userId = userId;
		this.nick = nick;
		this.remark = remark;
		this.image = image;
		this.personalitySign = personalitySign;
		this.birthday = birthday;
		this.sex = sex;
		this.job = job;
		this.education = education;
		this.provinceId = provinceId;
		this.cityId = cityId;
		this.rstatus = rstatus;
		this.shopUrl = shopUrl;
		this.date = date;
	}

	@Override
	public void initFromJson(JSONObject json) throws JSONException {
		// optLong and optInt return 0 for an absent key, so a reply without userId yields contact
		// 0.
		userId = json.optLong("userId");
		nick = json.optString("nick");
		remark = json.optString("remark");
		image = json.optString("image");
		personalitySign = json.optString("personalitySign");
		birthday = json.optString("birthday");
		sex = json.optInt("sex");
		job = json.optString("job");
		education = json.optInt("education");
		provinceId = json.optLong("provinceId");
		cityId = json.optLong("cityId");
		rstatus = json.optInt("rstatus");
		shopUrl = json.optString("shopUrl");
	}
}
