/*
 * Removes a saved entry from the user's collection: collectId names the entry, and userId and
 * sessionId identify the caller.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

/**
 * 取消收藏
 *
 */
public class CancelCollectionApi extends BaseEntity<BaseResultEntity> {

    Long userId, collectId;
    String sessionId;

    public CancelCollectionApi(HttpOnNextListener onNextListener, RxAppCompatActivity activity) {
        super(onNextListener,activity);
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setCollectId(Long collectId) {
        this.collectId = collectId;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // The arguments go in the order userId, sessionId, collectId, which is not the order in
        // which the fields are declared.
        return httpService.canclCollection(userId,sessionId,collectId);
    }
}
