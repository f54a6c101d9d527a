/*
 * Issues account requests for login, registration, logout and password recovery, each as a POST of
 * form fields to GlobalConfig.SERVER_URL plus an endpoint constant. Registration and password
 * reset each take two calls: first a captcha is requested by user name, then it is sent back with
 * the password. Login's reply is expected as a LoginResponse and every other call's as a
 * CommonResponse. Each reply is delivered through a CustomRequestCallBack to the caller's handler.
 */
package com.mellavo.interlinking.dao.impl;

import com.mellavo.interlinking.api.response.LoginResponse;
import com.mellavo.interlinking.api.response.base.CommonResponse;
import com.mellavo.interlinking.callback.CallBackHandler;
import com.mellavo.interlinking.callback.CustomRequestCallBack;
import com.mellavo.interlinking.config.GlobalConfig;
import com.mellavo.interlinking.dao.UserDao;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

public class UserDaoImpl extends BaseDaoImpl implements UserDao {
	/**
	 * Endpoint paths appended to SERVER_URL, one per method.
	 */
	public static String API_LOGIN = "api/Login_login";
	public static String API_REGIST = "api/Login_regist";
	public static String API_REGIST_CAPTCHA = "api/Login_registCaptcha";
	public static String API_LOGIN_OUT = "api/Login_loginOut";
	public static String API_FIND_PASS_CAPTCHA = "api/Login_findPassCaptcha";
	public static String API_FIND_PASS_WORD = "api/Login_findPassWord";

	@Override
	public void login(String userName, String passWord, String device,
			String deviceSysVersion, String deviceCode, String channelId,
			int usePl, String appVersion, CallBackHandler handler) {
		final RequestParams params = new RequestParams();
		// Device and version details travel with the credentials; usePl is the only number and is
		// sent as its decimal string, so 2 becomes "2".
		params.addBodyParameter("userName", userName);
		params.addBodyParameter("passWord", passWord);
		params.addBodyParameter("device", device);
		params.addBodyParameter("deviceSysVersion", deviceSysVersion);
		params.addBodyParameter("deviceCode", deviceCode);
		params.addBodyParameter("channelId", channelId);
		params.addBodyParameter("usePl", String.valueOf(usePl));
		params.addBodyParameter("appVersion", appVersion);

		httpClient.send(HttpRequest.HttpMethod.POST, GlobalConfig.SERVER_URL
				+ API_LOGIN, params, new CustomRequestCallBack(handler,
				LoginResponse.class));
	}

	@Override
	public void register(String userName, String pass, String captcha,
			CallBackHandler handler) {
		// 请求参数
		final RequestParams params = new RequestParams();
		// The pass argument goes out under the passWord key, the same field name login uses.
		params.addBodyParameter("userName", userName);
		params.addBodyParameter("passWord", pass);
		params.addBodyParameter("captcha", captcha);

		httpClient.send(HttpRequest.HttpMethod.POST, GlobalConfig.SERVER_URL
				+ API_REGIST, params, new CustomRequestCallBack(handler,
				CommonResponse.class));
	}

	@Override
	public void registCaptcha(String userName, CallBackHandler handler) {
		final RequestParams params = new RequestParams();
		// Only the user name is sent; the captcha obtained this way is what register later sends.
		params.addBodyParameter("userName", userName);

		httpClient.send(HttpRequest.HttpMethod.POST, GlobalConfig.SERVER_URL
				+ API_REGIST_CAPTCHA, params, new CustomRequestCallBack(
				handler, CommonResponse.class));
	}

	@Override
	public void loginOut(long userId, String sessionId, CallBackHandler handler) {
		RequestParams params = new RequestParams();
		// Both the user id and the session are sent to end the session.
		params.addBodyParameter("userId", String.valueOf(userId));
		params.addBodyParameter("sessionId", sessionId);

		httpClient.send(HttpRequest.HttpMethod.POST, GlobalConfig.SERVER_URL
				+ API_LOGIN_OUT, params, new CustomRequestCallBack(handler,
				CommonResponse.class));
	}

	@Override
	public void findPassCaptcha(String userName, CallBackHandler handler) {

		RequestParams params = new RequestParams();
		// Requests a recovery captcha for this user, which findPassWord then sends back.
		params.addBodyParameter("userName", userName);

		httpClient.send(HttpRequest.HttpMethod.POST, GlobalConfig.SERVER_URL
				+ API_FIND_PASS_CAPTCHA, params, new CustomRequestCallBack(
				handler, CommonResponse.class));
	}

	@Override
	public void findPassWord(String userName, String passWord, String captcha,
			CallBackHandler handler) {
		RequestParams params = new RequestParams();
		// Sends the new password with the captcha from findPassCaptcha, using the same three
		// fields as register.
		params.addBodyParameter("userName", userName);
		params.addBodyParameter("passWord", passWord);
		params.addBodyParameter("captcha", captcha);

		httpClient.send(HttpRequest.HttpMethod.POST, GlobalConfig.SERVER_URL
				+ API_FIND_PASS_WORD, params, new CustomRequestCallBack(
				handler, CommonResponse.class));
	}

}
