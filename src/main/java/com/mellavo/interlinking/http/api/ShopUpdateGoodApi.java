/*
 * Updates an existing good by sending the same fields as ShopAddGoodApi plus goodId to
 * httpService.shopUpdateGood.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

public class ShopUpdateGoodApi extends BaseEntity<BaseResultEntity> {

    Long userId;
    String sessionId;
    /**
     * goodId picks which good is changed, and it is the only field that the add request lacks.
     */
    Long goodId;
    Long goodTypeId;
    String goodsName;
    String goodsDesc;
    /**
     * The prices are boxed Doubles, so any price left unset is sent as null rather than zero.
     */
    Double price;
    Double cheapPrice;
    String goodImages;
    String cheapPriceJson;

    public void setUserId(Long userId) {
        this.userId = userId;
    }
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
    public void setGoodId(Long goodId) {
        this.goodId = goodId;
    }
    public void setGoodTypeId(Long goodTypeId) {
        this.goodTypeId = goodTypeId;
    }
    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }
    public void setPrice(Double price) {
        this.price = price;
    }
    public void setGoodImages(String goodImages) {
        this.goodImages = goodImages;
    }
    public void setCheapPriceJson(String cheapPriceJson) {
        this.cheapPriceJson = cheapPriceJson;
    }

    public void setCheapPrice(Double cheapPrice) {
        this.cheapPrice = cheapPrice;
    }

    public ShopUpdateGoodApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // goodId is passed first, before userId and sessionId, unlike its third place in the field
        // order. The remaining arguments follow field order, with cheapPrice before the images and
        // JSON.
        return httpService.shopUpdateGood(goodId, userId, sessionId, goodTypeId, 
                goodsName, goodsDesc, price, cheapPrice, 
                goodImages, cheapPriceJson);
    }
}
