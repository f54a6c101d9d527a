/*
 * Requests the ad data for one user as a UserAd. Only userId is sent, so no session value is part
 * of this call.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.UserAd;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

/**
 * 用户广告
 */
@SuppressWarnings("unchecked")
public class UserAdApi extends BaseEntity<UserAd>{
	
	private Long userId;
	
	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public UserAdApi(HttpOnNextListener listener, RxAppCompatActivity context) {
		super(listener, context);
		// Progress display and the cancel flag are both turned off here, the opposite of the
		// report request, which turns both on.
		setShowProgress(false);
		setCancel(false);
	}
	
	@Override
	public Observable getObservable(HttpService apiService) {
		return apiService.getUserAd(userId);
	}

}
