/*
 * Sends each group request as a form POST. Every public method names its endpoint and reply class
 * and passes name/value pairs to send, which builds RequestParams and posts to the server address
 * plus api/Group_ and the method name. CustomRequestCallBack then parses the envelope into the
 * given class and reports to the handler, with what set to ret, or -1 on failure. Requests whose
 * replies carry data use GroupInfoResponse, GroupListResponse or GroupChatResponse; the rest parse
 * into the bare CommonResponse and keep only ret and msg.
 */
package com.mellavo.interlinking.dao.impl;

import com.lidroid.xutils.http.RequestParams;
import com.mellavo.interlinking.api.response.GroupChatResponse;
import com.mellavo.interlinking.api.response.GroupInfoResponse;
import com.mellavo.interlinking.api.response.GroupListResponse;
import com.mellavo.interlinking.api.response.base.CommonResponse;
import com.mellavo.interlinking.callback.CallBackHandler;
import com.mellavo.interlinking.callback.CustomRequestCallBack;
import com.mellavo.interlinking.config.GlobalConfig;
import com.mellavo.interlinking.dao.GroupDao;

/**
 * Group calls: each posts its arguments, under their parameter names, to api/Group_ plus the
 * method name, and reports through the handler.
 */
public class GroupDaoImpl extends BaseDaoImpl implements GroupDao {

	/**
	 * nameValues must hold an even count of entries, alternating a String name and its value; each
	 * value goes through String.valueOf, so a null argument is sent as the text null.
	 */
	private void send(String method, CallBackHandler handler, Class<?> response, Object... nameValues) {
		RequestParams params = new RequestParams();
		for (int i = 0; i < nameValues.length; i += 2) {
			// Each value, whether long, int or String, is sent as text, e.g. groupId 42 becomes
			// the body field groupId=42.
			params.addBodyParameter((String) nameValues[i], String.valueOf(nameValues[i + 1]));
		}
		// The address is joined with no separator, so for groupInfo the URL is SERVER_URL followed
		// directly by api/Group_groupInfo.
		post(params, GlobalConfig.SERVER_URL + "api/Group_" + method, new CustomRequestCallBack(handler, response));
	}

	@Override
	public void groupInfo(String userId, String token, long groupId, CallBackHandler h) {
		// Only the ids and the token go out; the reply's data object becomes one GroupInfo.
		send("groupInfo", h, GroupInfoResponse.class, "userId", userId, "token", token, "groupId", groupId);
	}

	@Override
	public void modifyGroupInfo(long userId, String token, long groupId, String name, String description, String icon, String notice, CallBackHandler h) {
		// Every field goes out on each call; a null argument is sent as the text null.
		send("modifyGroupInfo", h, CommonResponse.class, "userId", userId, "token", token, "groupId", groupId,
				"name", name, "description", description, "icon", icon, "notice", notice);
	}

	@Override
	public void modifyGroupNick(long userId, String token, long groupId, String nick, CallBackHandler h) {
		send("modifyGroupNick", h, CommonResponse.class, "userId", userId, "token", token, "groupId", groupId, "nick", nick);
	}

	@Override
	public void userChangeManager(long userId, String token, long groupId, long memberId, CallBackHandler h) {
		send("userChangeManager", h, CommonResponse.class, "userId", userId, "token", token, "groupId", groupId, "memberId", memberId);
	}

	@Override
	public void managerChangeUser(long userId, String token, long groupId, long memberId, CallBackHandler h) {
		send("managerChangeUser", h, CommonResponse.class, "userId", userId, "token", token, "groupId", groupId, "memberId", memberId);
	}

	@Override
	public void searchGroup(long userId, String token, String keyword, CallBackHandler h) {
		send("searchGroup", h, GroupListResponse.class, "userId", userId, "token", token, "keyword", keyword);
	}

	@Override
	public void myGroupList(String userId, String token, int id, CallBackHandler h) {
		// userId arrives as a String here but as a long in the modify calls; both are sent as
		// text, so the server receives the same form.
		send("myGroupList", h, GroupListResponse.class, "userId", userId, "token", token, "id", id);
	}

	@Override
	public void historyMsgList(String userId, String token, String groupId, int page, CallBackHandler h) {
		// page is passed straight through; each page's messages parse into GroupChat items.
		send("historyMsgList", h, GroupChatResponse.class, "userId", userId, "token", token, "groupId", groupId, "page", page);
	}

	@Override
	public void groupChatList(String userId, String token, int page, CallBackHandler h) {
		send("groupChatList", h, GroupChatResponse.class, "userId", userId, "token", token, "page", page);
	}

	@Override
	public void inviteJoinGroupList(String userId, String token, int page, CallBackHandler h) {
		// Parsed as CommonResponse, so any data in the reply is dropped and the handler sees only
		// ret and msg.
		send("inviteJoinGroupList", h, CommonResponse.class, "userId", userId, "token", token, "page", page);
	}

	@Override
	public void applyJoinGroupList(String userId, String token, int page, CallBackHandler h) {
		send("applyJoinGroupList", h, CommonResponse.class, "userId", userId, "token", token, "page", page);
	}

	@Override
	public void groupUserList(String userId, String token, String groupId, int page, CallBackHandler h) {
		send("groupUserList", h, CommonResponse.class, "userId", userId, "token", token, "groupId", groupId, "page", page);
	}

	@Override
	public void readOverHistoryMsg(String userId, String token, String groupId, String msgId, CallBackHandler h) {
		send("readOverHistoryMsg", h, CommonResponse.class, "userId", userId, "token", token, "groupId", groupId, "msgId", msgId);
	}

	@Override
	public void clearHistoryMsg(String userId, String token, String groupId, CallBackHandler h) {
		send("clearHistoryMsg", h, CommonResponse.class, "userId", userId, "token", token, "groupId", groupId);
	}

	@Override
	public void createGroup(String userId, String token, String memberId, CallBackHandler h) {
		// memberId is one String sent as a single field; the reply's data is read as a GroupInfo.
		send("createGroup", h, GroupInfoResponse.class, "userId", userId, "token", token, "memberId", memberId);
	}
}
