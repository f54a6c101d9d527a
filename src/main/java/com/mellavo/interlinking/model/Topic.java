/*
 * Holds one topic's word, image, introduction, counts and three flags, parsed with the optional
 * JSON getters so missing keys become 0 or an empty string. The inherited id is not set; topicId
 * carries the topic's identity.
 */
package com.mellavo.interlinking.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Topic extends BaseItem {
	private static final long serialVersionUID = 1404759517741332188L;
	
	public Long topicId;
	public String topicWord;
	public String topicImage;
	public String topicIntr;
	public Integer sayNum;
	public Integer attentionNum;
	public Integer isHot;
	public Integer isNew;
	public Integer isEdit;
	 
	
	
	@Override
	public void initFromJson(JSONObject jsonObject) throws JSONException {
        
		    this.topicId= jsonObject.optLong("topicId");
		    this.topicWord= jsonObject.optString("topicWord");
		    this.topicImage= jsonObject.optString("topicImage");
		    this.topicIntr= jsonObject.optString("topicIntr");
		    this.sayNum= jsonObject.optInt("sayNum");
		    this.attentionNum= jsonObject.optInt("attentionNum");
		    // The three flags store whatever integer the JSON holds, with no range check.
		    this.isHot= jsonObject.optInt("isHot");
		    this.isNew= jsonObject.optInt("isNew");
		    this.isEdit= jsonObject.optInt("isEdit");   
		    
	}
}
