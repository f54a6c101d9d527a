/*
 * Builds the request for one page of a user's posts. Callers fill userId, pageNumber and pageSize
 * through the setters, then getObservable hands all three to HttpService.getUserPostList and
 * returns its Observable unchanged.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.YmPost;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import rx.Observable;

/**
 * The posts a user published, one page at a time.
 */
public class GetUserPostListApi extends BaseEntity<List<YmPost>> {

    /**
     * All three parameters are wrapper types with no default, so any that is not set before
     * getObservable runs is passed as null.
     */
    Long userId;
    Integer pageNumber;
    Integer pageSize;

    public GetUserPostListApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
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
    public Observable getObservable(HttpService methods) {
        return methods.getUserPostList(userId, pageNumber, pageSize);
    }
}
