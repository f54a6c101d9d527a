/*
 * Fetches shop types via the argument-free HttpService.getShopTypes. Its type parameter nests the
 * List of ShopType inside BaseResultEntity, whereas the other list fetchers here use a bare List.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.entity.ShopType;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import rx.Observable;

public class GetShopTypesApi extends BaseEntity<BaseResultEntity<List<ShopType>>> {

    public GetShopTypesApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getShopTypes();
    }


}
