/*
 * Holds a user id and a good id, set through the setters, and turns them into the goodDetailUI
 * call on HttpService when getObservable runs. The response is typed as ProductDetail through the
 * BaseEntity parameter.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.ProductDetail;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

public class GoodDetailUIApi extends BaseEntity<ProductDetail> {


    Long goodId;

    Long userId;

    public void setGoodId(Long goodId) {
        this.goodId = goodId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public GoodDetailUIApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
    }

    /**
     * Reads both fields at call time, so the setters must run first, and an unset field goes in as
     * null. The user id is passed before the good id.
     */
    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.goodDetailUI(userId,goodId);
    }
}
