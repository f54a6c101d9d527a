/*
 * Collects the post id and the amount, with the user's userId and sessionId, and getObservable
 * passes them to HttpService.rewardPostCustomer in field order.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.TranOrder;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

/**
 * 打赏帖子：生成打赏订单
 */
public class RewardPostCustomerApi extends BaseEntity<TranOrder> {

    Long userId;
    String sessionId;
    /**
     * A Double, so the amount is binary floating point: 0.1, for example, is held only
     * approximately. An unset amount is passed as null.
     */
    Double money;
    Long id;

    public RewardPostCustomerApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        // Progress true and cancel false are set in the constructor, before any setter runs.
        setCancel(false);
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setMoney(Double money) {
        this.money = money;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.rewardPostCustomer(userId, sessionId, money, id);
    }
}
