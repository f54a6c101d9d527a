/*
 * Builds the request for one page of the logged-in user's products. The setters store user,
 * session, shelf state and paging. getObservable reads those fields when it is called and passes
 * them to HttpService.shopMineGoodList, so every setter must run before it, and any field left
 * unset goes through as null. The reply is typed as a list of YmProduct.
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
 * One page of the logged-in user's own products that are on sale (enable 1) or off the shelf (0).
 */
public class ShopMineGoodListApi extends BaseEntity<List<YmProduct>> {

    Long userId;

    String sessionId;

    Integer enable;

    Integer pageNumber;

    Integer pageSize;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public ShopMineGoodListApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        // The showProgress flag is off for this list request.
        setShowProgress(false);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // The argument order must match shopMineGoodList's parameters: user, session, enable, page
        // number, page size.
        return methods.shopMineGoodList(userId, sessionId, enable, pageNumber, pageSize);
    }
}
