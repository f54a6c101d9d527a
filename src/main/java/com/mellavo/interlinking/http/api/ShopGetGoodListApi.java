/*
 * Requests a page of YmProduct entries from httpService.shopGetGoodList, filtered by seller, good
 * type, name and shop.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.YmProduct;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import rx.Observable;

public class ShopGetGoodListApi extends BaseEntity<List<YmProduct>> {

    /**
     * There are no user or session fields; every filter is a boxed number or a string, so any
     * filter left unset reaches the service as null.
     */
    Long saleUserId;
    String goodsName;
    Long goodTypeId;
    Integer pageNumber;
    Integer pageSize;
    Long shopId;

    public void setGoodTypeId(Long goodTypeId) {
        this.goodTypeId = goodTypeId;
    }
    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }
    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }
    public void setSaleUserId(Long saleUserId) {
        this.saleUserId = saleUserId;
    }

    public ShopGetGoodListApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // goodTypeId goes before goodsName here, the reverse of the field order. pageNumber and
        // pageSize follow the name, and shopId comes last.
        return httpService.shopGetGoodList(saleUserId, goodTypeId, goodsName, pageNumber, pageSize, shopId);
    }
}
