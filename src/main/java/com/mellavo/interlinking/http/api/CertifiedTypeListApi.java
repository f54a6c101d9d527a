/*
 * Fetches the list of certification types as CertifiedType entries; it takes no parameters and
 * keeps the base class settings.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.CertifiedType;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import rx.Observable;

/**
 * 获取认证类型信息列表
 *
 */
public class CertifiedTypeListApi extends BaseEntity<List<CertifiedType>> {

    public CertifiedTypeListApi(HttpOnNextListener onNextListener, RxAppCompatActivity activity) {
        super(onNextListener,activity);

    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // The call carries no arguments, so the server returns the same list to every caller.
        return httpService.certifiedTypeList();
    }
}
