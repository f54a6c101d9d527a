/*
 * Fetches another user's profile as YmUserInfo by passing the caller's user id and session id and
 * the target otherUserId to otherUserInfo. Setters only store values, and nothing is sent until
 * getObservable is invoked.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.YmUserInfo;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

/**
 * 获取别人信息
 */

public class OtherUserInfoApi extends BaseEntity<YmUserInfo> {

    Long userId;

    String sessionId;

    Long otherUserId;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setOtherUserId(Long otherUserId) {
        this.otherUserId = otherUserId;
    }

    /**
     * Disables showProgress and cancel on the base request.
     */
    public OtherUserInfoApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        setShowProgress(false);
        setCancel(false);
    }

    /**
     * Ids that were never set are passed as null.
     */
    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.otherUserInfo(userId,sessionId,otherUserId);
    }
}
