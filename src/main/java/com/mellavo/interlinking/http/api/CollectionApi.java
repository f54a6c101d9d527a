/*
 * Wraps HttpService.collectionPost for one post, taking the same three inputs as
 * CollectVideoPostApi but calling a different service method.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

public class CollectionApi extends BaseEntity<Long> {

    Long userId;
    String sessionId;
    Long postId;

    public CollectionApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        // Both the progress flag and the cancel flag are switched on at construction, so every
        // instance carries them before any setter runs.
        setShowProgress(true);
        setCancel(true);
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
        return httpService.collectionPost(userId, sessionId, postId);
    }
}
