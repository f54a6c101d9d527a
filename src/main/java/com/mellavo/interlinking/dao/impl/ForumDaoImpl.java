/*
 * Client-side access to a forum web service: each public method turns its arguments into form
 * fields and sends one POST to GlobalConfig.SERVER_URL joined with a relative endpoint path from
 * the constants declared here. Numbers become text by concatenating with an empty string, so a
 * long of 42 is sent as "42". Each request goes through httpClient, which this class does not
 * declare and so gets from BaseDaoImpl. Replies reach the caller's CallBackHandler through a
 * CustomRequestCallBack that is also given the response class expected for that endpoint. Calls
 * made for the logged-in user also send the userId and sessionId pair.
 */
package com.mellavo.interlinking.dao.impl;

import android.util.Log;

import com.mellavo.interlinking.api.response.CollectPostListResponse;
import com.mellavo.interlinking.api.response.CommentListResponse;
import com.mellavo.interlinking.api.response.GetAdListResponse;
import com.mellavo.interlinking.api.response.PostIdListResponse;
import com.mellavo.interlinking.api.response.PostListResponse;
import com.mellavo.interlinking.api.response.PostReplayListResponse;
import com.mellavo.interlinking.api.response.PostResponse;
import com.mellavo.interlinking.api.response.ThemeListResponse;
import com.mellavo.interlinking.api.response.ThemeResponse;
import com.mellavo.interlinking.api.response.base.CommonResponse;
import com.mellavo.interlinking.api.response.base.NumberResponse;
import com.mellavo.interlinking.callback.CallBackHandler;
import com.mellavo.interlinking.callback.CustomRequestCallBack;
import com.mellavo.interlinking.config.GlobalConfig;
import com.mellavo.interlinking.dao.ForumDao;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

/**
 * Implements ForumDao with one method per server call; it keeps no state of its own between calls,
 * so methods may be called in any order and each one only starts its request.
 */
public class ForumDaoImpl extends BaseDaoImpl implements ForumDao {

	/** 主题列表 */
	public static final String THEME_LIST = "api/Bbs_findThemeList";
	
	/** 获取指定主题 */
	public static final String GET_THEME = "api/Bbs_getTheme";
	
	/**统计该分类下的帖子数量*/
	public static final String COUNT_POST_BY_THEMEID = "api/Bbs_countPostByThemeId";
	
	/**获取固顶和当前页面类型的所有帖子*/
	public static final String POST_LISTBY_THEMEID = "api/Bbs_findPostListByThemeId";
	
	/**用户发表帖子*/
	public static final String PUB_POST = "api/BbsPost_pubPost";

	/**更新帖子*/
	private static final String EDIT_POST = "api/BbsPost_editPost";
	
	/**更新查看某个帖子以后的记录*/
	public static final String ADD_PAGEVIEWS = "api/Bbs_addPageViews";
	
	/**获取帖子详情*/
	public static final String GET_POST_DETAIL = "api/Bbs_getPostDetail";
	
	/**获取帖子的支持列表*/
	public static final String GET_POST_SUP_REPLAYS = "api/Bbs_getPostSupReplays";
	
	/**获取帖子的评论信息*/
	public static final String GET_POST_REPLAY_LIST = "api/Bbs_getPostReplayList";
	
	/**我的帖子列表*/
	public static final String GET_MYPOST_LIST = "api/BbsPost_getMyPostList";
	
	/**删除帖子*/
	public static final String DELETE_POST = "api/BbsPost_deletePost";
	
	/**回复某个帖子*/
	public static final String SUB_POST_REPLAY = "api/BbsPost_subPostReplay";
	
	/**对某个评论点赞*/
	public static final String LIGHT_REPLAY = "api/BbsPost_lightReplay";
	
	/**收藏某个帖子*/
	public static final String COLLECT_POST = "api/BbsPost_collectPost";
	
