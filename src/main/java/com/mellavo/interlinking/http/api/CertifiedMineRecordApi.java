/*
 * Request object fetching the user's certification application record, typed on CertifiedDetail;
 * it needs only the user id and session id.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.CertifiedDetail;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

/**
 * 获取我的认证申请记录
 */
public class CertifiedMineRecordApi extends BaseEntity<CertifiedDetail> {
    Long userId;
    String sessionId;

    public CertifiedMineRecordApi(HttpOnNextListener onNextListener, RxAppCompatActivity activity) {
        // BaseEntity's default progress and cancel settings apply.
        super(onNextListener, activity);
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // Both values are read at subscribe time, so set them before doHttpDeal.
        return httpService.certifiedMineRecord(userId, sessionId);
    }
}
