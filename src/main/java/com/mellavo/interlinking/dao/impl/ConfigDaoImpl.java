/*
 * Issues two configuration requests, a version check keyed by an app version id and a host-info
 * lookup. Both post asynchronously and hand the parsed VersionResponse or BaseConfigResponse to
 * the caller's CallBackHandler.
 */
package com.mellavo.interlinking.dao.impl;

import com.mellavo.interlinking.api.response.BaseConfigResponse;
import com.mellavo.interlinking.api.response.VersionResponse;
import com.mellavo.interlinking.callback.CallBackHandler;
import com.mellavo.interlinking.callback.CustomRequestCallBack;
import com.mellavo.interlinking.config.GlobalConfig;
import com.mellavo.interlinking.dao.ConfigDao;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

public class ConfigDaoImpl extends BaseDaoImpl implements ConfigDao {
	/**
	 * Public and non-final, so it can be reassigned from elsewhere. It is read on every getVersion
	 * call.
	 */
	public static String API_GET_VERSION = "api/Version_getVersion";
	@Override
	public void getVersion(long appVerId, CallBackHandler handler) {
		RequestParams params = new RequestParams();
		// The version id is sent as decimal text under the key "id".
		params.addBodyParameter("id", String.valueOf(appVerId));
		httpClient.send(HttpRequest.HttpMethod.POST, GlobalConfig.SERVER_URL+API_GET_VERSION, params, 
					new CustomRequestCallBack<VersionResponse>(handler, VersionResponse.class));
	}
	@Override
	public void getServiceMsg(CallBackHandler handler) {
		// Unlike the other requests, this one posts to a fixed absolute address instead of
		// GlobalConfig.SERVER_URL and passes null instead of RequestParams.
		httpClient.send(HttpRequest.HttpMethod.POST, "http://service-host.example/api/Conf_hostInfo", null, 
				new CustomRequestCallBack<BaseConfigResponse>(handler, BaseConfigResponse.class));
	}
	
	

}
