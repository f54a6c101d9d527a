/*
 * Marks a third-party chat as read. The three setters fill boxed fields, and getObservable passes
 * them to HttpService.thirdReadChat, with the reply typed as BaseResultEntity.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

/**
 * 第三方聊天已读
 */
public class ThirdReadChatApi extends BaseEntity<BaseResultEntity> {

	Long userId;
	String sessionId;
	Long otherUserId;

	public ThirdReadChatApi(HttpOnNextListener listener, RxAppCompatActivity context) {
		super(listener, context);
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setOtherUserId(Long otherUserId) {
		this.otherUserId = otherUserId;
	}

	@Override
	public Observable getObservable(HttpService apiService) {
		// As in the history request, otherUserId is passed ahead of sessionId, and any field left
		// unset goes through as null.
		return apiService.thirdReadChat(userId, otherUserId, sessionId);
	}
}
