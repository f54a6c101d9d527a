/*
 * Sends the user id, session id and a postId to httpService.supportVideo and expects a
 * BaseResultEntity.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

public class SupportVideoApi extends BaseEntity<BaseResultEntity> {

    Long userId;
    String sessionId;
    Long postId;

    public void setUserId(Long userId) {
        this.userId = userId;
    }
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setPostId(Long postId) {
        this.postId = postId;
    }

    public SupportVideoApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        // Only the listener and activity go to the base; no progress or cancel flag is set here.
        super(listener, rxAppCompatActivity);
    }



    @Override
    public Observable getObservable(HttpService httpService) {
        // Argument order matches the field order. Every field is boxed or a string, so any unset
        // field is sent as null.
        return httpService.supportVideo(userId, sessionId, postId);
    }
}
