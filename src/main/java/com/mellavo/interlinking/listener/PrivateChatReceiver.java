package com.mellavo.interlinking.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mellavo.interlinking.application.IMApplication;
import com.mellavo.interlinking.model.FriendInfo;
import com.mellavo.interlinking.model.HistoryMsg;
import com.mellavo.interlinking.model.PrivateChat;

import java.util.List;

/**
 * Receives "privateChats", the friends' conversations with unread messages from the server, saves
 * each as a row of the conversation list and asks the list to refresh ("newMsg").
 */
public class PrivateChatReceiver extends BroadcastReceiver {

	@Override
	@SuppressWarnings("unchecked")
	public void onReceive(Context context, Intent intent) {
		List<PrivateChat> privateChats = (List<PrivateChat>) intent.getSerializableExtra("privateChats");
		if (privateChats == null) {
			return;
		}
		for (PrivateChat item : privateChats) {
			// The remark this user gave the friend wins over the friend's nick.
			String name = item.nick;
			FriendInfo friendInfo = IMApplication.friendDbManager.getFriendInfo(item.userId + "");
			if (friendInfo != null && friendInfo.remark != null && !friendInfo.remark.equals("")) {
				name = friendInfo.remark;
			}
			if (name == null || name.equals("")) {
				name = item.userId + "";
			}
			IMApplication.historyDbManager.saveTalking(new HistoryMsg(item.userId, name, item.image,
					item.creationDate, item.stanza, item.msgType, item.noReadNum, 1, "friend"));
		}
		context.sendBroadcast(new Intent("newMsg"));
	}
}
