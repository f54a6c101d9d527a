package com.mellavo.interlinking.dao;

import com.mellavo.interlinking.callback.CallBackHandler;

/**
 * Latitude and longitude are passed as Strings, not numbers. findNearby pages by page and rows,
 * while allGroup takes _id instead.
 */
public interface NearbyDao {
	/**
	 * 查找附近的人
	 * @param userId
	 * @param token
	 * @param latitude
	 * @param longitude
	 * @param page
	 * @param rows
	 * @param callBackHandler
	 */
	void findNearby(String userId, String token, String latitude, String longitude, int page, int rows, CallBackHandler callBackHandler);

	/**
	 * 上传地址位置信息
	 * @param userId
	 * @param token
	 * @param latitude
	 * @param longitude
	 */
	void upCoordinate(String userId, String token, String latitude, String longitude, CallBackHandler callBackHandler);

	/**
	 * 查找附近的群组
	 * @param userId
	 * @param token
	 * @param _id
	 * @param callBackHandler
	 */
	void allGroup(String userId, String token, int _id, CallBackHandler callBackHandler);
}
