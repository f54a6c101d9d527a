/*
 * Request object deleting one video post; the caller sets user id, session id and video id, then
 * sends it.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

/**
 * 删除视频: deletes one of the logged-in user's videos by its id.
 */
public class DeleteVideoPostApi extends BaseEntity<BaseResultEntity> {
    Long userId;
    String sessionId;
    Long id;

    public DeleteVideoPostApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        // Progress and cancel behaviour come from BaseEntity's defaults.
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
    public Observable getObservable(HttpService httpService) {
        // Unlike the other requests here, the id goes first, then user id and session id, matching
        // this HttpService method's order.
        return httpService.deleteVideoPost(id, userId, sessionId);
    }
}
