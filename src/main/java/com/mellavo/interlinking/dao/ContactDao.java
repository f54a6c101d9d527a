package com.mellavo.interlinking.dao;

import com.mellavo.interlinking.callback.CallBackHandler;

/**
 * @ClassName：ContactDao.java
 * @Description: 联系人
 */

public interface ContactDao {

    /**
     * 获取消息列表
     *
     * @param userId
     * @param token
     * @param page
     * @param callBackHandler
     */
    void chatList(String userId, String token, int page, CallBackHandler callBackHandler);

    /**
     * 查看好友资料
     *
     * @param myId
     * @param token
     * @param otherId
     * @param callBackHandler
     */
    void getOtherInfo(String myId, String token, String otherId, CallBackHandler callBackHandler);


    /**
     * 获取历史消息列表
     *
     * @param userId
     * @param token
     * @param friendId
     * @param page
     * @param callBackHandler
     */
    void historyMsgList(long userId, String token, long friendId, int page, CallBackHandler callBackHandler);


    /**
     * 二维码添加好友列表
     *
     * @param userId
     * @param token
     * @param _id
     * @param callBackHandler
     */
    void rosterApplayList(String userId, String token, int _id, CallBackHandler callBackHandler);

    /**
     * 联系人列表
     *
     * @param userId
     * @param token
     * @param callBackHandler
     */
    void friendList(long userId, String token, int _id, CallBackHandler callBackHandler);

    /**
     * 搜索好友
     * @param userId
     * @param token
     * @param keyword
     * @param callBackHandler
     */
    void searchFriend(long userId, String token, String keyword, CallBackHandler callBackHandler);

    /**
     * 阅读完历史消息列表
     * @param userId
     * @param token
     * @param friendId
     * @param msgId
     * @param callBackHandler
     */
    void readOverHistoryMsg(long userId, String token, String friendId, String msgId, CallBackHandler callBackHandler);

    /**
     * 删除消息
     * @param userId
     * @param token
     * @param friendId
     * @param callBackHandler
     */
    void clearHistoryMsg(long userId, String token, long friendId, CallBackHandler callBackHandler);

    /**
     * 修改好友备注
     * @param userId
     * @param token
     * @param friendId
     * @param callBackHandler
     */
    void modifyFriendMark(long userId, String token, long friendId, String mark,CallBackHandler callBackHandler);
}
