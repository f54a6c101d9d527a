/*
 * Collects the profile of a union login account (open id, union id, nick, image, sex, type), plus
 * device, system version, channel, usePl and app version. All eleven values go to loginByUnion on
 * HttpService when getObservable is called, and the response is typed as LoginInfo. Setters can
 * run in any order, since values are read only when getObservable runs.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.LoginInfo;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

public class LoginByUnionApi extends BaseEntity<LoginInfo> {

    String openId;

    String unionId;

    String unionNick;

    String unionImage;

    /**
     * This is a primitive int, as are unionType and usePl, so each goes out as 0 when its setter
     * is never called. Unset String fields go out as null.
     */
    int unionSex;

    int unionType;

    String device;

    String deviceSysVersion;

    String channelId;

    int usePl;

    String appVersion;

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setUnionNick(String unionNick) {
        this.unionNick = unionNick;
    }

    public void setUnionImage(String unionImage) {
        this.unionImage = unionImage;
    }

    public void setUnionSex(int unionSex) {
        this.unionSex = unionSex;
    }

    public void setUnionType(int unionType) {
        this.unionType = unionType;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDeviceSysVersion(String deviceSysVersion) {
        this.deviceSysVersion = deviceSysVersion;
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

    public LoginByUnionApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
    }

    /**
     * Arguments are positional and must stay in step with the loginByUnion parameter order.
     * Swapping two String fields here would still compile but send the wrong values.
     */
    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.loginByUnion(openId, unionId, unionNick, unionImage, unionSex, unionType,device, deviceSysVersion,channelId,usePl,appVersion);
    }
}
