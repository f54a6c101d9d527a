/*
 * Fetches the list of SupportPrice entries from httpService.getRewardType. The request takes no
 * parameters, so it can run right after construction.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.SupportPrice;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import rx.Observable;

public class RewardTypeApi extends BaseEntity<List<SupportPrice>> {

    public RewardTypeApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        // Both flags are false, so this request runs without progress display or cancel being
        // switched on.
        setShowProgress(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getRewardType();
    }

}
