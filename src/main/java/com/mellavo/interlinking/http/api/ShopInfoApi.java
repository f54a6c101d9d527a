/*
 * Fetches one YmShop by shopId for the user given by id and session, through httpService.shopInfo.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.YmShop;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

public class ShopInfoApi extends BaseEntity<YmShop> {

    Long userId;
    String sessionId;
    Long shopId;

    public void setUserId(Long userId) {
        this.userId = userId;
    }
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public ShopInfoApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        // No progress or cancel flag is set here.
        super(listener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // Argument order matches the field order.
        return httpService.shopInfo(userId,sessionId,shopId);
    }
}
