/*
 * Groups a mutable list of chat messages with a count of new ones; the list starts empty and the
 * count at zero.
 */
package com.mellavo.interlinking.model;

import java.util.ArrayList;
import java.util.List;

public class OneMessages {
	public List<ChatMsg> chatMsgs = new ArrayList<ChatMsg>();
	public int NewMessageCount = 0;

}
