/*
 * Loads a page of comments for a post as a list of YmComment through
 * HttpService.getPostReplayList. The constructor switches off both the progress display and
 * cancelling.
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
 * 评论列表
 */
@SuppressWarnings("unchecked")
public class YmCommentListApi extends BaseEntity<List<YmComment>>{

	Integer pageNumber;
	Integer pageSize;
	Long postId;
	
	public void setPageNumber(Integer pageNumber) {
		this.pageNumber = pageNumber;
	}
	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public void setPostId(Long postId) {
		this.postId = postId;
	}

	public YmCommentListApi(HttpOnNextListener listener, RxAppCompatActivity context) {
		super(listener, context);
		setShowProgress(false);
		setCancel(false);
	}

	@Override
	public Observable getObservable(HttpService apiService) {
		
		// The parameter order here is page number, page size, then postId, which reverses
		// VideoPostReplayListApi, where postId comes first.
		return apiService.getPostReplayList(pageNumber, pageSize, postId);
	}

}
