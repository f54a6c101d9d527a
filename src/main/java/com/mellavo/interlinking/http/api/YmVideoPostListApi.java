/*
 * Fetches a page of short-video posts either for one theme or for the home page, choosing the
 * endpoint from themeId each time getObservable is called. Paging, sort order and isTop are set
 * through setters, and isTop only reaches the theme endpoint.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.YmVideoPost;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import rx.Observable;

/**
 * 小视频列表接口（首页或按主题）
 */
public class YmVideoPostListApi extends BaseEntity<List<YmVideoPost>> {

	private final String HOME_URL = "BbsVideo_homePageVideoPostList";
	private final String THEME_URL = "BbsVideo_findVideoPostListByThemeId";

	Integer pageNumber;
	Integer pageSize;
	String orderBy;
	Long themeId;
	Integer isTop;

	public void setPageNumber(Integer pageNumber) {
		this.pageNumber = pageNumber;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public void setThemeId(Long themeId) {
		this.themeId = themeId;
	}

	public void setIsTop(Integer isTop) {
		this.isTop = isTop;
	}

	public YmVideoPostListApi(HttpOnNextListener listener, RxAppCompatActivity context) {
		super(listener, context);
		setShowProgress(false);
		setCancel(false);
	}

	@Override
	public Observable getObservable(HttpService apiService) {
		// A themeId of null or -1 selects the home list. For example, themeId 7 calls
		// findVideoListByTheme, while -1 falls through to homeVideoPostList, which takes neither
		// themeId nor isTop.
		if (themeId != null && themeId.longValue() != -1) {
			return apiService.findVideoListByTheme(pageNumber, pageSize, orderBy, themeId, isTop);
		} else {
			return apiService.homeVideoPostList(pageNumber, pageSize, orderBy);
		}
	}

}
