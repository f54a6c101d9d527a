/*
 * Loads one certification record by id as CertifiedInfo; no user or session is sent.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.CertifiedInfo;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

/**
 * 获取认证信息详情
 */

public class CertifiedInfApi extends BaseEntity<CertifiedInfo> {
    /**
     * Must be set through setId before the request runs; otherwise null is passed.
     */
    Long id;

    public CertifiedInfApi(HttpOnNextListener onNextListener, RxAppCompatActivity activity) {
        super(onNextListener,activity);
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.certifiedInfo(id);
    }
}
