/*
 * Holds one theme with parent id, name, path, introduction and flags, built from JSON or from the
 * five-argument constructor.
 */
package com.mellavo.interlinking.model;

import org.json.JSONException;
import org.json.JSONObject;

public class YmTheme extends BaseItem {
	private static final long serialVersionUID = 188015073288929329L;

	public Long parentId;
	public String name;
	public String path;
	public String introduction;
	public Integer enable;
	public Integer orderNum;
	public Integer isFixed;
	/**
	 * Starts at 0, is set to 1 by every JSON parse, and takes the given value in the constructor.
	 */
	public Integer select = 0;

	@Override
	public void initFromJson(JSONObject jsonObject) throws JSONException {
		id = jsonObject.optLong("id");
		parentId = jsonObject.optLong("parentId");
		name = jsonObject.optString("name");
		path = jsonObject.optString("path");
		introduction = jsonObject.optString("introduction");
		enable = jsonObject.optInt("enable");
		orderNum = jsonObject.optInt("orderNum");
		isFixed = jsonObject.optInt("isFixed");
		select = 1;
	}

	/**
	 * Sets only id, name, isFixed, enable and select; the other boxed and string fields stay null.
	 */
	public YmTheme(long id, String name, Integer isFixed, Integer enable,
			int select) {
		super();
		this.id = id;
		this.name = name;
		this.isFixed = isFixed;
		this.enable = enable;
		this.select = select;
	}

	public YmTheme() {
	}
}
