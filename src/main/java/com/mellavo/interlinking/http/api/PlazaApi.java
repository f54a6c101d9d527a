/*
 * Loads the plaza list by calling getPiazzaList2 with no arguments and types the reply as a list
 * of Plaza. The constructor turns off showProgress and cancel, and since there are no setters, an
 * instance is ready to use once built.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.Plaza;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import rx.Observable;

public class PlazaApi extends BaseEntity<List<Plaza>> {


    public PlazaApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        setShowProgress(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getPiazzaList2();
    }
}
