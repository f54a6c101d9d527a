/*
 * Builds the requests for topics and the dynamics posted under them: public listings that need
 * only paging or a topic id, and per-user actions such as publishing, liking, searching and
 * following that also carry userId and sessionId. All but indexTopicList pass their RequestParams
 * and full URL, GlobalConfig.SERVER_URL plus a path field, to the inherited post helper. Each
 * wraps the handler in a CustomRequestCallBack whose class decides how the reply is read:
 * TopicListResponse for topic lists, TopicDynListResponse for dynamic lists, TopicResponse for one
 * topic and CommonResponse for actions that change state.
 */
package com.mellavo.interlinking.dao.impl;

import com.mellavo.interlinking.api.response.TopicDynListResponse;
import com.mellavo.interlinking.api.response.TopicListResponse;
import com.mellavo.interlinking.api.response.TopicResponse;
import com.mellavo.interlinking.api.response.base.CommonResponse;
import com.mellavo.interlinking.callback.CallBackHandler;
import com.mellavo.interlinking.callback.CustomRequestCallBack;
import com.mellavo.interlinking.config.GlobalConfig;
import com.mellavo.interlinking.dao.TopicDao;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

public class TopicDaoImpl extends BaseDaoImpl implements TopicDao {

	/**
	 * Path fields are private instance fields, neither static nor final, so each instance holds
	 * its own copies.
	 */
	private String INDEXTOPICLIST = "api/Topic_indexTopicList";
	private String INDEXDYNAMICLIST = "api/Topic_indexDynamicList";
	private String PLAZALIST = "api/Topic_plazaList";
	private String SINGLEINFO = "api/Topic_singleInfo";
	private String DYNAMICNEWLIST = "api/Topic_dynamicNewList";
	private String PUBLISHDYN = "api/Topic_publishDyn";
	private String DYNAMICDOLIKE = "api/Topic_dynamicDoLike";
	private String SEARCHTOPIC = "api/Topic_searchTopic";
	private String MYDYNAMICLIST = "api/Topic_myDynamicList";
	private String ATTENTION = "api/Topic_attention";
	private String ATTENTIONLIST = "api/Topic_attentionList";
	private String CANCELATTENTION = "api/Topic_cancelAttention";
	private String RECOMMENDTOPIC = "api/Topic_recommendTopic";
	
	
	@Override
	public void indexTopicList(CallBackHandler handler) {
		// The only request here built without RequestParams: it uses the httpClient.send overload
		// taking just method, URL and callback, so this call attaches no body fields.
		httpClient.send(HttpRequest.HttpMethod.POST, GlobalConfig.SERVER_URL + INDEXTOPICLIST, 
				new CustomRequestCallBack<TopicListResponse>(handler, TopicListResponse.class));
	}

	@Override
	public void indexDynamicList(int pageNo, CallBackHandler handler) {
		RequestParams params = new RequestParams();
		// pageNo is sent as given, with no check here; pageNo 1 goes out as "1".
		params.addBodyParameter("pageNo", pageNo+"");
		post(params, GlobalConfig.SERVER_URL + INDEXDYNAMICLIST, 
				new CustomRequestCallBack<TopicDynListResponse>(handler, TopicDynListResponse.class));
	}

