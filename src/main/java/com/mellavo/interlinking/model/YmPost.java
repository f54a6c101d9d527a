/*
 * Holds one post with subject, content, images, flags, counters, dates and its author.
 * initFromJson reads every field with the optional JSON getters and parses the nested user object
 * into a new YmUserInfo. getPics then turns the comma-separated image string into a list.
 */
package com.mellavo.interlinking.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YmPost extends BaseItem {
	private static final long serialVersionUID = -7787755910215979669L;

	public String subject;
	public String content;
	public String image;
	public Long themeId;
	public String path;
	public String rocomImage;
	public Integer isDlete;
	public Integer isPass;
	public Integer isTop;
	public Integer isRecommend;
	public Integer homepageShow;
	public Integer pageView;
	public Integer replayView;
	public String creationDate;
	public String modifyDate;
	public String publictDate;
	public String replayDate;
	public YmUserInfo user;

	@Override
	public void initFromJson(JSONObject jsonObject) throws JSONException {
		id = jsonObject.optLong("id");
		subject = jsonObject.optString("subject");
		content = jsonObject.optString("content");
		image = jsonObject.optString("image");
		themeId = jsonObject.optLong("themeId");
		path = jsonObject.optString("path");
		rocomImage = jsonObject.optString("rocomImage");
		isDlete = jsonObject.optInt("isDlete");
		isPass = jsonObject.optInt("isPass");
		isTop = jsonObject.optInt("isTop");
		isRecommend = jsonObject.optInt("isRecommend");
		homepageShow = jsonObject.optInt("homepageShow");
		pageView = jsonObject.optInt("pageView");
		replayView = jsonObject.optInt("replayView");
		creationDate = jsonObject.optString("creationDate");
		modifyDate = jsonObject.optString("modifyDate");
		publictDate = jsonObject.optString("publictDate");
		replayDate = jsonObject.optString("replayDate");
		// The author is parsed into a fresh object and assigned to the field only after it has
		// been filled.
		YmUserInfo user=new YmUserInfo();
		user.initFromJson(jsonObject.optJSONObject("user"));
		this.user=user;
	}
	
	/**
	 * Returns null, not an empty list, when image is null or empty, so callers must check for
	 * null. Otherwise each comma-separated part becomes one entry: a,b gives [a, b]. String.split
	 * drops trailing empty parts, so a,b, also gives [a, b], while empty middle parts, as in a,,b,
	 * are kept.
	 */
	public List<String> getPics() {
		if (TextUtils.isEmpty(image)) {
			return null;
		}
		List<String> pics = new ArrayList<String>();
		for (String t : image.split(",")) {
			pics.add(t);
		}
		return pics;
	}
}
