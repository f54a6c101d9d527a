/*
 * Wraps the HttpService.collectShop call for one shop, parameterised with BaseResultEntity rather
 * than the Long used by the good and video-post variants.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

public class CollectShopApi extends BaseEntity<BaseResultEntity> {

    Long userId;
    String sessionId;
    Long shopId;

    public CollectShopApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // Fields are read when this runs, not when they are set, so all three setters must be
        // called first; a skipped one is sent as null.
        return httpService.collectShop(userId, sessionId, shopId);
    }

}
