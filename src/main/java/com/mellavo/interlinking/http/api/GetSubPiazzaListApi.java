/*
 * Fetches a List of SubPiazza for the parentId set beforehand, through
 * HttpService.getSubPiazzaList.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.SubPiazza;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import rx.Observable;

public class GetSubPiazzaListApi extends BaseEntity<List<SubPiazza>> {
    Long parentId;

    public GetSubPiazzaListApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // parentId is read when this runs; if setParentId was skipped the call goes out with null,
        // and this class sets no flags such as progress.
        return httpService.getSubPiazzaList(parentId);
    }
}
