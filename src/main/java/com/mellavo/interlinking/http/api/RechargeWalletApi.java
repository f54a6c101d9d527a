/*
 * Requests a wallet recharge by passing a user id, session id and amount to rechargeWallet, and
 * types the reply as TranOrder.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.TranOrder;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

public class RechargeWalletApi extends BaseEntity<TranOrder> {

    Long userId;

    String sessionId;

    /**
     * Boxed Double, sent as given with no rounding or range check here. It is null if setMoney is
     * never called.
     */
    Double money;

    public RechargeWalletApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setMoney(Double money) {
        this.money = money;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Order is user id, session id, money.
     */
    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.rechargeWallet(userId,sessionId,money);
    }
}
