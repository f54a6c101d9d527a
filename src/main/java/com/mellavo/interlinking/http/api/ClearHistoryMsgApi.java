/*
 * Wraps the HttpService.clearHistoryMsg call for a user id, a session id and another user's id,
 * which setters store and getObservable forwards.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

public class ClearHistoryMsgApi extends BaseEntity<BaseResultEntity> {
    Long userId;
    String sessionId;
    Long otherUserId;

    public ClearHistoryMsgApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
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
    public Observable getObservable(HttpService httpService) {
        // The order here differs from the fields: otherUserId goes second and sessionId last, so
        // edits must keep this order rather than copying the field order.
        return httpService.clearHistoryMsg(userId, otherUserId, sessionId);
    }
}
