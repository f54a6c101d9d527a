/*
 * Carries the user, session and post identifiers for removing a like from a post and turns them
 * into the HttpService.unSupportVideo call, whose reply is typed as BaseResultEntity.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

/**
 * 取消赞
 */
public class UnSupportVideoApi extends BaseEntity<BaseResultEntity> {

	Long userId;
	String sessionId;
	Long postId;

	public UnSupportVideoApi(HttpOnNextListener listener, RxAppCompatActivity context) {
		super(listener, context);
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setPostId(Long postId) {
		this.postId = postId;
	}

	@Override
	public Observable getObservable(HttpService apiService) {
		// Here sessionId comes before postId, matching the field order, and a null postId is
		// passed on without a check.
		return apiService.unSupportVideo(userId, sessionId, postId);
	}

}
