/*
 * Pages through the replies of one post. Callers set the page number, page size and post id, which
 * go to getPostReplayList, with results typed as a list of YmComment.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.YmComment;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import rx.Observable;

public class PostReplayListApi extends BaseEntity<List<YmComment>> {

    /**
     * Unlike MicroPowderGetDataApi, this has no default value, so if setPageNumber is never
     * called, null is sent.
     */
    Integer pageNumber;

    Integer pageSize;

    Long postId;

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setPostId(Long postId) {
        this.postId = postId;
    }

    /**
     * Disables showProgress and cancel on the base request.
     */
    public PostReplayListApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        setShowProgress(false);
        setCancel(false);
    }

    /**
     * Order is page number, page size, post id, and unset values go as null.
     */
    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getPostReplayList(pageNumber,pageSize,postId);
    }
}
