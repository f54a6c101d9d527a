/*
 * Wraps five user-ad server calls, each a POST to GlobalConfig.SERVER_URL plus a fixed endpoint,
 * with the reply passed to a CustomRequestCallBack along with the caller's handler. The two read
 * calls expect a UserAdResponse and the three write calls a CommonResponse. Numeric ids travel as
 * decimal strings, and every call except getUserAd also sends sessionId.
 */
package com.mellavo.interlinking.dao.impl;

import com.mellavo.interlinking.api.response.UserAdResponse;
import com.mellavo.interlinking.api.response.base.CommonResponse;
import com.mellavo.interlinking.callback.CallBackHandler;
import com.mellavo.interlinking.callback.CustomRequestCallBack;
import com.mellavo.interlinking.config.GlobalConfig;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

public class UserAdDaoImpl extends BaseDaoImpl implements UserAdDao {
	/**
	 * Used by getUserAd; the other four constants serve the session-bound calls.
	 */
	private static final String BBSPOST_GETUSERAD = "api/BbsPost_getUserAd";
	private static final String USERAD_GETUSERAD = "api/UserAd_getUserAd";
	private static final String USERAD_ADDUSERAD = "api/UserAd_addUserAd";
	private static final String USERAD_UPDATEUSERAD = "api/UserAd_updateUserAd";
	private static final String USERAD_DELETEUSERAD = "api/UserAd_deleteUserAd";

	@Override
	public void getUserAd(long userId, CallBackHandler handler) {
		RequestParams params = new RequestParams();
		// Only the user id is sent, with no session, and the request goes to the BbsPost endpoint
		// rather than the UserAd one used by getMyAd.
		params.addBodyParameter("userId", String.valueOf(userId));

		httpClient.send(HttpRequest.HttpMethod.POST, GlobalConfig.SERVER_URL
				+ BBSPOST_GETUSERAD, params, new CustomRequestCallBack(handler,
				UserAdResponse.class));
	}

	@Override
	public void addUserAd(long userId, String sessionId, String image,
			String url, CallBackHandler handler) {
		// Image and url are passed through as given; the reply is read as a CommonResponse rather
		// than as ad data.
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", String.valueOf(userId));
		params.addBodyParameter("sessionId", sessionId);
		params.addBodyParameter("image", image);
		params.addBodyParameter("url", url);

		httpClient.send(HttpRequest.HttpMethod.POST, GlobalConfig.SERVER_URL
				+ USERAD_ADDUSERAD, params, new CustomRequestCallBack(handler,
				CommonResponse.class));
	}

	@Override
	public void updateUserAd(long userId, String sessionId, long id,
			String image, String url, CallBackHandler handler) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", String.valueOf(userId));
		params.addBodyParameter("sessionId", sessionId);
		// The id picks which ad to change; a userId of 42 and an id of 7 are sent as "42" and "7".
		params.addBodyParameter("id", String.valueOf(id));
		params.addBodyParameter("image", image);
		params.addBodyParameter("url", url);
		httpClient.send(HttpRequest.HttpMethod.POST, GlobalConfig.SERVER_URL
				+ USERAD_UPDATEUSERAD, params, new CustomRequestCallBack(
				handler, CommonResponse.class));
	}

	@Override
	public void deleteUserAd(long userId, String sessionId, long id,
			CallBackHandler handler) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", String.valueOf(userId));
		params.addBodyParameter("sessionId", sessionId);
		// Delete sends no image or url, just the owner, the session and the ad id.
		params.addBodyParameter("id", String.valueOf(id));
		httpClient.send(HttpRequest.HttpMethod.POST, GlobalConfig.SERVER_URL
				+ USERAD_DELETEUSERAD, params, new CustomRequestCallBack(
				handler, CommonResponse.class));
	}

	@Override
	public void getMyAd(long userId, String sessionId, CallBackHandler handler) {
		// Unlike getUserAd this sends the session and targets UserAd_getUserAd, though both expect
		// a UserAdResponse.
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", String.valueOf(userId));
		params.addBodyParameter("sessionId", sessionId);

		httpClient.send(HttpRequest.HttpMethod.POST, GlobalConfig.SERVER_URL
				+ USERAD_GETUSERAD, params, new CustomRequestCallBack(handler,
				UserAdResponse.class));
	}
}
