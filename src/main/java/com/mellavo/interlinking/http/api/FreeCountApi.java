/*
 * Request object fetching how many free top placements the user has left, typed on Count and keyed
 * by user id and session id.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.Count;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

/**
 * 剩余免费置顶次数
 */
public class FreeCountApi extends BaseEntity<Count> {

    Long userId;
    String sessionId;

    public FreeCountApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        // Loads quietly with no dialog.
        setShowProgress(false);
        setCancel(false);
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // Both values are read at subscribe time.
        return httpService.getFreeCount(userId, sessionId);
    }
}
