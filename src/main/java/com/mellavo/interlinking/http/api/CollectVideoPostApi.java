/*
 * Wraps the HttpService.collectVideoPost call, parameterised with Long; user id, session id and
 * post id are stored by setters and forwarded in that same order.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

public class CollectVideoPostApi extends BaseEntity<Long> {
    Long userId;
    String sessionId;
    Long postId;

    public CollectVideoPostApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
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
    public Observable getObservable(HttpService httpService) {
        // Nothing is validated here, so a null post id or session reaches the service call
        // unchanged.
        return httpService.collectVideoPost(userId, sessionId, postId);
    }
}
