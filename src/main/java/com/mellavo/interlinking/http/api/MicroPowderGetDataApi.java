/*
 * Pages through MicroPowder records for a user and city. Callers set the user id, city id, page
 * size and optionally the page number, and getObservable passes them to microPowderGetData, with
 * results typed as a list of MicroPowder.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.MicroPowder;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import rx.Observable;

public class MicroPowderGetDataApi extends BaseEntity<List<MicroPowder>> {


    Long userId;

    Long cityId;

    /**
     * Starts at 1, so a request built without setPageNumber fetches the first page. Passing null
     * through the setter sends null instead.
     */
    Integer pageNumber=1;

    Integer pageSize;

    public MicroPowderGetDataApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    /**
     * Order is user id, city id, page number, page size.
     */
    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.microPowderGetData(userId,cityId,pageNumber,pageSize);
    }
}
