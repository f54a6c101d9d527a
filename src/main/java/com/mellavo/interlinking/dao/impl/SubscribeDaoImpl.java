/*
 * Manages subscriptions between users: subscribing to another user, cancelling a subscription, and
 * listing subscriptions page by page. Each method puts userId and sessionId into a new
 * RequestParams, adds its own fields, and POSTs to GlobalConfig.SERVER_URL plus a private path.
 * The handler is wrapped in a CustomRequestCallBack typed CommonResponse for the two changing
 * calls and SubscribeListResponse for both lists.
 */
package com.mellavo.interlinking.dao.impl;

import com.mellavo.interlinking.api.response.SubscribeListResponse;
import com.mellavo.interlinking.api.response.base.CommonResponse;
import com.mellavo.interlinking.callback.CallBackHandler;
import com.mellavo.interlinking.callback.CustomRequestCallBack;
import com.mellavo.interlinking.config.GlobalConfig;
import com.mellavo.interlinking.dao.SubscribeDao;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

public class SubscribeDaoImpl extends BaseDaoImpl implements SubscribeDao {

	/**
	 * Instance fields rather than static constants; being final, the paths cannot change after
	 * construction.
	 */
	private final String ADDSUBSCRIBE = "api/Subscribe_addSubscribe";
	private final String CANCELSUBSCRIBE = "api/Subscribe_cancelSubscribe";
	private final String SUBSCRIBELIST = "api/Subscribe_subscribeList";
	private final String MYSUBSCRIBELIST = "api/Subscribe_mySubscribeList";

	@Override
	public void addSubscribe(long userId, String sessionId, long subUserId,
			CallBackHandler handler) {
		RequestParams params = new RequestParams();
		// Long ids become strings by concatenation, so userId 42 is sent as "42".
		params.addBodyParameter("userId", userId+"");
		params.addBodyParameter("sessionId", sessionId);
		params.addBodyParameter("subUserId", subUserId+"");
		httpClient.send(HttpRequest.HttpMethod.POST, GlobalConfig.SERVER_URL + ADDSUBSCRIBE, params,
				new CustomRequestCallBack<CommonResponse>(handler, CommonResponse.class));
		
	}

	@Override
	public void cancelSubscribe(long userId, String sessionId, long id,
			CallBackHandler handler) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", userId+"");
		params.addBodyParameter("sessionId", sessionId);
		// Cancelling sends its value under the key "id", not "subUserId" as addSubscribe does.
		params.addBodyParameter("id", id+"");
		httpClient.send(HttpRequest.HttpMethod.POST, GlobalConfig.SERVER_URL + CANCELSUBSCRIBE, params, 
				new CustomRequestCallBack<CommonResponse>(handler, CommonResponse.class));
	}

	@Override
	public void subscribeList(long userId, String sessionId, int pageNumber,
			int pageSize, CallBackHandler handler) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", userId+"");
		params.addBodyParameter("sessionId", sessionId);
		// Paging here uses two fields, pageNumber and pageSize, both sent as given, rather than
		// the single pageNo used by the nearby and topic requests.
		params.addBodyParameter("pageNumber", pageNumber+"");
		params.addBodyParameter("pageSize", pageSize+"");
		httpClient.send(HttpRequest.HttpMethod.POST, GlobalConfig.SERVER_URL + SUBSCRIBELIST, params, 
				new CustomRequestCallBack<SubscribeListResponse>(handler, SubscribeListResponse.class));
	}

	@Override
	public void mySubscribeList(long userId, String sessionId, int pageNumber,
			int pageSize, CallBackHandler handler) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", userId+"");
		params.addBodyParameter("sessionId", sessionId);
		params.addBodyParameter("pageNumber", pageNumber+"");
		params.addBodyParameter("pageSize", pageSize+"");
		// Same fields as subscribeList; only the endpoint differs, and both replies are read as
		// SubscribeListResponse.
		httpClient.send(HttpRequest.HttpMethod.POST, GlobalConfig.SERVER_URL + MYSUBSCRIBELIST, params,
				new CustomRequestCallBack<SubscribeListResponse>(handler, SubscribeListResponse.class));
	}

}
