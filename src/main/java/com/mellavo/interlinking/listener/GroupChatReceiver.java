package com.mellavo.interlinking.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mellavo.interlinking.application.IMApplication;
import com.mellavo.interlinking.model.GroupChat;
import com.mellavo.interlinking.model.GroupInfo;
import com.mellavo.interlinking.model.HistoryMsg;
import com.mellavo.interlinking.utils.DateUtil;

import java.util.List;

/**
 * Receives "groupChats", the groups with unread messages from the server, saves each known group
 * as a row of the conversation list with its unread count and asks the list to refresh ("newMsg").
 */
public class GroupChatReceiver extends BroadcastReceiver {

	@Override
	@SuppressWarnings("unchecked")
	public void onReceive(Context context, Intent intent) {
		List<GroupChat> groupChats = (List<GroupChat>) intent.getSerializableExtra("groupChats");
		if (groupChats == null) {
			return;
		}
		for (GroupChat item : groupChats) {
			GroupInfo groupInfo = IMApplication.groupDbManager.getGroupInfo(item.groupId + "");
			if (groupInfo == null) {
				continue;
			}
			IMApplication.historyDbManager.saveTalking(new HistoryMsg(item.groupId, groupInfo.groupName,
					groupInfo.groupImage, DateUtil.now_yyyy_MM_dd_HH_mm_ss(), "", "", item.noReadNum, 1, "group"));
		}
		context.sendBroadcast(new Intent("newMsg"));
	}
}
