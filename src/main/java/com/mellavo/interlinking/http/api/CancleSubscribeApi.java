/*
 * Request object for the follow-ending call; the caller sets user id, session id and record id,
 * then passes it to an http manager.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

/**
 * Ends a follow, by the follow record's id.
 */
public class CancleSubscribeApi extends BaseEntity<BaseResultEntity> {

    Long userId;
    String sessionId;
    Long id;

    public CancleSubscribeApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        // No flags are set here, so progress and cancel behaviour come from BaseEntity's defaults.
        super(listener, rxAppCompatActivity);
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // Fields are read when the request is subscribed, after the setters have run.
        return methods.cancleSubscribe(userId, sessionId, id);
    }
}
