/*
 * Holds one HttpUtils client, created once when the class loads, that the DAO subclasses share
 * through the protected static field to send their form-encoded POST requests.
 */
package com.mellavo.interlinking.dao.impl;

import android.util.Log;

import com.mellavo.interlinking.callback.CustomRequestCallBack;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

public class BaseDaoImpl {
	protected static HttpUtils httpClient;
	
	static {
		if(httpClient == null) {
			// Connect timeout is 10000 ms and the socket read timeout is 20 s. Response text is
			// decoded as UTF-8.
			httpClient = new HttpUtils(10000);
			httpClient.configSoTimeout(20*1000);
			httpClient.configResponseTextCharset("UTF-8");
		}
	}
	
	/**
	 * Logs the parameters with the URL as tag, then sends. The callback parses the reply into T.
	 */
	protected <T> void post(RequestParams params, String url, CustomRequestCallBack<T> callBack) {
		Log.d(url, params.toString());
		httpClient.send(HttpRequest.HttpMethod.POST, url, params, callBack);
	}
}