	/**获取收藏信息列表*/
	public static final String COLLECT_POST_LIST = "api/BbsPost_collectPostList";
	
	/**取消收藏某个帖子*/
	public static final String CANCEL_POST_COLLECT = "api/BbsPost_cancelPostCollect";
	
	/**我帖子的数量*/
	public static final String GET_MYPOST_COUNT = "api/BbsPost_getMyPostCount";
	
	/**我的评论*/
	public static final String GET_MYREPLAY_LIST = "api/BbsPost_getMyReplayList";
	
	/**收藏的帖子id列表*/
	public static final String COLLECT_POSTIDS = "api/BbsPost_collectPostIds";
	
	/**用户的第一个帖子*/
	public static final String GET_USER_FIRSTPOST = "api/Bbs_getUserFirstPost";
	
	/**用户的帖子列表*/
	public static final String GET_USER_POSTLIST = "api/Bbs_getUserPostList";

	/**获取帖子列表*/
	private static final String FIND_POST_LIST = "api/Bbs_findPostList";
	
	/**获取广告列表*/
	private static final String FIND_ADLIST = "api/Bbs_findAdList";
	
	/**首页帖子列表获取*/
	public static final String PAGE_POSTLIST = "api/Bbs_homePagePostList";
	
	/**首页帖子列表获取*/
	private static final  String HOMEPAGEPOSTLISTNOCONTENT = "api/Bbs_homePagePostListNoContent";
	
	/**排序字段 最新*/
	public static final String NEW_DESC = "new_desc";
	
	/**排序字段 帖子pView*/
	public static final String PVIEW_DESC = "pView_desc";
	
	/**排序字段 帖子rView*/
	public static final String RVIEW_DESC = "rView_desc";
	
	/*
	 * (non-Javadoc)
	 * @see com.mellavo.interlinking.dao.ForumDao#findThemeList(com.mellavo.interlinking.callback.CallBackHandler)
	 */
	@Override
	public void findThemeList(CallBackHandler handler) {
		// No RequestParams are built, so the theme-list endpoint gets an empty body here;
		// getCanPublishYmTheme hits the same endpoint but adds an isNormal field.
		httpClient.send(HttpMethod.POST, GlobalConfig.SERVER_URL + THEME_LIST, new CustomRequestCallBack(handler, ThemeListResponse.class));
		
	}

	/*
	 * (non-Javadoc)
	 * @see com.mellavo.interlinking.dao.ForumDao#getTheme(long, com.mellavo.interlinking.callback.CallBackHandler)
	 */
	@Override
	public void getTheme(long themeId, CallBackHandler handler) {
		
		RequestParams params = new RequestParams();
		// The id is sent as decimal text, so a themeId of 7 becomes the field themeId=7.
		params.addBodyParameter("themeId", themeId + "");
		
		httpClient.send(HttpMethod.POST, GlobalConfig.SERVER_URL + GET_THEME,params, new CustomRequestCallBack(handler, ThemeResponse.class));
		
	}

	/*
	 * (non-Javadoc)
	 * @see com.mellavo.interlinking.dao.ForumDao#homePagePostList(int, int, java.lang.String, com.mellavo.interlinking.callback.CallBackHandler)
	 */
	@Override
	public void homePagePostList(int pageNumber, int pageSize, String orderBy,
			CallBackHandler handler) {
		
		
		
		// Page fields come first and orderBy last; field order is the order of the
		// addBodyParameter calls below.
		RequestParams params = new RequestParams();
		
		params.addBodyParameter("pageNumber", pageNumber + "");
		params.addBodyParameter("pageSize", pageSize + "");
		// orderBy is passed through unchanged; the class declares NEW_DESC, PVIEW_DESC and
		// RVIEW_DESC as its sort values for this field.
		params.addBodyParameter("orderBy", orderBy);
		
		
		// The reply is handed over as a PostListResponse, the same type used by every other call
		// in this class that returns a page of posts.
		httpClient.send(HttpMethod.POST, GlobalConfig.SERVER_URL + PAGE_POSTLIST,params, new CustomRequestCallBack(handler, PostListResponse.class));
		
		
	}

