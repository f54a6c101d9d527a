/*
 * Handles each incoming chat message. It drops non-messages, error messages and messages with no
 * sender, then builds a ChatMsg from the body and properties and saves it under the group or
 * sender id. A group message is then broadcast in-package as "createGM" and handling stops. A
 * friend's message is appended to its entry in the shared AllMessageMapData and raises the unread
 * count. A conversation row is saved with the best display name, followed by two refresh
 * broadcasts and a sound.
 */
package com.mellavo.interlinking.listener;

import android.content.Intent;

import com.mellavo.interlinking.activity.MainGroup;
import com.mellavo.interlinking.application.IMApplication;
import com.mellavo.interlinking.model.ChatMsg;
import com.mellavo.interlinking.model.FriendInfo;
import com.mellavo.interlinking.model.HistoryMsg;
import com.mellavo.interlinking.model.OneMessages;
import com.mellavo.interlinking.utils.DateUtil;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

/**
 * Stores incoming chat messages. The body is the text; the properties historyId, msgType (1 text, the default;
 * 2 image, 3 voice, 4 video, 5 location), title, resLink, resTime and creationDate describe it; a
 * "groupId" property marks a group message. A friend's message is added to the conversation and
 * announced ("newMsg", "upMessage/friend=<id>"); a group message goes to MainGroup as "createGM",
 * which looks up the sender first.
 */
public class MessageListener implements PacketListener {

	@Override
	public void processPacket(Packet packet) {
		if (!(packet instanceof Message) || packet.getFrom() == null
				|| ((Message) packet).getType() == Message.Type.error) {
			return;
		}
		Message message = (Message) packet;
		String fromId = MainGroup.getUserName(message.getFrom());
		Object groupId = message.getProperty("groupId");
		String recordType = groupId != null ? "group" : "friend";
		// The conversation key is the group id for a group message, otherwise the sender's id.
		String mainId = groupId != null ? groupId.toString() : fromId;
		String creationDate = prop(message, "creationDate");
		// A message without creationDate is stamped with the local time at receipt.
		if (creationDate.equals("")) {
			creationDate = DateUtil.now_yyyy_MM_dd_HH_mm_ss();
		}
		// A message without msgType is plain text.
		String msgType = prop(message, "msgType");
		// A missing msgType becomes 1, but a non-numeric one parses to 0 and so falls to the
		// plain-text default in content.
		ChatMsg chatMsg = new ChatMsg(toLong(prop(message, "historyId")), toLong(fromId),
				creationDate, message.getBody() == null ? "" : message.getBody(),
				msgType.equals("") ? 1 : (int) toLong(msgType), prop(message, "title"),
				prop(message, "resLink"), (int) toLong(prop(message, "resTime")),
				toLong(mainId), recordType, "");
		IMApplication.chatDbManager.saveChatMsg(chatMsg, mainId, recordType);

		if (groupId != null) {
			Intent intent = new Intent("createGM");
			intent.putExtra("friendId", fromId);
			intent.putExtra("groupId", mainId);
			intent.putExtra("chatMsg", chatMsg);
			// setPackage keeps the createGM broadcast inside this app; the other broadcasts here
			// set no package.
			intent.setPackage(IMApplication.imApplication.getPackageName());
			IMApplication.imApplication.sendBroadcast(intent);
			// Group messages skip the in-memory map, the conversation row and the sound; the
			// createGM receiver takes over.
			return;
		}

		// Friend entries are keyed "friend" plus the sender id, e.g. "friend42", and the first
		// message from a sender creates the entry.
		OneMessages mOneMessages = IMApplication.AllMessageMapData.get("friend" + fromId);
		if (mOneMessages == null) {
			mOneMessages = new OneMessages();
			IMApplication.AllMessageMapData.put("friend" + fromId, mOneMessages);
		}
		mOneMessages.chatMsgs.add(chatMsg);
		// This count feeds the conversation row below, so a third unread message from one friend
		// saves a row with 3.
		mOneMessages.NewMessageCount++;

		String name = fromId;
		String image = "";
		FriendInfo friendInfo = IMApplication.friendDbManager.getFriendInfo(fromId);
		if (friendInfo != null) {
			image = friendInfo.image;
			// A non-empty remark wins over the nick; with neither, the bare sender id is shown and
			// the image stays empty.
			if (friendInfo.remark != null && !friendInfo.remark.equals("")) {
				name = friendInfo.remark;
			} else if (friendInfo.nick != null && !friendInfo.nick.equals("")) {
				name = friendInfo.nick;
			}
		}
		HistoryMsg historyMsg = new HistoryMsg(chatMsg.fromId, name, image, creationDate,
				content(chatMsg), chatMsg.msgType + "", mOneMessages.NewMessageCount, 1, "friend");
		IMApplication.historyDbManager.saveTalking(historyMsg);
		IMApplication.imApplication.sendBroadcast(new Intent("newMsg"));
		// The action names the friend, e.g. "upMessage/friend=42", so only receivers registered
		// for that exact action get it.
		IMApplication.imApplication.sendBroadcast(new Intent("upMessage/friend=" + fromId));
		IMApplication.appSound(IMApplication.imApplication);
	}

	/** The line shown in the conversation list. */
	private static String content(ChatMsg chatMsg) {
		// Media types show a fixed label instead of the body; type 1 and any other value show the
		// text.
		switch (chatMsg.msgType) {
			case 2:
				return "【图片】";
			case 3:
				return "【语音】";
			case 4:
				return "【视频】";
			case 5:
				return "【位置】";
			default:
				return chatMsg.stanza;
		}
	}

	/**
	 * An absent property reads as an empty string, never null, which the callers test with equals.
	 */
	private static String prop(Packet packet, String name) {
		Object value = packet.getProperty(name);
		return value == null ? "" : value.toString();
	}

	/**
	 * Returns 0 for an empty or non-numeric string, so a missing historyId, resTime or id silently
	 * becomes 0.
	 */
	private static long toLong(String value) {
		try {
			return Long.parseLong(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
