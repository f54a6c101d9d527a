package com.mellavo.interlinking.dao;

import com.mellavo.interlinking.callback.CallBackHandler;

/**
 * Neither method takes a user id or token. Results come back only through the CallBackHandler.
 */
public interface ConfigDao {
	/**
	 * 获取重要通知
	 * @param callBackHandler
	 */
	void getServiceMsg(CallBackHandler callBackHandler);

	/**
	 * 获取版本号
	 *
	 * @param type
	 * @param callBackHandler
	 */
	void getVersion(long type, CallBackHandler callBackHandler);
}
