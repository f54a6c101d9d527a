package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.IsPay;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

/**
 * Puts an item of a service on top for free; IsPay tells whether the day's free top was used.
 */
public class RefreshFreeApi extends BaseEntity<IsPay> {

    Long userId;

    String sessionId;

    Long id;

    Integer serviceType;

    public RefreshFreeApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        setShowProgress(true);
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setServiceType(Integer serviceType) {
        this.serviceType = serviceType;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.refreshFree(userId, sessionId, id, serviceType);
    }
}
