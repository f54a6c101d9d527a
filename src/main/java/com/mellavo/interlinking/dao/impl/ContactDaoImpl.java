/*
 * Wraps the contact and chat endpoints: friend lists and search, another user's profile, friend
 * remarks, chat and history message pages, roster application lists, and clearing or marking
 * history as read. Each method copies its arguments into form body parameters, including userId
 * and sessionId every time, then posts them asynchronously to GlobalConfig.SERVER_URL plus one of
 * the path constants. The reply is parsed into the response class named in the
 * CustomRequestCallBack and given to the caller's CallBackHandler. No state is kept between calls,
 * so the methods can be called in any order.
 */
package com.mellavo.interlinking.dao.impl;

import com.mellavo.interlinking.api.response.ChatMsgResponse;
import com.mellavo.interlinking.api.response.FriendListResponse;
import com.mellavo.interlinking.api.response.OfflineMsgResponse;
import com.mellavo.interlinking.api.response.OtherInfoResponse;
import com.mellavo.interlinking.api.response.RosterApplayListResponse;
import com.mellavo.interlinking.api.response.base.CommonResponse;
import com.mellavo.interlinking.callback.CallBackHandler;
import com.mellavo.interlinking.callback.CustomRequestCallBack;
import com.mellavo.interlinking.config.GlobalConfig;
import com.mellavo.interlinking.dao.ContactDao;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

