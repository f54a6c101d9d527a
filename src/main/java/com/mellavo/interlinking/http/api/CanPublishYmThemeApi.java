/*
 * Fetches the themes the logged-in user may publish to, with some basic details of each, as a list
 * of YmTheme; the caller sets no parameters.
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
 * 获取可以发布的主题及部分基本信息，用于登录后获取用户可以发布的类型
 *
 */
public class CanPublishYmThemeApi extends BaseEntity<List<YmTheme>> {

    public CanPublishYmThemeApi(HttpOnNextListener onNextListener, RxAppCompatActivity activity) {
        super(onNextListener,activity);

    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // The argument is a fixed 1 on every call, and the class has no setter to change it.
        return httpService.canPublishYmTheme(1);
    }
}
