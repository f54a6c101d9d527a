/*
 * Builds a paged request for the home page post list. Callers set the page number, page size and
 * ordering, and getObservable hands them to homePagePostListNoContent, with results typed as a
 * list of YmPost.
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
 * 首页列表帖子
 */

public class HomePagePostListNoContentApi extends BaseEntity<List<YmPost>> {

    /**
     * Page number, sent first in the call; its setter is named setGetPageNumber after this field.
     */
    Integer getPageNumber;

    Integer pageSize;

    String orderBy;

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public void setGetPageNumber(Integer getPageNumber) {
        this.getPageNumber = getPageNumber;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Switches off the base request's showProgress and cancel flags for this request.
     */
    public HomePagePostListNoContentApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        setShowProgress(false);
        setCancel(false);
    }

    /**
     * Fields are read here, so any not set beforehand are passed as null.
     */
    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.homePagePostListNoContent(getPageNumber,pageSize,orderBy);
    }
}
