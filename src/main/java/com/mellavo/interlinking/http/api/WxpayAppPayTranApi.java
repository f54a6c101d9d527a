/*
 * Takes the same three inputs as the wallet payment request but sends them to
 * HttpService.wxpayAppPayTran. The reply is parsed into a WXPay object instead of a
 * BaseResultEntity.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.WXPay;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

/**
 * 微信APP支付交易订单
 */
public class WxpayAppPayTranApi extends BaseEntity<WXPay> {

	Long userId;
	String sessionId;
	String tranOrderId;

	public WxpayAppPayTranApi(HttpOnNextListener listener, RxAppCompatActivity context) {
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
		// Fields left unset reach the service as null. Unlike the theme and list requests, the
		// constructor leaves the progress and cancel settings untouched.
		return apiService.wxpayAppPayTran(userId, sessionId, tranOrderId);
	}
}
