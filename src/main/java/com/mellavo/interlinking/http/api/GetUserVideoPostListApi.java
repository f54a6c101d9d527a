/*
 * Builds the request for one page of a user's videos. The setters store userId, pageNumber and
 * pageSize, and getObservable forwards them in that order to HttpService.getUserVideoPostList.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.YmVideoPost;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import rx.Observable;

/**
 * 用户视频列表: the published videos of one user, a page at a time.
 */
public class GetUserVideoPostListApi extends BaseEntity<List<YmVideoPost>> {
    /**
     * There are no defaults here: an unset field reaches the service call as null.
     */
    Long userId;
    Integer pageNumber;
    Integer pageSize;

    public GetUserVideoPostListApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        // Made in the constructor, so the setting applies from creation, before any setter or
        // getObservable call; unlike GetUserPostListApi, this class passes false.
        setShowProgress(false);
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getUserVideoPostList(userId, pageNumber, pageSize);
    }
}
