/*
 * Runs each api request object through one shared Retrofit service and delivers the outcome to
 * that object's listener. doHttpDeal hands the request to subscribe. subscribe asks the request
 * for its Observable, maps the raw reply through the request itself, moves the work to an IO
 * thread and the callbacks to the main thread, and ties the stream to the activity's lifetime.
 * ProgressSubscriber wraps the listener: it shows an optional dialog before the call starts and
 * closes it on completion or error, showing a toast for some errors. HttpUploadManager reuses
 * subscribe and ProgressSubscriber with its own client.
 */
package com.mellavo.interlinking.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.mellavo.interlinking.config.GlobalConfig;
import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.exception.HttpTimeException;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sends every http/api request to GlobalConfig.SERVER_URL and hands its result to the request's
 * listener on the main thread, for as long as the request's activity lives.
 */
public class HttpManager {
    /**
     * Connect timeout in seconds; read and write timeouts are left at OkHttp's defaults.
     */
    private static final int DEFAULT_TIMEOUT = 60;
    /**
     * Built eagerly when the class loads, so the client and the service exist once for the whole
     * process.
     */
    private static final HttpManager INSTANCE = new HttpManager();

    private final HttpService httpService;

    private HttpManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();
        // The service is created once here, and GlobalConfig.SERVER_URL is read only at this
        // point, so later changes to it do not reach this instance.
        httpService = new Retrofit.Builder().client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(GlobalConfig.SERVER_URL)
                .build()
                .create(HttpService.class);
    }

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public void doHttpDeal(BaseEntity basePar) {
        // A new subscriber for each call keeps each request's dialog and listener apart.
        subscribe(basePar, httpService, new ProgressSubscriber(basePar));
    }

    /** Runs the request on an IO thread and reports to the subscriber on the main thread. */
    @SuppressWarnings("unchecked")
    static void subscribe(BaseEntity basePar, HttpService service, Subscriber<Object> subscriber) {
        // basePar also serves as the map function, turning the raw reply into what the listener
        // receives, and anything it throws arrives at onError. unsubscribeOn moves the cancelling
        // of the call off the caller's thread.
        Observable observable = basePar.getObservable(service)
                .map(basePar)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // Without an activity the stream is not bound and runs until it ends by itself. With one,
        // it stops when the activity is destroyed, so callbacks do not reach a dead screen.
        RxAppCompatActivity activity = basePar.getRxAppCompatActivity();
        if (activity != null) {
            observable = observable.compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }
        // Subscribing calls the subscriber's onStart on this thread before the request is sent.
        observable.subscribe(subscriber);
    }

    /** Shows a progress dialog while the request runs and reports its end to the listener. */
    static class ProgressSubscriber extends Subscriber<Object> {
        private final BaseEntity api;
        /**
         * Written in onStart and cleared in dismiss, but read from the upload thread by
         * UploadSubscriber, hence volatile.
         */
        protected volatile ProgressDialog dialog;

        ProgressSubscriber(BaseEntity api) {
            this.api = api;
        }

        @Override
        public void onStart() {
            Context context = api.getRxAppCompatActivity();
            // The dialog is shown only when the request asks for it and its activity exists and is
            // not finishing; otherwise dialog stays null and dismiss has nothing to do.
            if (api.isShowProgress() && context != null && !api.getRxAppCompatActivity().isFinishing()) {
                dialog = newDialog(context);
                // When not cancelable, the back key and taps outside leave the dialog up until the
                // request ends.
                dialog.setCancelable(api.isCancel());
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        // Unsubscribing stops the call and any later onNext, onError or
                        // onCompleted, so the listener hears onCancel instead.
                        if (!isUnsubscribed()) {
                            unsubscribe();
                        }
                        if (api.getListener() != null) {
                            api.getListener().onCancel();
                        }
                    }
                });
                dialog.show();
            }
        }

        /**
         * Hook for subclasses; UploadSubscriber returns a horizontal percent dialog here.
         */
        protected ProgressDialog newDialog(Context context) {
            return new ProgressDialog(context);
        }

        private void dismiss() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Clearing the field lets UploadSubscriber's pending progress updates skip a closed
            // dialog.
            dialog = null;
        }

        @Override
        public void onCompleted() {
            dismiss();
        }

        @Override
        public void onError(Throwable e) {
            // The dialog closes before any toast, and the listener is told of every error, whether
            // toasted or not.
            dismiss();
            Context context = api.getRxAppCompatActivity();
            if (context != null) {
                // An IOException, such as no connection or a timeout, gets a fixed network
                // message. An HttpTimeException gets its own message only for the ERROR and
                // NOT_LOGIN codes, and any other error gets no toast.
                if (e instanceof IOException) {
                    SCToastUtil.showToast(context, "网络中断，请检查您的网络状态");
                } else if (e instanceof HttpTimeException && (((HttpTimeException) e).getCode() == HttpTimeException.ERROR
                        || ((HttpTimeException) e).getCode() == HttpTimeException.NOT_LOGIN)) {
                    SCToastUtil.showToast(context, e.getMessage());
                }
            }
            if (api.getListener() != null) {
                api.getListener().onError(e);
            }
        }

        @Override
        public void onNext(Object o) {
            if (api.getListener() != null) {
                // Runs on the main thread with the value already mapped by the request.
                api.getListener().onNext(o);
            }
        }
    }
}
