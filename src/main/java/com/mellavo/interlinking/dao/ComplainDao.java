package com.mellavo.interlinking.dao;

import com.mellavo.interlinking.callback.CallBackHandler;

/**
 * complainComSub takes areaId before token, while most other DAOs take userId then token, so check
 * argument order at call sites.
 */
public interface ComplainDao {
    /**
     * 投诉订阅地点或舆情
     * @param userId
     * @param token
     * @param areaId
     * @param ymId
     * @param type
     * @param content
     * @param callBackHandler
     */
    void complainComSub(long userId, long areaId, String token, long ymId,long areaName, int type, String content,CallBackHandler callBackHandler);



    /**
     * 获取投诉类型
     * @param userId
     * @param callBackHandler
     */
    void complainComType(long userId, String token,CallBackHandler callBackHandler);
}
