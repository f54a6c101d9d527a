/*
 * Holds one post made under a topic, combining topic fields, the author's id, nick and image, the
 * content, and a set of counters. All sixteen fields come from optional JSON getters, so an absent
 * key yields 0 or an empty string rather than an exception or null. The inherited id is left
 * unset, and topicDynamicId carries the identity.
 */
package com.mellavo.interlinking.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicDyn extends BaseItem {
	
	  private static final long serialVersionUID = -4765137441880409125L;
      
      public Long topicDynamicId;
      public Long topicId;
      public String topicWord;
      public Long userId;
      public String  userNick ;
      public String userImage;
      public String text;
      public String images;
      public Integer imageSize;
      public String createTime;
      public Integer dynfloor;
      public Integer dycType;
      public Integer pageviews;
      public Integer goodNum;
      public Integer reviews;
      public Integer shareNum;
      
	@Override
	public void initFromJson(JSONObject jsonObject) throws JSONException {
   
	     this.topicDynamicId= jsonObject.optLong("topicDynamicId");
	     this.topicId= jsonObject.optLong("topicId");
	     this.topicWord= jsonObject.optString("topicWord");
	     this.userId= jsonObject.optLong("userId");
	     this.userNick= jsonObject.optString("userNick");
	     this.userImage= jsonObject.optString("userImage");
	     this.text=  jsonObject.optString("text");
	     // images is kept as a single string, and imageSize is read separately rather than derived
	     // from it.
	     this.images=  jsonObject.optString("images");
	     this.imageSize= jsonObject.optInt("imageSize");
	     this.createTime= jsonObject.optString("createTime");
	     this.dynfloor= jsonObject.optInt("dynfloor");
	     this.dycType= jsonObject.optInt("dycType");
	     // The counters are boxed but never null after parsing, because optInt returns a
	     // primitive.
	     this.pageviews= jsonObject.optInt("pageviews");
	     this.goodNum= jsonObject.optInt("goodNum");
	     this.reviews= jsonObject.optInt("reviews");
	     this.shareNum= jsonObject.optInt("shareNum");
	}

}