	/*
	 * (non-Javadoc)
	 * @see com.mellavo.interlinking.dao.ForumDao#findPostListByThemeId(int, int, java.lang.String, long, int, com.mellavo.interlinking.callback.CallBackHandler)
	 */
	@Override
	public void findPostListByThemeId(int pageNumber, int pageSize,
			String orderBy, long themeId, int isTop, CallBackHandler handler) {
	
		// Same paging and sort fields as homePagePostList, plus themeId and isTop to narrow the
		// list to one theme.
		RequestParams params = new RequestParams();
		 
		params.addBodyParameter("pageNumber", pageNumber + "");
		params.addBodyParameter("pageSize", pageSize + "");
		params.addBodyParameter("orderBy", orderBy);
		params.addBodyParameter("themeId", themeId + "");
		// isTop is an int sent as text, so 1 gives isTop=1 and 0 gives isTop=0; the method does
		// not check the range.
		params.addBodyParameter("isTop", isTop + "");
		
		httpClient.send(HttpMethod.POST, GlobalConfig.SERVER_URL + POST_LISTBY_THEMEID,params, new CustomRequestCallBack(handler, PostListResponse.class));
		
	}

	/*
	 * (non-Javadoc)
	 * @see com.mellavo.interlinking.dao.ForumDao#addPageViews(long)
	 */
	@Override
	public void addPageViews(long postId) {
		
		// Only the post id is sent; no user or session fields are attached to this call.
		RequestParams params = new RequestParams();
		
		params.addBodyParameter("postId", postId+"");

		// A plain String callback is used instead of CustomRequestCallBack because no handler is
		// passed in, so nothing parses the reply.
		httpClient.send(HttpMethod.POST, GlobalConfig.SERVER_URL + ADD_PAGEVIEWS, params, new RequestCallBack<String>() {

			// Failure is ignored on purpose here, so a lost page-view update never reaches the
			// caller.
			@Override
			public void onFailure(HttpException exception, String message) {
				
			}

			// The server reply is dropped, so the caller cannot learn the new view count from this
			// call.
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				
			}
		});
	}

	/*
	 * (non-Javadoc)
	 * @see com.mellavo.interlinking.dao.ForumDao#getPostDetail(long, com.mellavo.interlinking.callback.CallBackHandler)
	 */
	@Override
	public void getPostDetail(long postId, CallBackHandler handler) {
		
		
		RequestParams params = new RequestParams();
		
		// A post id of 15 is sent as postId=15 and the reply is handed over as a single
		// PostResponse.
		params.addBodyParameter("postId", postId+"");
		
		httpClient.send(HttpMethod.POST, GlobalConfig.SERVER_URL + GET_POST_DETAIL, params,new CustomRequestCallBack(handler, PostResponse.class));
		
	}

	/*
	 * (non-Javadoc)
	 * @see com.mellavo.interlinking.dao.ForumDao#getPostSupReplays(int, int, long, com.mellavo.interlinking.callback.CallBackHandler)
	 */
	@Override
	public void getPostSupReplays(int pageNumber, int pageSize, long postId,
			CallBackHandler handler) {
		
		// Builds the same three fields as getPostReplayList; the two calls differ only in endpoint
		// path, and both replies are CommentListResponse.
		RequestParams params = new RequestParams();
		
		params.addBodyParameter("pageNumber", pageNumber+"");
		params.addBodyParameter("pageSize", pageSize+"");
		params.addBodyParameter("postId", postId+"");
		
		// The reply type CommentListResponse is shared with getPostReplayList, so a handler can
		// treat both lists the same way.
		httpClient.send(HttpMethod.POST, GlobalConfig.SERVER_URL + GET_POST_SUP_REPLAYS, params,new CustomRequestCallBack(handler, CommentListResponse.class));
		
	}

	/*
	 * (non-Javadoc)
	 * @see com.mellavo.interlinking.dao.ForumDao#getPostReplayList(int, int, long, com.mellavo.interlinking.callback.CallBackHandler)
	 */
	@Override
	public void getPostReplayList(int pageNumber, int pageSize, long postId,
			CallBackHandler handler) {
		
		// Paging is by pageNumber and pageSize for one post, for example page 2 with size 20 for
		// post 15.
		RequestParams params = new RequestParams();
		
		params.addBodyParameter("pageNumber", pageNumber+"");
		params.addBodyParameter("pageSize", pageSize+"");
		params.addBodyParameter("postId", postId+"");
		
		httpClient.send(HttpMethod.POST, GlobalConfig.SERVER_URL + GET_POST_REPLAY_LIST, params,new CustomRequestCallBack(handler, CommentListResponse.class));
		
	}

	/*
	 * (non-Javadoc)
	 * @see com.mellavo.interlinking.dao.ForumDao#countPostByThemeId(long, com.mellavo.interlinking.callback.CallBackHandler)
	 */
	@Override
	public void countPostByThemeId(long themeId, CallBackHandler handler) {
		// A count request needs only the theme id; no paging fields are sent.
		RequestParams params = new RequestParams();
		params.addBodyParameter("themeId", themeId+"");
		
		
		// NumberResponse is the reply type here and in getMyPostCount, the two calls that ask for
		// a number instead of a list.
		httpClient.send(HttpMethod.POST, GlobalConfig.SERVER_URL + COUNT_POST_BY_THEMEID, params,new CustomRequestCallBack(handler, NumberResponse.class));

	}

	/*
	 * (non-Javadoc)
	 * @see com.mellavo.interlinking.dao.ForumDao#pubPost(long, java.lang.String, java.lang.String, java.lang.String, java.lang.String, long, com.mellavo.interlinking.callback.CallBackHandler)
	 */
	@Override
	public void pubPost(long userId, String sessionId, String subject,
			String content, String image, long themeId, CallBackHandler handler) {
		
		RequestParams params = new RequestParams();
		
		// userId and sessionId come first, as in every call made for the logged-in user.
		params.addBodyParameter("userId", userId + "");
		params.addBodyParameter("sessionId", sessionId);
		
		params.addBodyParameter("subject", subject);
		params.addBodyParameter("content", content);
		// image is a String and goes into the form body as it is; this method does not upload a
		// file.
		params.addBodyParameter("image", image);
		params.addBodyParameter("themeId", themeId + "");
		
		// Writes only the endpoint URL to the Android debug log under the tag pubPost; no field
		// values are logged.
		Log.d("pubPost", GlobalConfig.SERVER_URL + PUB_POST);
		
		// The reply is a CommonResponse, as for the other calls that change data, such as delete,
		// reply, like and collect.
		httpClient.send(HttpMethod.POST, GlobalConfig.SERVER_URL + PUB_POST, params,new CustomRequestCallBack(handler, CommonResponse.class));
		
	}

	/*
	 * (non-Javadoc)
	 * @see com.mellavo.interlinking.dao.ForumDao#getMyPostList(long, java.lang.Integer, int, int, long, java.lang.String, com.mellavo.interlinking.callback.CallBackHandler)
	 */
	@Override
	public void getMyPostList(long themeId, Integer isPass, int pageNumber, int pageSize, long userId, String sessionId,
			CallBackHandler handler) {
		
		
		RequestParams params = new RequestParams();
		
		params.addBodyParameter("userId", userId + "");
		params.addBodyParameter("sessionId", sessionId);
		params.addBodyParameter("themeId", themeId + "");
		// isPass is an Integer so the caller can leave it out: null sends no isPass field, while 1
		// sends isPass=1.
		if (isPass!=null) {
			params.addBodyParameter("isPass", isPass + "");			
		}
		// Paging fields are added after the optional isPass, so they are present whether or not
		// isPass was given.
		params.addBodyParameter("pageNumber", pageNumber + "");
		params.addBodyParameter("pageSize", pageSize + "");
		
		httpClient.send(HttpMethod.POST, GlobalConfig.SERVER_URL + GET_MYPOST_LIST, params,new CustomRequestCallBack(handler, PostListResponse.class));
		
	}

	/*
	 * (non-Javadoc)
	 * @see com.mellavo.interlinking.dao.ForumDao#deletePost(long, java.lang.String, long, com.mellavo.interlinking.callback.CallBackHandler)
	 */
	@Override
	public void deletePost(long userId, String sessionId, long postId,
			CallBackHandler handler) {
		// The caller must be logged in; the post id and the userId and sessionId pair are all
		// sent.
		RequestParams params = new RequestParams();
		
		params.addBodyParameter("userId", userId + "");
		params.addBodyParameter("sessionId", sessionId);
		params.addBodyParameter("postId", postId + "");
		
		httpClient.send(HttpMethod.POST, GlobalConfig.SERVER_URL + DELETE_POST, params,new CustomRequestCallBack(handler, CommonResponse.class));
		
	}

	/*
	 * (non-Javadoc)
	 * @see com.mellavo.interlinking.dao.ForumDao#subPostReplay(long, java.lang.String, long, java.lang.String, com.mellavo.interlinking.callback.CallBackHandler)
	 */
	@Override
	public void subPostReplay(long userId, String sessionId, long postId,
			String rContent, CallBackHandler handler) {
		
		RequestParams params = new RequestParams();
		
		// Identifies the replying user; the post being answered follows as postId.
		params.addBodyParameter("userId", userId + "");
		params.addBodyParameter("sessionId", sessionId);
		params.addBodyParameter("postId", postId+"");
		// The Java parameter is named rContent but the server field is reContent.
		params.addBodyParameter("reContent", rContent);
		
		
		httpClient.send(HttpMethod.POST, GlobalConfig.SERVER_URL + SUB_POST_REPLAY, params,new CustomRequestCallBack(handler, CommonResponse.class));
		
	}

	/*
	 * (non-Javadoc)
	 * @see com.mellavo.interlinking.dao.ForumDao#lightReplay(long, java.lang.String, long, com.mellavo.interlinking.callback.CallBackHandler)
	 */
	@Override
	public void lightReplay(long userId, String sessionId, long replayId,
			CallBackHandler handler) {
		
		// Likes a single comment, so the id sent is replayId, not a post id.
		RequestParams params = new RequestParams();
		
		params.addBodyParameter("userId", userId + "");
		params.addBodyParameter("sessionId", sessionId);
		params.addBodyParameter("replayId", replayId + "");
		
		httpClient.send(HttpMethod.POST, GlobalConfig.SERVER_URL + LIGHT_REPLAY, params,new CustomRequestCallBack(handler, CommonResponse.class));
		
	}

	/*
	 * (non-Javadoc)
	 * @see com.mellavo.interlinking.dao.ForumDao#collectPost(long, java.lang.String, long, com.mellavo.interlinking.callback.CallBackHandler)
	 */
	@Override
	public void collectPost(long userId, String sessionId, long postId,
			CallBackHandler handler) {
		RequestParams params = new RequestParams();
		
		// Same three fields as deletePost; only the endpoint path differs.
		params.addBodyParameter("userId", userId + "");
		params.addBodyParameter("sessionId", sessionId);
		params.addBodyParameter("postId", postId + "");
		
		httpClient.send(HttpMethod.POST, GlobalConfig.SERVER_URL + COLLECT_POST, params,new CustomRequestCallBack(handler, CommonResponse.class));
		
	}

	/*
	 * (non-Javadoc)
	 * @see com.mellavo.interlinking.dao.ForumDao#collectPostList(long, java.lang.String, int, int, com.mellavo.interlinking.callback.CallBackHandler)
	 */
	@Override
	public void collectPostList(long userId, String sessionId,  int pageNumber, int pageSize,
			CallBackHandler handler) {
		// Lists the user's collected posts one page at a time; the reply is a
		// CollectPostListResponse.
		RequestParams params = new RequestParams();
		
		params.addBodyParameter("userId", userId + "");
		params.addBodyParameter("sessionId", sessionId);
		params.addBodyParameter("pageNumber", pageNumber + "");
		params.addBodyParameter("pageSize", pageSize + "");
		
		
		httpClient.send(HttpMethod.POST, GlobalConfig.SERVER_URL + COLLECT_POST_LIST, params,new CustomRequestCallBack(handler, CollectPostListResponse.class));
	}

	/*
	 * (non-Javadoc)
	 * @see com.mellavo.interlinking.dao.ForumDao#cancelPostCollect(long, java.lang.String, long, com.mellavo.interlinking.callback.CallBackHandler)
	 */
	@Override
	public void cancelPostCollect(long userId, String sessionId,
			long collectId, CallBackHandler handler) {
		// Undoing a collect takes the id of the collect record, sent as collectId, not the post id
		// used by collectPost.
		RequestParams params = new RequestParams();
		
		params.addBodyParameter("userId", userId + "");
		params.addBodyParameter("sessionId", sessionId);
		params.addBodyParameter("collectId", collectId + "");
		
		httpClient.send(HttpMethod.POST, GlobalConfig.SERVER_URL + CANCEL_POST_COLLECT, params,new CustomRequestCallBack(handler, CommonResponse.class));
		
	}

	/*
	 * (non-Javadoc)
	 * @see com.mellavo.interlinking.dao.ForumDao#getMyPostCount(long, java.lang.Integer, long, java.lang.String, com.mellavo.interlinking.callback.CallBackHandler)
	 */
	@Override
	public void getMyPostCount(long themeId, Integer isPass, long userId,
			String sessionId, CallBackHandler handler) {
		// Uses the same filters as getMyPostList, including an optional isPass, but sends no
		// paging fields, because it asks for a total.
		RequestParams params = new RequestParams();
		
		params.addBodyParameter("userId", userId + "");
		params.addBodyParameter("sessionId", sessionId);
		params.addBodyParameter("themeId", themeId + "");
		// Null leaves isPass out of the request, as in getMyPostList.
		if (isPass!=null) {
			params.addBodyParameter("isPass", isPass + "");			
		}
		
		httpClient.send(HttpMethod.POST, GlobalConfig.SERVER_URL + GET_MYPOST_COUNT, params,new CustomRequestCallBack(handler, NumberResponse.class));
		
	}

	/*
	 * (non-Javadoc)
	 * @see com.mellavo.interlinking.dao.ForumDao#getMyReplayList(long, java.lang.String, int, int, com.mellavo.interlinking.callback.CallBackHandler)
	 */
	@Override
	public void getMyReplayList(long userId, String sessionId,
			int pageNumber, int pageSize, CallBackHandler handler) {
		// Lists comments written by the logged-in user, paged; the reply is a
		// PostReplayListResponse.
		RequestParams params = new RequestParams();
		
		params.addBodyParameter("userId", userId + "");
		params.addBodyParameter("sessionId", sessionId);
		
		params.addBodyParameter("pageNumber", pageNumber+"");
		params.addBodyParameter("pageSize", pageSize+"");
		
		httpClient.send(HttpMethod.POST, GlobalConfig.SERVER_URL + GET_MYREPLAY_LIST, params,new CustomRequestCallBack(handler, PostReplayListResponse.class));
		
	}

	/*
	 * (non-Javadoc)
	 * @see com.mellavo.interlinking.dao.ForumDao#collectPostIds(long, java.lang.String, com.mellavo.interlinking.callback.CallBackHandler)
	 */
	@Override
	public void collectPostIds(long userId, String sessionId,
			CallBackHandler handler) {
		// Only the user and session are sent; the reply is a PostIdListResponse.
		RequestParams params = new RequestParams();
		
		params.addBodyParameter("userId", userId + "");
		params.addBodyParameter("sessionId", sessionId);
		
		
		httpClient.send(HttpMethod.POST, GlobalConfig.SERVER_URL + COLLECT_POSTIDS, params,new CustomRequestCallBack(handler, PostIdListResponse.class));
		
	}

	/*
	 * (non-Javadoc)
	 * @see com.mellavo.interlinking.dao.ForumDao#getUserFirstPost(long, com.mellavo.interlinking.callback.CallBackHandler)
	 */
	@Override
	public void getUserFirstPost(long userId, CallBackHandler handler) {
		// No sessionId is sent, so the call works with any user id, not only the logged-in user.
		RequestParams params = new RequestParams();
		
		params.addBodyParameter("userId", userId + "");
		
		httpClient.send(HttpMethod.POST, GlobalConfig.SERVER_URL + GET_USER_FIRSTPOST, params,new CustomRequestCallBack(handler, PostResponse.class));
	}

	/*
	 * (non-Javadoc)
	 * @see com.mellavo.interlinking.dao.ForumDao#getUserPostList(long, int, int, com.mellavo.interlinking.callback.CallBackHandler)
	 */
	@Override
	public void getUserPostList(long userId, int pageNumber, int pageSize,
			CallBackHandler handler) {
		// Like getUserFirstPost, this call sends no session; it pages through one user's posts.
		RequestParams params = new RequestParams();
		
		params.addBodyParameter("userId", userId + "");
		params.addBodyParameter("pageNumber", pageNumber + "");
		params.addBodyParameter("pageSize", pageSize + "");
		
		
		httpClient.send(HttpMethod.POST, GlobalConfig.SERVER_URL + GET_USER_POSTLIST, params,new CustomRequestCallBack(handler, PostListResponse.class));
	}

	/*
	 * (non-Javadoc)
	 * @see com.mellavo.interlinking.dao.ForumDao#findPostList(int, int, java.lang.String, int, com.mellavo.interlinking.callback.CallBackHandler)
	 */
	@Override
	public void findPostList(int pageNumber, int pageSize, String orderBy,
			int isTop, CallBackHandler handler) {
		
		// The same endpoint is also used by getSearchPost; this call sends orderBy and isTop and
		// no keyWord.
		RequestParams params = new RequestParams();
		
		params.addBodyParameter("pageNumber", pageNumber+"");
		params.addBodyParameter("pageSize", pageSize+"");
		params.addBodyParameter("orderBy", orderBy);
		params.addBodyParameter("isTop", isTop+"");
		
		httpClient.send(HttpMethod.POST, GlobalConfig.SERVER_URL + FIND_POST_LIST, params,new CustomRequestCallBack(handler, PostListResponse.class));
		
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.mellavo.interlinking.dao.ForumDao#findAdList(int, int, int, com.mellavo.interlinking.callback.CallBackHandler)
	 */
	@Override
	public void findAdList(int type, int pageNumber, int pageSize,
			CallBackHandler handler) {
		
		// type is sent as text first, then the paging fields; the reply is a GetAdListResponse.
		RequestParams params = new RequestParams();
		
		params.addBodyParameter("type", type+"");
		params.addBodyParameter("pageNumber", pageNumber+"");
		params.addBodyParameter("pageSize", pageSize+"");
		
		httpClient.send(HttpMethod.POST, GlobalConfig.SERVER_URL + FIND_ADLIST, params,new CustomRequestCallBack(handler, GetAdListResponse.class));
		
	}

	
	/*
	 * (non-Javadoc)
	 * @see com.mellavo.interlinking.dao.ForumDao#getCanPublishYmTheme(com.mellavo.interlinking.callback.CallBackHandler)
	 */
	@Override
	public void getCanPublishYmTheme(CallBackHandler handler) {
		// Reuses the theme-list endpoint with the fixed field isNormal=1, so the request differs
		// from findThemeList only by this field.
		RequestParams params = new RequestParams();
		params.addBodyParameter("isNormal", "1");

		
		httpClient.send(HttpMethod.POST, GlobalConfig.SERVER_URL + THEME_LIST,params,new CustomRequestCallBack(handler, ThemeListResponse.class));
	}

	/*
	 * (non-Javadoc)
	 * @see com.mellavo.interlinking.dao.ForumDao#getSearchPost(int, java.lang.String, com.mellavo.interlinking.callback.CallBackHandler)
	 */
	@Override
	public void getSearchPost(int pageNumber, String keyWord,
			CallBackHandler handler) {
		
		// Search goes to the same post-list endpoint as findPostList but sends keyWord and no
		// orderBy or isTop.
		RequestParams params = new RequestParams();
		params.addBodyParameter("pageNumber", pageNumber+"");
		params.addBodyParameter("keyWord", keyWord);
		// Page size is fixed at 10, so pageNumber 3 asks for the third group of ten results.
		params.addBodyParameter("pageSize", "10");

		
		httpClient.send(HttpMethod.POST, GlobalConfig.SERVER_URL + FIND_POST_LIST,params,new CustomRequestCallBack(handler, PostListResponse.class));
		
	}

	/*
	 * (non-Javadoc)
	 * @see com.mellavo.interlinking.dao.ForumDao#editPost(long, java.lang.String, long, java.lang.String, java.lang.String, java.lang.String, long, com.mellavo.interlinking.callback.CallBackHandler)
	 */
	@Override
	public void editPost(long userId, String sessionId, long postId,
			String subject, String content, String image, long themeId,
			CallBackHandler handler) {
		// Sends the same fields as pubPost plus postId, which names the post to change.
		RequestParams params = new RequestParams();
		
		params.addBodyParameter("userId", userId + "");
		params.addBodyParameter("sessionId", sessionId);
		
		params.addBodyParameter("postId", postId+"");
		params.addBodyParameter("subject", subject);
		params.addBodyParameter("content", content);
		params.addBodyParameter("image", image);
		params.addBodyParameter("themeId", themeId + "");
		
		// The debug log lists the fields as a query string for reading, but the request itself
		// still sends them in the POST body.
		Log.d("pubPost", GlobalConfig.SERVER_URL + EDIT_POST + 
				"?"+ "userId=" + userId + "&postId=" + postId + "&subject=" + subject + "&content=" + content + "&image=" + image + "&themeId=" + themeId);
		// Like pubPost, the reply is a CommonResponse, so the handler sees the same reply type for
		// create and edit.
		httpClient.send(HttpMethod.POST, GlobalConfig.SERVER_URL + EDIT_POST, params,new CustomRequestCallBack(handler, CommonResponse.class));
		
	}

	/**
	 * The arguments come in the order orderBy, page number, page size, which differs from
	 * homePagePostList, so callers must not swap the two ints.
	 */
	@Override
	public void homePagePostListNoContent(String orderBy, int getPageNumber, int pageSize, CallBackHandler handler) {
		RequestParams params = new RequestParams();

		params.addBodyParameter("PageNumber",getPageNumber+ "");
		params.addBodyParameter("pageSize", pageSize+ "");
		params.addBodyParameter("orderBy", orderBy);

		// Uses its own endpoint path but the same PostListResponse reply type as homePagePostList.
		httpClient.send(HttpMethod.POST, GlobalConfig.SERVER_URL + HOMEPAGEPOSTLISTNOCONTENT,params, new CustomRequestCallBack(handler, PostListResponse.class));

	}

}
