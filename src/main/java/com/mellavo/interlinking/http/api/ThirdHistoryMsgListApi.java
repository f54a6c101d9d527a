/*
 * Holds the parameters for one page of third-party chat history and turns them into a request that
 * yields a list of IMMessage. A caller builds it with a listener and an activity and fills the
 * fields through the setters. When getObservable is called with an HttpService, the stored values
 * are passed to thirdHistoryMsgList.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.IMMessage;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import rx.Observable;

/**
 * 第三方聊天记录查询
 */
@SuppressWarnings("unchecked")
public class ThirdHistoryMsgListApi extends BaseEntity<List<IMMessage>> {

	Long userId;
	String sessionId;
	Integer pageNo;
	Long otherUserId;
	Integer imPlatformType;

	public ThirdHistoryMsgListApi(HttpOnNextListener listener, RxAppCompatActivity context) {
		super(listener, context);
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setPageNo(Integer pageNo) {
		this.pageNo = pageNo;
	}

	public void setOtherUserId(Long otherUserId) {
		this.otherUserId = otherUserId;
	}

	public void setImPlatformType(Integer imPlatformType) {
		this.imPlatformType = imPlatformType;
	}

	@Override
	public Observable getObservable(HttpService apiService) {
		// The argument order differs from the field order: otherUserId comes second, ahead of
		// sessionId. Any field that was never set is passed as null.
		return apiService.thirdHistoryMsgList(userId, otherUserId, sessionId, pageNo, imPlatformType);
	}

}
