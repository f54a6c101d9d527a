/*
 * Request object for one page of ads filtered by type; the caller sets type, page number and page
 * size, then hands it to an http manager.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.AppAd;
import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import rx.Observable;

/**
 * 广告列表（按广告位类型）
 */
public class AppAdApi extends BaseEntity<List<AppAd>> {

    Integer type;
    Integer pageNumber;
    Integer pageSize;

    public AppAdApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        // Loads quietly with no dialog; the cancel flag matters only when a dialog is shown.
        setShowProgress(false);
        setCancel(false);
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // Values are read at subscribe time, in the order type, page number, page size; unset ones
        // go as null.
        return httpService.findAdList(type, pageNumber, pageSize);
    }
}
