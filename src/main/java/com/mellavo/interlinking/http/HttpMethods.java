/*
 * Singleton that builds one Retrofit client over OkHttp and turns HttpService calls into Rx
 * observables that report on the Android main thread. The holder class creates the instance on the
 * first getInstance call, so the client and the service are built once and shared. Each public
 * method maps the raw response through HttpResultFunc and hands it to toSubscribe, which runs the
 * request on the IO scheduler and calls the subscriber on the main thread.
 */
package com.mellavo.interlinking.http;

import com.mellavo.interlinking.entity.LoginInfo;
import com.mellavo.interlinking.entity.YmPost;

import java.util.List;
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
 * 实际发出网络请求的执行者
 *
 */
public class HttpMethods {
    /**
     * Every HttpService path is resolved against this root; Retrofit requires a base URL to end
     * with a slash.
     */
    public static final String BASE_URL = "http://www.app-server.example/";

    /**
     * In seconds, and applied only to connecting, so OkHttp's default read and write timeouts stay
     * in place.
     */
    private static final int DEFAULT_TIMEOUT = 60;

    private Retrofit retrofit;
    private HttpService httpService;

    //构造方法--私有
    private HttpMethods() {
        //手动创建一个OkHttpClient并设置超时时间
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);


        // Gson converts the JSON bodies, and the RxJava adapter lets HttpService methods return
        // Observable.
        retrofit = new Retrofit.Builder().client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(BASE_URL)
                .build();

        httpService = retrofit.create(HttpService.class);
    }

    //在访问HttpMethods时创建单例
    private static class SingletonHolder {
        /**
         * Created when SingletonHolder is first loaded, which is the first getInstance call; class
         * initialization runs only once, even across threads.
         */
        private static final HttpMethods INSTANCE = new HttpMethods();
    }

    //获取单例
    public static HttpMethods getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 设置线程并订阅
     *
     * @param observable
     * @param subscriber
     * @param <T>
     */
    private <T> void toSubscribe(Observable<T> observable, Subscriber<T> subscriber) {
        //这里是链式调用 将最初发出请求的被观察者的工作线程设置为Schedulers.io()即子线程
        observable.subscribeOn(Schedulers.io())
                //取消订阅时调用的方法执行在IO线程
                .unsubscribeOn(Schedulers.io())
                //最后从请求到响应两个事件的执行线程设置为Android的主线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Paged request for a theme's posts; HttpResultFunc maps the response to the post list before
     * the subscriber sees it.
     */
    public void getForumList(Subscriber<List<YmPost>> subscriber, Integer pageNumber, Integer pageSize,
                             String orderBy, Long themeId, Integer type) {
        Observable<List<YmPost>> observable = httpService.findPostListByThemeId(pageNumber, pageSize, orderBy, themeId, type).map(new HttpResultFunc<>());
        toSubscribe(observable, subscriber);
    }


    /**
     * Sends the login and device fields in the listed order; HttpResultFunc unwraps the reply into
     * LoginInfo.
     */
    public void login(Subscriber<LoginInfo> subscriber, String username, String pwd, String imei,
                      String model, String platform, String appVersion, int loginType, String imeiCode) {
        Observable<LoginInfo> observable = httpService.login(username, pwd, imei, model, platform, appVersion, loginType, imeiCode).map(new HttpResultFunc<>());
        toSubscribe(observable, subscriber);
    }


}