	@Override
	public void plazaList(int pageNo, CallBackHandler handler) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("pageNo", pageNo+"");
		post(params, GlobalConfig.SERVER_URL + PLAZALIST, 
				new CustomRequestCallBack<TopicListResponse>(handler, TopicListResponse.class));
	}

	@Override
	public void singleInfo(long topicId, CallBackHandler handler) {
		RequestParams params = new RequestParams();
		// The reply is read as TopicResponse, the single-topic type, unlike the list types used by
		// the neighbouring methods.
		params.addBodyParameter("topicId", topicId+"");
		post(params, GlobalConfig.SERVER_URL + SINGLEINFO, 
				new CustomRequestCallBack<TopicResponse>(handler, TopicResponse.class));
	}

	@Override
	public void dynamicNewList(long topicId, int pageNo, CallBackHandler handler) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("topicId", topicId+"");
		params.addBodyParameter("pageNo", pageNo+"");
		post(params, GlobalConfig.SERVER_URL + DYNAMICNEWLIST, 
				new CustomRequestCallBack<TopicDynListResponse>(handler, TopicDynListResponse.class));
	}

	@Override
	public void publishDyn(long userId, String sessionId, long topicId,
			String topicWord, String images, String text,
			CallBackHandler handler) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", userId+"");
		params.addBodyParameter("sessionId", sessionId);
		// topicId 0 leaves the topicId field out entirely; any other value, for example 15, is
		// sent as "15".
		if(topicId != 0){
			params.addBodyParameter("topicId", topicId+"");
		}
		// Unlike topicId, these three strings are added without any empty or null check.
		params.addBodyParameter("topicWord", topicWord);
		params.addBodyParameter("images", images);
		params.addBodyParameter("text", text);
		post(params, GlobalConfig.SERVER_URL + PUBLISHDYN, 
				new CustomRequestCallBack<CommonResponse>(handler, CommonResponse.class));
	}

	@Override
	public void dynamicDoLike(long userId, String sessionId, long topicDynamicId, CallBackHandler handler) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", userId+"");
		params.addBodyParameter("sessionId", sessionId);
		// Liking targets a dynamic by topicDynamicId, not a topic id, and the reply is only a
		// CommonResponse status.
		params.addBodyParameter("topicDynamicId", topicDynamicId+"");
		post(params, GlobalConfig.SERVER_URL + DYNAMICDOLIKE, 
				new CustomRequestCallBack<CommonResponse>(handler, CommonResponse.class));
	}

	@Override
	public void searchTopic(long userId, String sessionId, String keyWord, CallBackHandler handler) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", userId+"");
		params.addBodyParameter("sessionId", sessionId);
		// keyWord is added unchecked, so an empty search term is still sent; the reply is read as
		// a topic list.
		params.addBodyParameter("keyWord", keyWord);
		post(params, GlobalConfig.SERVER_URL + SEARCHTOPIC, 
				new CustomRequestCallBack<TopicListResponse>(handler, TopicListResponse.class));
	}

	@Override
	public void myDynamicList(long userId, String sessionId, int pageNo, CallBackHandler handler) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", userId+"");
		params.addBodyParameter("sessionId", sessionId);
		// Sends the same three fields as attentionList and recommendTopic, but the reply is read
		// as a dynamic list, TopicDynListResponse.
		params.addBodyParameter("pageNo", pageNo+"");
		post(params, GlobalConfig.SERVER_URL + MYDYNAMICLIST, 
				new CustomRequestCallBack<TopicDynListResponse>(handler, TopicDynListResponse.class));
	}

	@Override
	public void attention(long userId, String sessionId, long topicId, CallBackHandler handler) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", userId+"");
		params.addBodyParameter("sessionId", sessionId);
		// attention and cancelAttention send identical fields and differ only by path, so swapping
		// the two path fields would swap their effect.
		params.addBodyParameter("topicId", topicId+"");
		post(params, GlobalConfig.SERVER_URL + ATTENTION, 
				new CustomRequestCallBack<CommonResponse>(handler, CommonResponse.class));
	}

	@Override
	public void attentionList(long userId, String sessionId, int pageNo, CallBackHandler handler) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", userId+"");
		params.addBodyParameter("sessionId", sessionId);
		params.addBodyParameter("pageNo", pageNo+"");
		post(params, GlobalConfig.SERVER_URL + ATTENTIONLIST, 
				new CustomRequestCallBack<TopicListResponse>(handler, TopicListResponse.class));
	}

	@Override
	public void cancelAttention(long userId, String sessionId, long topicId, CallBackHandler handler) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", userId+"");
		params.addBodyParameter("sessionId", sessionId);
		params.addBodyParameter("topicId", topicId+"");
		post(params, GlobalConfig.SERVER_URL + CANCELATTENTION, 
				new CustomRequestCallBack<CommonResponse>(handler, CommonResponse.class));
	}

	@Override
	public void recommendTopic(long userId, String sessionId, int pageNo, CallBackHandler handler) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", userId+"");
		params.addBodyParameter("sessionId", sessionId);
		// Mirrors attentionList field for field; only the path differs.
		params.addBodyParameter("pageNo", pageNo+"");
		post(params, GlobalConfig.SERVER_URL + RECOMMENDTOPIC, 
				new CustomRequestCallBack<TopicListResponse>(handler, TopicListResponse.class));
	}

}
