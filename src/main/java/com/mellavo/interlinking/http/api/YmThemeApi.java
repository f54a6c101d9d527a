/*
 * Takes no parameters and asks HttpService.findThemeList for the theme list, typed as a list of
 * YmTheme. The constructor turns off the progress display and cancelling.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.YmTheme;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import rx.Observable;

/**
 * 主题列表
 */
@SuppressWarnings("unchecked")
public class YmThemeApi extends BaseEntity<List<YmTheme>>{

	public YmThemeApi(HttpOnNextListener listener, RxAppCompatActivity context) {
		super(listener, context);
		setShowProgress(false);
		setCancel(false);
	}

	@Override
	public Observable getObservable(HttpService apiService) {
		
		// With no fields to vary, every instance makes the same argument-free call.
		return apiService.findThemeList();
	}

}
