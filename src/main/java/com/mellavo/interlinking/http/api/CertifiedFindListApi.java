/*
 * Pages through certification records filtered by type and certifiedName, and the reply is parsed
 * as a list of CertifiedInfo.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.CertifiedInfo;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import rx.Observable;

/**
 * 获取认证信息列表
 *
 */
public class CertifiedFindListApi extends BaseEntity<List<CertifiedInfo>> {
    Long type;
    String certifiedName;
    /**
     * These are boxed Integers, so a page number or size left unset is sent as null rather than 0.
     */
    Integer pageNumber, pageSize;

    public CertifiedFindListApi(HttpOnNextListener onNextListener, RxAppCompatActivity activity) {
        super(onNextListener,activity);
    }

    public void setType(Long type) {
        this.type = type;
    }

    public void setCertifiedName(String certifiedName) {
        this.certifiedName = certifiedName;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // Type, name, page number and page size go to certifiedFindList in that order.
        return httpService.certifiedFindList(type,certifiedName,pageNumber,pageSize);
    }
}
