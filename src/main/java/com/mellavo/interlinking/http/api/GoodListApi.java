/*
 * Requests one page of the user's products. The setters fill userId, sessionId, pageNo and
 * pageSize, and getObservable passes them in that order to HttpService.getGoodList.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.YmProduct;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import rx.Observable;

/**
 * 我的商品（特卖关联商品）列表
 */
public class GoodListApi extends BaseEntity<List<YmProduct>> {

    Long userId;
    String sessionId;
    /**
     * pageNo and pageSize have no default here, so a caller that skips either one sends null for
     * it.
     */
    Integer pageNo;
    Integer pageSize;

    public GoodListApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(false);
        // Progress is set to false and cancel to false, both before any request is built.
        setCancel(false);
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getGoodList(userId, sessionId, pageNo, pageSize);
    }
}
