/*
 * Sends the two complaint requests to the server. One fetches the complaint types for a user
 * session, and the other submits a complaint about a post or user. Each builds form body
 * parameters and posts them asynchronously to GlobalConfig.SERVER_URL plus a relative path. The
 * parsed reply reaches the caller's CallBackHandler through a CustomRequestCallBack that names the
 * response class.
 */
package com.mellavo.interlinking.dao.impl;

import com.mellavo.interlinking.api.response.ComplainComTypeResponse;
import com.mellavo.interlinking.api.response.base.CommonResponse;
import com.mellavo.interlinking.callback.CallBackHandler;
import com.mellavo.interlinking.callback.CustomRequestCallBack;
import com.mellavo.interlinking.config.GlobalConfig;
import com.mellavo.interlinking.dao.ComplainDao;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

public class ComplainDaoImpl extends BaseDaoImpl implements ComplainDao{

	/**
	 * Relative path, joined to GlobalConfig.SERVER_URL when the request is sent.
	 */
	private static final String COMPLAIN_COMTYPE = "api/Complain_comType";
	
	private static final String COMPLAIN_COMSUB = "api/Complain_comsub";
	
	@Override
	public void complainComSub(long complainTypeId, long userId, String sessionId, long postId, long comUserId,
			int type, String comText, CallBackHandler handler) {
		RequestParams params=new RequestParams();
		// Numeric arguments become decimal text through string concatenation, so a complainTypeId
		// of 42 is sent as "42". The sessionId and comText strings are added unchanged.
		params.addBodyParameter("complainTypeId", complainTypeId+"");
		params.addBodyParameter("userId", userId+"");
		params.addBodyParameter("sessionId", sessionId);
		params.addBodyParameter("postId", postId+"");
		params.addBodyParameter("comUserId", comUserId+"");
		params.addBodyParameter("type", type+"");
		params.addBodyParameter("comText", comText);
		
		// The call returns before the server replies. The handler later receives the reply parsed
		// as CommonResponse.
		httpClient.send(HttpRequest.HttpMethod.POST, 
				GlobalConfig.SERVER_URL+COMPLAIN_COMSUB, 
				params, 
				new CustomRequestCallBack<CommonResponse>(handler,
						CommonResponse.class));
		
	}

	@Override
	public void complainComType(long userId, String sessionId, CallBackHandler handler) {
		RequestParams params=new RequestParams();
		params.addBodyParameter("userId", userId+"");
		params.addBodyParameter("sessionId", sessionId);
		
		// The handler receives the reply parsed as ComplainComTypeResponse, which carries the
		// types to offer before complainComSub is called.
		httpClient.send(HttpRequest.HttpMethod.POST, 
				GlobalConfig.SERVER_URL+COMPLAIN_COMTYPE, 
				params, 
				new CustomRequestCallBack<ComplainComTypeResponse>(handler,
						ComplainComTypeResponse.class));
		
	}

}
