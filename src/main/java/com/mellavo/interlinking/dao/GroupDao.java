package com.mellavo.interlinking.dao;

import com.mellavo.interlinking.callback.CallBackHandler;

/**
 * Id types are mixed. modifyGroupInfo, modifyGroupNick, the two role-change methods and
 * searchGroup take userId and groupId as long. The info, list, history, read and clear methods
 * take them as String. Callers holding one form must convert before calling. createGroup passes
 * all members in one memberId String. Most list methods page by an int page number, but
 * myGroupList passes an int id instead, so its paging key differs.
 */
public interface GroupDao {

	/**
	 * 查看群组信息
	 * @param userId
	 * @param token
	 * @param groupId
	 * @param callBackHandler
	 */
	void groupInfo(String userId, String token, long groupId, CallBackHandler callBackHandler);

	/**
	 * 编辑群信息
	 * @param userId
	 * @param token
	 * @param callBackHandler
	 */
	void modifyGroupInfo(long userId, String token, long groupId, String name, String description, String icon, String notice, CallBackHandler callBackHandler);

	/**
	 * 群设置昵称
	 * @param userId
	 * @param token
	 * @param groupId
	 * @param nick
	 * @param callBackHandler
	 */
	void modifyGroupNick(long userId, String token, long groupId, String nick, CallBackHandler callBackHandler);

	/**
	 * 普通成员转换管理员
	 * @param userId
	 * @param token
	 * @param groupId
	 * @param memberId
	 * @param callBackHandler
	 */
	void userChangeManager(long userId, String token, long groupId, long memberId, CallBackHandler callBackHandler);

	/**
	 * 管理员转换普通成员
	 * @param userId
	 * @param token
	 * @param groupId
	 * @param memberId
	 * @param callBackHandler
	 */
	void managerChangeUser(long userId, String token, long groupId, long memberId, CallBackHandler callBackHandler);

	/**
	 * 搜索群
	 * @param userId
	 * @param token
	 * @param keyword
	 * @param callBackHandler
	 */
	void searchGroup(long userId, String token, String keyword, CallBackHandler callBackHandler);

	/**
	 * 获取我加入的群组列表
	 * @param userId
	 * @param token
	 * @param id
	 * @param callBackHandler
	 */
	void myGroupList(String userId, String token, int id, CallBackHandler callBackHandler);

	/**
	 * 获取历史消息列表
	 * @param userId
	 * @param token
	 * @param groupId
	 * @param page
	 * @param callBackHandler
	 */
	void historyMsgList(String userId, String token, String groupId, int page, CallBackHandler callBackHandler);

	/**
	 * 获取 群聊列表
	 * @param userId
	 * @param token
	 * @param page
	 * @param callBackHandler
	 */
	void groupChatList(String userId, String token, int page, CallBackHandler callBackHandler);

	/**
	 * 获取用户邀请加入群组
	 * @param userId
	 * @param token
	 * @param callBackHandler
	 */
	void inviteJoinGroupList(String userId, String token, int page, CallBackHandler callBackHandler);

	/**
	 * 用户申请加入群组列表
	 * @param userId
	 * @param token
	 * @param page
	 * @param callBackHandler
	 */
	void applyJoinGroupList(String userId, String token, int page, CallBackHandler callBackHandler);

	/**
	 * 群成员列表
	 * @param userId
	 * @param token
	 * @param groupId
	 * @param page
	 * @param callBackHandler
	 */
	void groupUserList(String userId, String token, String groupId, int page, CallBackHandler callBackHandler);

	/**
	 * 阅读完历史消息列表
	 * @param userId
	 * @param token
	 * @param groupId
	 * @param msgId
	 * @param callBackHandler
	 */
	void readOverHistoryMsg(String userId, String token, String groupId, String msgId, CallBackHandler callBackHandler);

	/**
	 * 删除消息
	 * @param userId
	 * @param token
	 * @param groupId
	 * @param callBackHandler
	 */
	void clearHistoryMsg(String userId, String token, String groupId, CallBackHandler callBackHandler);

	/**
	 * 创建群聊
	 * @param userId
	 * @param token
	 * @param memberId
	 * @param callBackHandler
	 */
	void createGroup(String userId, String token, String memberId, CallBackHandler callBackHandler);
}
