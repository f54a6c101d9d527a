/*
 * Requests the list of short-video themes with no parameters through
 * HttpService.findVideoThemeList and types the result as a list of YmVideoTheme.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.YmVideoTheme;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import rx.Observable;

/**
 * 小视频主题列表
 */
@SuppressWarnings("unchecked")
public class YmVideoThemeApi extends BaseEntity<List<YmVideoTheme>> {

	public YmVideoThemeApi(HttpOnNextListener listener, RxAppCompatActivity context) {
		super(listener, context);
		// Progress display and cancelling are off, matching the theme, comment and video post list
		// requests in this package.
		setShowProgress(false);
		setCancel(false);
	}

	@Override
	public Observable getObservable(HttpService apiService) {

		return apiService.findVideoThemeList();
	}

}
