/*
 * Fetches the list of PostType values through HttpService.getPostTypes. It takes no input and sets
 * no flags, so a freshly constructed instance is ready for getObservable.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.PostType;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import rx.Observable;

public class GetPostTypesApi extends BaseEntity<List<PostType>> {
    public GetPostTypesApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getPostTypes();
    }
}
