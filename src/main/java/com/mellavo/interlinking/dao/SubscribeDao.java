package com.mellavo.interlinking.dao;

import com.mellavo.interlinking.callback.CallBackHandler;

/**
 * Both list methods page by page and rows. addSubscribe and cancelSubscribe both identify the
 * subscription by a long areaId.
 */
public interface SubscribeDao {

    /**
     * 订阅舆情列表
     *
     * @param userId
     * @param token
     * @param page
     * @param rows
     * @param callBack
     */
    void subscribeList(long userId, String token, int page, int rows, CallBackHandler callBack);

    /**
     * 我的关注舆情列表
     *
     * @param userId
     * @param token
     * @param page
     * @param rows
     * @param callBack
     */
    void mySubscribeList(long userId, String token, int page, int rows, CallBackHandler callBack);

    /**
     * 舆情关注
     *
     * @param userId
     * @param token
     * @param areaId
     * @param callBack
     */
    void addSubscribe(long userId, String token, long areaId, CallBackHandler callBack);

    /**
     * 取消舆情关注
     *
     * @param userId
     * @param token
     * @param areaId
     * @param callBack
     */
    void cancelSubscribe(long userId, String token, long areaId, CallBackHandler callBack);
}
