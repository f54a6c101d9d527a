/*
 * Pays an existing transaction order from the user's wallet. userId, sessionId and the tranOrderId
 * string are forwarded to HttpService.goWalletPayTran, and the answer is typed as
 * BaseResultEntity.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

/**
 * 钱包支付交易订单
 */
public class WalletPayTranApi extends BaseEntity<BaseResultEntity> {

	Long userId;
	String sessionId;
	/**
	 * The order identifier is kept as a String rather than a Long like the other identifiers, and
	 * it is passed through unchanged.
	 */
	String tranOrderId;

	public WalletPayTranApi(HttpOnNextListener listener, RxAppCompatActivity context) {
		super(listener, context);
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setTranOrderId(String tranOrderId) {
		this.tranOrderId = tranOrderId;
	}

	@Override
	public Observable getObservable(HttpService apiService) {
		return apiService.goWalletPayTran(userId, sessionId, tranOrderId);
	}
}
