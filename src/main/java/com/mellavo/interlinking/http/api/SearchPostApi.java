/*
 * Requests one page of YmPost results matching a keyword from httpService.searchPost. No user id
 * or session is sent with it.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.YmPost;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import rx.Observable;

public class SearchPostApi extends BaseEntity<List<YmPost>> {

    /**
     * pageNumber and pageSize are boxed and unchecked, so the paging bounds and any null defaults
     * are left to the service.
     */
    Integer pageNumber;
    String keyWord;
    Integer pageSize;

    public SearchPostApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(false);
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // Argument order matches the field order: page number, keyword, page size. The setters are
        // declared after the constructor, but they must still run before this call.
        return httpService.searchPost(pageNumber,keyWord,pageSize);
    }
}
