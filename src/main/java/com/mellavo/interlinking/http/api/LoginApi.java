/*
 * Gathers the credentials and device details for a password login in eight fields, set one by one.
 * getObservable hands all eight to HttpService.login in a fixed order and returns its Observable.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.LoginInfo;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

/**
 * 账号密码登录: phone number and password plus device details. The result is a LoginInfo.
 */
public class LoginApi extends BaseEntity<LoginInfo> {

    /**
     * Sent exactly as set, with no trimming or checks here.
     */
    String userName;

    String passWord;

    String device;

    String deviceSysVersion;

    String deviceCode;

    String channelId;

    /**
     * A primitive int, so unlike the String fields it is never null: if left unset it is sent as
     * 0.
     */
    int usePl;

    String appVersion;

    public LoginApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        // No base-class setting is changed, so this request keeps BaseEntity's own defaults.
        super(onNextListener, context);
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDeviceSysVersion(String deviceSysVersion) {
        this.deviceSysVersion = deviceSysVersion;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setUsePl(int usePl) {
        this.usePl = usePl;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // Any String field that was not set is passed as null; the positions must match the
        // parameters of HttpService.login.
        return httpService.login(userName, passWord, device, deviceSysVersion, deviceCode, channelId, usePl, appVersion);
    }
}
