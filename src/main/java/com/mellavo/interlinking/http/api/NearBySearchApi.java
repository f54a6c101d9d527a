package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.NearUserInfo;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import rx.Observable;

/**
 * Users near a position (longitude, latitude), one page (pageNo) at a time.
 */
public class NearBySearchApi extends BaseEntity<List<NearUserInfo>> {

    Long userId;
    String sessionId;
    /** Not set by the app: sent as null, so the server uses the position it last had. */
    String longitude;
    String latitude;
    Integer pageNo;

    public NearBySearchApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }



    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.nearBySearch(userId, sessionId, longitude, latitude, pageNo);
    }
}
