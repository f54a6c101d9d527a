package com.mellavo.interlinking.dao;

import com.mellavo.interlinking.callback.CallBackHandler;

/**
 * myInfo takes userId as a String, while the other two methods take a long. modifyUserInfo's
 * arguments run nick, name, area, avatar, gender, signature, age, birthday, height, extra, so
 * follow the signature order.
 */
public interface MemberDao {
	/**
	 * 获取我的信息
	 * @param userId
	 * @param token
	 * @param callBackHandler
	 */
	void myInfo(String userId, String token, CallBackHandler callBackHandler);

	/**
	 * 修改我的信息
	 * @param userId
	 * @param token
	 * @param area
	 * @param birthday
	 * @param gender
	 * @param age
	 * @param nick
	 * @param avatar
	 * @param signature
	 * @param height
	 * @param extra
	 * @param callBackHandler
	 */
	void modifyUserInfo(long userId, String token, String nick,String name, String area,String avatar,int gender,String signature,int age, long birthday, long height, String extra, CallBackHandler callBackHandler);

	/**
	 * 修改密码
	 * @param userId
	 * @param oldPassword
	 * @param newPassword
	 * @param callBackHandler
	 */
	void modifyPass(long userId, String token, String oldPassword, String newPassword, CallBackHandler callBackHandler);
}
