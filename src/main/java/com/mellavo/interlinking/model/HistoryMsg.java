/*
 * Holds one entry of a message history list and is built only through its constructors, since it
 * has no JSON parsing. Every field starts at a non-null default: orderNum at 1 and the rest empty
 * or zero.
 */
package com.mellavo.interlinking.model;

public class HistoryMsg extends BaseItem {

	private static final long serialVersionUID = -7924905618221042003L;

	public HistoryMsg() {
	}

	public long mainId = 0;
	public String name = "";
	public String image = "";
	public String date = "";
	public String stanza = "";
	public String msgType = "";
	public int noReadNum = 0;
	public int orderNum = 1;
	public String recordType = "";

	
	

	/**
	 * Copies each argument as given, so passing null replaces the empty-string default.
	 */
	public HistoryMsg(long mainId, String name, String image, String date,
			String stanza, String msgType, int noReadNum, int orderNum,
			String recordType) {
		super();

		this.mainId = mainId;
		this.name = name;
		this.image = image;
		this.date = date;
		this.stanza = stanza;
		this.msgType = msgType;
		this.noReadNum = noReadNum;
		this.orderNum = orderNum;
		this.recordType = recordType;
	}

}
