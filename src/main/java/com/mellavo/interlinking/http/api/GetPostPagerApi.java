/*
 * Fetches one page of PostPager entries for a theme via HttpService.getPostPager. Unlike its
 * siblings, its three fields are private, so they can only be set through the setters.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.PostPager;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import rx.Observable;

public class GetPostPagerApi  extends BaseEntity<List<PostPager>> {
    private Long themeId;
    private Integer pageNumber;
    private Integer pageSize;

    public void setThemeId(Long themeId) {
        this.themeId = themeId;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public GetPostPagerApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(HttpService httpService) {


        // Theme, page number and page size are passed in that order; whether pageNumber starts at
        // zero or one is not fixed here, and any unset value goes out as null.
        return httpService.getPostPager(themeId, pageNumber, pageSize);
    }
}
