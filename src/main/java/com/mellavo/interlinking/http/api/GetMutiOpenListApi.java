/*
 * Fetches a List of MutiOpen through HttpService.getMutiOpenList, passing the one serviceType
 * value.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.MutiOpen;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import rx.Observable;

public class GetMutiOpenListApi extends BaseEntity<List<MutiOpen>> {

    Integer serviceType;

    public void setServiceType(Integer serviceType) {
        this.serviceType = serviceType;
    }

    public GetMutiOpenListApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(HttpService httpService) {


        // serviceType is a boxed Integer, so if setServiceType was never called the service
        // receives null, not 0.
        return httpService.getMutiOpenList(serviceType);
    }
}
