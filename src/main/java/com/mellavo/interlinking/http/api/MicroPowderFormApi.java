/*
 * Abstract base that holds the twelve form fields of a mutual-fans entry with their setters. It
 * declares no getObservable itself; the two subclasses here supply one that reads these fields
 * directly, and each picks its own T.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * The fields of a mutual-fans entry, as publishing and editing one send them.
 */
public abstract class MicroPowderFormApi<T> extends BaseEntity<T> {

    /**
     * The fields are package-private, not private, so the subclasses in this package can read them
     * when they build the call.
     */
    Long userId;

    String sessionId;

    String image;

    String nick;

    Long provinceId;

    Long cityId;

    String wxNum;

    String qrCode;

    String groupQrCode;

    String title;

    String content;

    /**
     * A wrapper with no default: if left unset it reaches the subclass's call as null.
     */
    Integer openingType;

    public MicroPowderFormApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        // Only passes the listener and activity up; no base-class setting is made, so both
        // subclasses keep BaseEntity's defaults.
        super(onNextListener, context);
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setProvinceId(Long provinceId) {
        this.provinceId = provinceId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public void setWxNum(String wxNum) {
        this.wxNum = wxNum;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setGroupQrCode(String groupQrCode) {
        this.groupQrCode = groupQrCode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setOpeningType(Integer openingType) {
        this.openingType = openingType;
    }
}
