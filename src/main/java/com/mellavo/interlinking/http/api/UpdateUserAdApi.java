/*
 * Updates one of the user's ads. The setters store user, session, the ad's id and its new image
 * and link, and getObservable passes them to HttpService.updateUserAd in that order. Unlike the
 * other update requests, the constructor keeps the base entity's default progress and cancel
 * settings.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

/**
 * 更新广告
 */
public class UpdateUserAdApi extends BaseEntity<BaseResultEntity> {

    private Long userId;
    private String sessionId;
    /**
     * Id of the ad being changed; userId is passed separately, ahead of it.
     */
    private Long id;
    private String image;
    private String url;

    public UpdateUserAdApi(HttpOnNextListener listener, RxAppCompatActivity activity) {
        super(listener, activity);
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

    public void setImage(String image) {
        this.image = image;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.updateUserAd(userId, sessionId, id, image, url);
    }
}
