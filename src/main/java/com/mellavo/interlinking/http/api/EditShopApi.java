/*
 * Collects thirteen shop settings and sends them in one HttpService.editShop call. The setters
 * come before the constructor in the source, but that has no effect. The constructor sets the
 * progress flag, and getObservable reads every field when it runs, passing null for any that were
 * not set.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

public class EditShopApi extends BaseEntity<BaseResultEntity> {
    Long shopId;
    Long userId;
    String sessionId;
    String shopName;
    String image;
    String shopDesc;
    /**
     * canOneBuy and fixBuyNumber are boxed Integers, so leaving them unset sends null rather than
     * 0.
     */
    Integer canOneBuy;
    Integer fixBuyNumber;
    String wxNum;
    String qrCode;
    String phoneNum;
    Long provinceId;
    Long cityId;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setShopDesc(String shopDesc) {
        this.shopDesc = shopDesc;
    }

    public void setCanOneBuy(Integer canOneBuy) {
        this.canOneBuy = canOneBuy;
    }

    public void setFixBuyNumber(Integer fixBuyNumber) {
        this.fixBuyNumber = fixBuyNumber;
    }

    public void setWxNum(String wxNum) {
        this.wxNum = wxNum;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setProvinceId(Long provinceId) {
        this.provinceId = provinceId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public EditShopApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // shopId comes first here, ahead of userId and sessionId, and the String values sit next
        // to each other in runs of three, so a reordering mistake would still compile; keep this
        // sequence in step with HttpService.editShop.
        return httpService.editShop(shopId, userId, sessionId, shopName, image, shopDesc,
                canOneBuy, fixBuyNumber, wxNum, qrCode, phoneNum, provinceId, cityId);
    }
}
