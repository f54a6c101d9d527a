/*
 * Updates the certification record given by id for the user in userId and sessionId, changing its
 * background image, shop link and shop type.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

/**
 * 管理认证信息接口
 *
 */
public class CertifiedManageApi extends BaseEntity<BaseResultEntity> {

    Long userId, id;
    String sessionId, backImage, shopUrl;
    /**
     * shopType is boxed, so leaving it unset sends null.
     */
    Integer shopType;

    public CertifiedManageApi(HttpOnNextListener onNextListener, RxAppCompatActivity activity) {
        super(onNextListener,activity);
        // A progress indicator is shown during the request.
        setShowProgress(true);
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setBackImage(String backImage) {
        this.backImage = backImage;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public void setShopType(Integer shopType) {
        this.shopType = shopType;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // The order userId, sessionId, id, backImage, shopUrl, shopType must match
        // certifiedManage's parameters.
        return httpService.certifiedManage(userId,sessionId,id,backImage,shopUrl,shopType);
    }
}