public class ContactDaoImpl extends BaseDaoImpl implements ContactDao {
	/**
	 * Relative endpoint paths, joined to GlobalConfig.SERVER_URL at call time. They are public,
	 * static and non-final, so reassigning one changes every later request to that endpoint.
	 */
	public static String API_FRIEND_LIST = "api/Contact_friendList";
	public static String API_OTHERINFO = "api/Contact_otherInfo";
	public static String API_MODIFY_FRIEND_MARK = "api/Contact_modifyFriendMark";
	public static String API_SEARCH_FRIEND = "api/Contact_searchFriend";
	public static String API_CHAT_LIST = "api/Contact_chatList";
	public static String API_HISTORY_MSG_LIST = "api/Contact_historyMsgList";
	public static String API_ROSTER_APPLAY_LIST = "api/Contact_rosterApplayList";
	public static String API_CLEAR_HISTORY_MSG = "api/Contact_clearHistoryMsg";
	public static String API_READ_OVER_HISTORY_MSG = "api/Contact_readOverHistoryMsg";
	
	
	/**
	 * The ids and pageNo go out as decimal text through String.valueOf, for example a pageNo of 3
	 * becomes "3". No range check is made on pageNo here.
	 */
	@Override
	public void friendList(long userId, String sessionId, int pageNo, CallBackHandler handler) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", String.valueOf(userId));
		params.addBodyParameter("sessionId", sessionId);
		params.addBodyParameter("pageNo", String.valueOf(pageNo));
		httpClient.send(HttpRequest.HttpMethod.POST, GlobalConfig.SERVER_URL+API_FRIEND_LIST, params, 
				new CustomRequestCallBack<FriendListResponse>(handler, FriendListResponse.class));
	}
	
	/**
	 * Unlike friendList, the ids arrive as Strings and are sent unchanged, so the caller must
	 * already hold them as text.
	 */
	@Override
	public void getOtherInfo(final String userId, final String sessionId, final String otherUserId, CallBackHandler handler) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", userId);
		params.addBodyParameter("sessionId", sessionId);
		params.addBodyParameter("otherUserId", otherUserId);
		httpClient.send(HttpRequest.HttpMethod.POST, GlobalConfig.SERVER_URL+API_OTHERINFO, params, 
				new CustomRequestCallBack<OtherInfoResponse>(handler, OtherInfoResponse.class));
	}
	
	/**
	 * reMark is sent unchanged as the note for otherUserId. The reply is parsed only as a
	 * CommonResponse.
	 */
	@Override
	public void modifyFriendMark(long userId, String sessionId, long otherUserId, String reMark, CallBackHandler handler) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", String.valueOf(userId));
		params.addBodyParameter("sessionId", sessionId);
		params.addBodyParameter("otherUserId", String.valueOf(otherUserId));
		params.addBodyParameter("reMark", reMark);
		httpClient.send(HttpRequest.HttpMethod.POST, GlobalConfig.SERVER_URL+API_MODIFY_FRIEND_MARK, params, 
				new CustomRequestCallBack<CommonResponse>(handler, CommonResponse.class));
	}
	
	/**
	 * Reuses FriendListResponse, so search results are parsed into the same shape as a friendList
	 * page. searchKey is sent as given, without paging.
	 */
	@Override
	public void searchFriend(long userId, String sessionId, String searchKey, CallBackHandler handler) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", String.valueOf(userId));
		params.addBodyParameter("sessionId", sessionId);
		params.addBodyParameter("searchKey", searchKey);
		httpClient.send(HttpRequest.HttpMethod.POST, GlobalConfig.SERVER_URL+API_SEARCH_FRIEND, params, 
				new CustomRequestCallBack<FriendListResponse>(handler, FriendListResponse.class));
	}
	
	/**
	 * userId is taken as a String, as in getOtherInfo, while pageNo is converted, for example 2
	 * becomes "2".
	 */
	@Override
	public void chatList(String userId, String sessionId, int pageNo, CallBackHandler handler) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", userId);
		params.addBodyParameter("sessionId", sessionId);
		params.addBodyParameter("pageNo", String.valueOf(pageNo));
		httpClient.send(HttpRequest.HttpMethod.POST, GlobalConfig.SERVER_URL+API_CHAT_LIST, params, 
				new CustomRequestCallBack<ChatMsgResponse>(handler, ChatMsgResponse.class));
	}
	
	/**
	 * Pages the messages exchanged with otherUserId. The reply is parsed as OfflineMsgResponse,
	 * not ChatMsgResponse.
	 */
	@Override
	public void historyMsgList(long userId, String sessionId, long otherUserId, int pageNo, CallBackHandler handler) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", String.valueOf(userId));
		params.addBodyParameter("sessionId", sessionId);
		params.addBodyParameter("otherUserId", String.valueOf(otherUserId));
		params.addBodyParameter("pageNo", String.valueOf(pageNo));
		httpClient.send(HttpRequest.HttpMethod.POST, GlobalConfig.SERVER_URL+API_HISTORY_MSG_LIST, params, 
				new CustomRequestCallBack<OfflineMsgResponse>(handler, OfflineMsgResponse.class));
	}
	
	/**
	 * userId is a String and pageNo is converted to text. The reply is parsed as
	 * RosterApplayListResponse.
	 */
	@Override
	public void rosterApplayList(String userId, String sessionId, int pageNo, CallBackHandler handler) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", userId);
		params.addBodyParameter("sessionId", sessionId);
		params.addBodyParameter("pageNo", String.valueOf(pageNo));
		httpClient.send(HttpRequest.HttpMethod.POST, GlobalConfig.SERVER_URL+API_ROSTER_APPLAY_LIST, params, 
				new CustomRequestCallBack<RosterApplayListResponse>(handler, RosterApplayListResponse.class));
	}
	
	/**
	 * Targets the history shared with otherUserId. Only a CommonResponse comes back.
	 */
	@Override
	public void clearHistoryMsg(long userId, String sessionId, long otherUserId, CallBackHandler handler) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", String.valueOf(userId));
		params.addBodyParameter("sessionId", sessionId);
		params.addBodyParameter("otherUserId", String.valueOf(otherUserId));
		httpClient.send(HttpRequest.HttpMethod.POST, GlobalConfig.SERVER_URL+API_CLEAR_HISTORY_MSG, params, 
				new CustomRequestCallBack<CommonResponse>(handler, CommonResponse.class));
	}

	/**
	 * The messageIds string is sent unchanged under the key "messageId". Here otherUserId is a
	 * String while userId is a long converted with String.valueOf.
	 */
	@Override
	public void readOverHistoryMsg(long userId, String sessionId, String otherUserId, String messageIds, CallBackHandler handler) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", String.valueOf(userId));
		params.addBodyParameter("sessionId", sessionId);
		params.addBodyParameter("otherUserId", otherUserId);
		params.addBodyParameter("messageId", messageIds);
		httpClient.send(HttpRequest.HttpMethod.POST, GlobalConfig.SERVER_URL+API_READ_OVER_HISTORY_MSG, params, 
				new CustomRequestCallBack<CommonResponse>(handler, CommonResponse.class));
	}
	
}
