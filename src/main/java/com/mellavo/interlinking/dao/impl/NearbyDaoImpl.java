/*
 * Posts the location-based requests: uploading the caller's coordinates, searching for nearby
 * people by sex and page, and paging through all groups. Every method builds a RequestParams body
 * with userId and sessionId first, sends it by POST to GlobalConfig.SERVER_URL plus a path
 * constant, and wraps the handler in a CustomRequestCallBack bound to the reply type:
 * CommonResponse, NearbyInfoResponse or GroupListResponse.
 */
package com.mellavo.interlinking.dao.impl;

import com.mellavo.interlinking.api.response.GroupListResponse;
import com.mellavo.interlinking.api.response.NearbyInfoResponse;
import com.mellavo.interlinking.api.response.base.CommonResponse;
import com.mellavo.interlinking.callback.CallBackHandler;
import com.mellavo.interlinking.callback.CustomRequestCallBack;
import com.mellavo.interlinking.config.GlobalConfig;
import com.mellavo.interlinking.dao.NearbyDao;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

public class NearbyDaoImpl extends BaseDaoImpl implements NearbyDao {

	public static String API_UP_COORDINATE = "api/Nearby_upCoordinate"; // 上传坐标
	public static String API_FIND_NEARBY = "api/Nearby_findNearbySearch"; // 附近的人
	/**
	 * Unlike the two public paths above, this one is private, so only this class can build the
	 * group-list URL.
	 */
	private static String API_GROUP_ALLGROUP = "api/Group_allGroup";   //所有群组

	@Override
	public void upCoordinate(String userId, String sessionId, String longitude,
			String latitude, CallBackHandler handler) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", userId);
		params.addBodyParameter("sessionId", sessionId);
		// Longitude and latitude arrive as strings and are sent as given, with no parsing or range
		// check here.
		params.addBodyParameter("longitude", longitude);
		params.addBodyParameter("latitude", latitude);
		httpClient.send(HttpRequest.HttpMethod.POST,
				GlobalConfig.SERVER_URL + API_UP_COORDINATE, params,
				new CustomRequestCallBack<CommonResponse>(handler,
						CommonResponse.class));
	}

	@Override
	public void findNearby(String userId,  String sessionId,String longitude,
			String latitude, int sex, int pageNo, CallBackHandler handler) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", userId);
		params.addBodyParameter("sessionId", sessionId);
		params.addBodyParameter("longitude", longitude);
		params.addBodyParameter("latitude", latitude);
		// The int fields are converted with String.valueOf, so pageNo 2 is sent as "2"; no bound
		// on pageNo or sex is applied here.
		params.addBodyParameter("sex", String.valueOf(sex));
		params.addBodyParameter("pageNo", String.valueOf(pageNo));

		httpClient.send(HttpRequest.HttpMethod.POST,
				GlobalConfig.SERVER_URL + API_FIND_NEARBY, params,
				new CustomRequestCallBack<NearbyInfoResponse>(handler,
						NearbyInfoResponse.class));
	}

	@Override
	public void allGroup(String userId, String sessionId, int pageNo,
			CallBackHandler handler) {

		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", userId);
		params.addBodyParameter("sessionId", sessionId);
		params.addBodyParameter("pageNo", String.valueOf(pageNo));
		// Although declared in this class, this request goes to the Group path and its reply is
		// read as GroupListResponse.
		httpClient.send(HttpRequest.HttpMethod.POST,
				GlobalConfig.SERVER_URL + API_GROUP_ALLGROUP, params,
				new CustomRequestCallBack<GroupListResponse>(handler,
						GroupListResponse.class));
	}

}
