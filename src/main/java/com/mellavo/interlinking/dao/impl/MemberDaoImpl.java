/*
 * Sends the member-account requests: reading the caller's own profile, editing profile fields and
 * changing the password. Each method fills a fresh RequestParams with form body fields, starting
 * with userId and sessionId, then sends it by POST through the inherited httpClient to
 * GlobalConfig.SERVER_URL plus that method's path. The caller's handler is wrapped in a
 * CustomRequestCallBack together with the response class the reply is read as, so the outcome
 * reaches the caller through that handler rather than as a return value.
 */
package com.mellavo.interlinking.dao.impl;

import android.util.Log;

import com.mellavo.interlinking.api.response.UserInfoResponse;
import com.mellavo.interlinking.api.response.base.CommonResponse;
import com.mellavo.interlinking.callback.CallBackHandler;
import com.mellavo.interlinking.callback.CustomRequestCallBack;
import com.mellavo.interlinking.config.GlobalConfig;
import com.mellavo.interlinking.dao.MemberDao;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

public class MemberDaoImpl extends BaseDaoImpl implements MemberDao {

	/**
	 * These paths are public static but not final, so any class can reassign them; each call reads
	 * the current value when it builds the URL.
	 */
	public static String API_MY_INFO = "api/Member_myInfo"; // 获取个人信息

	public static String API_MODIFY_USERINFO = "api/Member_modifyMemberInfo"; // 修改用户个人信息
	public static String API_MODIFY_PASS = "api/Member_modifyPass"; // 用户修改密码
	
	@Override
	public void myInfo(String userId, String sessionId, CallBackHandler handler) {
		RequestParams params = new RequestParams();
		// Only the exact empty string is replaced with "0"; a null userId fails the equals check
		// and is passed on unchanged.
		if("".equals(userId)){
			params.addBodyParameter("userId", "0");
		}else{
			params.addBodyParameter("userId", userId);
		}
		params.addBodyParameter("sessionId", sessionId);
		// Logs the full URL under the tag "url" before the request goes out.
		Log.d("url", GlobalConfig.SERVER_URL + API_MY_INFO);
		httpClient.send(HttpRequest.HttpMethod.POST,
				GlobalConfig.SERVER_URL + API_MY_INFO, params,
				new CustomRequestCallBack<UserInfoResponse>(handler,
						UserInfoResponse.class));
	}

	@Override
	public void modifyUserInfo(long userId, String sessionId, String nick,
			String image, String personalitySign, String birthday, int sex,
			String job, int education, long provinceId, long cityId,
			String shopUrl, CallBackHandler handler) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", userId + "");
		params.addBodyParameter("sessionId", sessionId);
		// Text fields are added only when not exactly "", so an empty nick leaves out the "nick"
		// field entirely, while null still reaches addBodyParameter.
		if (!"".equals(nick)) {
			params.addBodyParameter("nick", nick);
		}
		if (!"".equals(image)) {
			params.addBodyParameter("image", image);
		}
		if (!"".equals(personalitySign)) {
			params.addBodyParameter("personalitySign", personalitySign);
		}
		if (!"".equals(birthday)) {
			params.addBodyParameter("birthday", birthday);
		}
		// Numeric fields have no such check and are always sent, converted with + "", so sex 0
		// goes out as "0" rather than being left out.
		params.addBodyParameter("sex", sex + "");
		if (!"".equals(job)) {
			params.addBodyParameter("job", job);
		}
		if (!"".equals(shopUrl)) {
			params.addBodyParameter("shopUrl", shopUrl);
		}
		params.addBodyParameter("education", education + "");
		params.addBodyParameter("provinceId", provinceId + "");
		params.addBodyParameter("cityId", cityId + "");
		httpClient.send(HttpRequest.HttpMethod.POST,
				GlobalConfig.SERVER_URL + API_MODIFY_USERINFO, params,
				new CustomRequestCallBack<CommonResponse>(handler,
						CommonResponse.class));
	}

	@Override
	public void modifyPass(long userId, String sessionId, String oldPassWord,
			String newPassWord, CallBackHandler handler) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", userId + "");
		params.addBodyParameter("sessionId", sessionId);
		params.addBodyParameter("oldPassWord", oldPassWord);
		params.addBodyParameter("newPassWord", newPassWord);
		httpClient.send(HttpRequest.HttpMethod.POST,
				GlobalConfig.SERVER_URL + API_MODIFY_PASS, params,
				new CustomRequestCallBack<CommonResponse>(handler,
						CommonResponse.class));
	}

}
