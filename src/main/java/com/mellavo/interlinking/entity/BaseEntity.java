package com.mellavo.interlinking.entity;

import com.mellavo.interlinking.exception.HttpTimeException;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;
import rx.functions.Func1;

/**
 * Base of every request in http/api: it names the HttpService call, the listener that gets the
 * result, and the activity whose lifecycle the request is bound to. It also unwraps the server's
 * envelope: a ret other than success becomes an HttpTimeException with that code (a plain
 * failure carries the server's message).
 */
public abstract class BaseEntity<T> implements Func1<BaseResultEntity<T>, T> {
    private HttpOnNextListener listener;
    private RxAppCompatActivity rxAppCompatActivity;
    private boolean showProgress = true;
    private boolean cancel = false;

    public BaseEntity(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        this.listener = listener;
        this.rxAppCompatActivity = rxAppCompatActivity;
    }

    public abstract Observable getObservable(HttpService methods);

    public HttpOnNextListener getListener() {
        return listener;
    }

    public RxAppCompatActivity getRxAppCompatActivity() {
        return rxAppCompatActivity;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    @Override
    public T call(BaseResultEntity<T> result) {
        if (result.getRet() != BaseResultEntity.SUCCESS) {
            if (result.getRet() == HttpTimeException.ERROR && result.getMsg() != null) {
                throw new HttpTimeException(result.getMsg());
            }
            throw new HttpTimeException(result.getRet());
        }
        return result.getData();
    }
}
