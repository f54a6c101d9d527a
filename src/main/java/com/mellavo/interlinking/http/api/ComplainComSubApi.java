/*
 * Builds a complaint submission from eight inputs and sends them through
 * HttpService.complainComSub. Setters fill the fields in any order; getObservable reads them only
 * when called, and the constructor turns on both the cancel and the progress flags.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

/**
 * 投诉
 *
 */
public class ComplainComSubApi extends BaseEntity<BaseResultEntity> {

    Long userId;
    String sessionId;
    Long complainTypeId;
    Long postId;
    Long comUserId;
    String comText;
    String images;
    Integer type;

    public ComplainComSubApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setCancel(true);
        setShowProgress(true);
    }

    public void setComplainTypeId(Long complainTypeId) {
        this.complainTypeId = complainTypeId;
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

    public void setComUserId(Long comUserId) {
        this.comUserId = comUserId;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setComText(String comText) {
        this.comText = comText;
    }

    public void setImages(String images) {
        this.images = images;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // complainTypeId leads and type comes before comText and images, an order that differs
        // from the field layout; keep it when editing, since the two String arguments comText and
        // images would swap without a compile error.
        return httpService.complainComSub(complainTypeId, userId, sessionId, postId, comUserId, type, comText, images);
    }
}
