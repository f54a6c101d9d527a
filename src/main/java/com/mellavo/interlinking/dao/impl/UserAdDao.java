package com.mellavo.interlinking.dao.impl;

import com.mellavo.interlinking.callback.CallBackHandler;

/**
 * Advert calls for a user, with results delivered through the handler. getUserAd takes only the
 * user id. getMyAd and the add, update and delete calls also take the session id.
 */
public interface UserAdDao {
	/**
	 * 获取广告
	 * 
	 * @param userId
	 */
	void getUserAd(long userId, CallBackHandler handler);

	/**
	 * 获取广告
	 * @param userId
	 * @param sessionId
	 * @param handler
	 */
	void getMyAd(long userId, String sessionId, CallBackHandler handler);
	/**
	 * 添加广告
	 * 
	 * @param userId
	 * @param sessionId
	 * @param image
	 * @param url
	 */
	void addUserAd(long userId, String sessionId, String image, String url,
			CallBackHandler handler);

	/**
	 * 更新广告
	 * 
	 * @param userId
	 * @param sessionId
	 * @param id
	 * @param image
	 * @param url
	 * @param handler
	 */
	void updateUserAd(long userId, String sessionId, long id, String image,
			String url, CallBackHandler handler);

	/**
	 * 删除广告
	 * 
	 * @param userId
	 * @param sessionId
	 * @param id
	 * @param handler
	 */
	void deleteUserAd(long userId, String sessionId, long id,
			CallBackHandler handler);
}
