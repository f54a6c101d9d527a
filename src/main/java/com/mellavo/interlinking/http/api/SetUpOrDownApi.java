/*
 * Sends an enable value for one good, picked by goodId, on behalf of the user given by id and
 * session, through httpService.setUpOrDown.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

public class SetUpOrDownApi extends BaseEntity<BaseResultEntity> {

    Long userId;
    String sessionId;
    Long goodId;
    /**
     * enable is an Integer passed as is; its allowed values are not checked here.
     */
    Integer enable;

    public void setUserId(Long userId) {
        this.userId = userId;
    }
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
    public void setGoodId(Long goodId) {
        this.goodId = goodId;
    }
    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public SetUpOrDownApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // Argument order matches the field order.
        return httpService.setUpOrDown(userId, sessionId, goodId, enable);

    }
}
