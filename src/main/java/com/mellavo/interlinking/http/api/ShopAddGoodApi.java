/*
 * Builds a request that adds a good to a shop. The setters collect the user's identity, a good
 * type, name, description, two prices, an images string and a JSON string, and getObservable
 * passes all nine to httpService.shopAddGood.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

public class ShopAddGoodApi extends BaseEntity<BaseResultEntity> {

    Long userId;
    String sessionId;
    Long goodTypeId;
    String goodsName;
    String goodsDesc;
    /**
     * Both prices are boxed Doubles, so an unset price is sent as null, and no rounding or range
     * check happens here.
     */
    Double price;
    Double cheapPrice;
    /**
     * goodImages and cheapPriceJson are plain strings. Any joining of images or building of JSON
     * must be done by the caller before calling the setter.
     */
    String goodImages;
    String cheapPriceJson;

    public void setUserId(Long userId) {
        this.userId = userId;
    }
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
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

    public ShopAddGoodApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // Arguments follow the field order, so cheapPrice comes before the images and JSON even
        // though its setter is declared last.
        return httpService.shopAddGood(userId, sessionId, goodTypeId, 
                goodsName, goodsDesc, price, cheapPrice, 
                goodImages, cheapPriceJson);
    }

}
