/*
 * Request object for one page of posts under a theme. The caller sets paging, sort order and theme
 * id; no login values are sent.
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
 * 根据主题获取帖子
 */
public class FindPostByThemeIdApi extends BaseEntity<List<YmPost>> {

    Integer pageNumber;
    Integer pageSize;
    String orderBy;
    Long themeId;
    Integer isTop;

    public FindPostByThemeIdApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        // Loads without a dialog; the cancel flag has no effect without one.
        setShowProgress(false);
        setCancel(false);
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public void setThemeId(Long themeId) {
        this.themeId = themeId;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // Arguments are page number, page size, sort order, theme id and isTop, read at subscribe
        // time.
        return httpService.findPostListByThemeId(pageNumber, pageSize, orderBy, themeId, isTop);
    }
}
