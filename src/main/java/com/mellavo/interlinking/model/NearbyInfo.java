/*
 * Holds one nearby user's id, distance, join time, nick, image, signature, birthday and sex.
 * initFromJson runs the base parse first and then reads each key through ParseUtils.
 */
package com.mellavo.interlinking.model;

import com.mellavo.interlinking.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NearbyInfo  extends BaseItem{

	private static final long serialVersionUID = 708944200677926435L;
	
	public long userId;
	public String distance;
	public String joinTime;
	public String nick;
	public String image;
	public String personalitySign;
	public String birthday;
	public int sex;

	
	@Override
	public void initFromJson(JSONObject jsonObject) throws JSONException {
		super.initFromJson(jsonObject);
		
		this.userId = ParseUtils.getJsonLong(jsonObject, "userId");
		this.distance = ParseUtils.getJsonString(jsonObject, "distance");
		this.joinTime = ParseUtils.getJsonString(jsonObject, "joinTime");
		this.nick = ParseUtils.getJsonString(jsonObject, "nick");
		this.image = ParseUtils.getJsonString(jsonObject, "image");
		this.personalitySign = ParseUtils.getJsonString(jsonObject, "personalitySign");
        // An empty signature is replaced by a fixed placeholder text, so the field is never blank
        // after parsing. equals is called on the parsed value, so getJsonString must hand back a
        // non-null string here.
        if(personalitySign.equals("")){  
        	
        	personalitySign = "小伙伴很懒  -、-";
        }
		this.birthday = ParseUtils.getJsonString(jsonObject, "birthday");
		this.sex = ParseUtils.getJsonInt(jsonObject, "sex");

	}
}
