/*
 * Fetches one page of comments for a short-video post as a list of YmComment. It passes postId,
 * page number and page size to HttpService.videoPostReplayList.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.YmComment;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import rx.Observable;

/**
 * 小视频评论列表
 */
public class VideoPostReplayListApi extends BaseEntity<List<YmComment>> {

	Long postId;
	Integer pageNumber;
	Integer pageSize;

	/**
	 * No progress or cancel settings are changed here, so this request keeps whatever the base
	 * entity sets, unlike YmCommentListApi, which disables both.
	 */
	public VideoPostReplayListApi(HttpOnNextListener listener, RxAppCompatActivity context) {
		super(listener, context);
	}

	public void setPageNumber(Integer pageNumber) {
		this.pageNumber = pageNumber;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public void setPostId(Long postId) {
		this.postId = postId;
	}

	@Override
	public Observable getObservable(HttpService apiService) {
		return apiService.videoPostReplayList(postId, pageNumber, pageSize);
	}

}
