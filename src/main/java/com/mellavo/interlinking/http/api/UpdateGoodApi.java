/*
 * Updates a product linked to a special sale. The caller sets the user, session and product id,
 * plus the new name, price, image, link and description. getObservable then passes all eight
 * values to HttpService.updateGood in that order. The reply is typed as BaseResultEntity.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

/**
 * 更新商品（特卖关联商品）
 */
public class UpdateGoodApi extends BaseEntity<BaseResultEntity> {

    Long userId;
    String sessionId;
    Long goodId;
    String goodsName;
    /**
     * A Double, so an unset price is sent as null rather than 0.
     */
    Double price;
    String image;
    String url;
    String goodsDesc;

    public UpdateGoodApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        // Unlike the list requests, this write has the showProgress flag on and cancel off.
        setShowProgress(true);
        setCancel(false);
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setGoodId(Long goodId) {
        this.goodId = goodId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.updateGood(userId, sessionId, goodId, goodsName, price, image, url, goodsDesc);
    }
}
