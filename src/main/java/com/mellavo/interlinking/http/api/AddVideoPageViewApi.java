/*
 * Records a view on the video post given by postId; only the post id is sent, with no user or
 * session.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

/**
 * 添加视频的阅读量
 *
 */
public class AddVideoPageViewApi extends BaseEntity<BaseResultEntity> {


    /**
     * If setPostId is never called this stays null and is passed to HttpService as it is.
     */
    Long postId;

    public AddVideoPageViewApi(HttpOnNextListener onNextListener, RxAppCompatActivity activity) {
        super(onNextListener,activity);
    }

    public void setPostId(Long postId) {
        this.postId = postId;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.addVideoPageViews(postId);
    }
}
