/*
 * Wraps HttpService.deletePost for one post; the progress flag is switched on in the constructor,
 * and the user id, session id and post id set afterwards are read only when getObservable runs.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

public class DeletePostApi extends BaseEntity<BaseResultEntity> {

    Long userId;
    String sessionId;
    Long postId;

    public DeletePostApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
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
        // The three values go out in user, session, post order, the same order used by the good
        // and shop variants.
        return httpService.deletePost(userId, sessionId, postId);
    }
}
