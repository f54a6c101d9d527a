/*
 * Searches friends by searchKey for the user given by id and session, and expects a list of
 * FriendInfo from httpService.searchFriend.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.FriendInfo;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import rx.Observable;

public class SearchFriendApi extends BaseEntity<List<FriendInfo>> {

    Long userId;
    String sessionId;
    String searchKey;

    public void setUserId(Long userId) {
        this.userId = userId;
    }
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public SearchFriendApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        // No progress or cancel flag is set here.
        super(listener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // Arguments follow the field order. An empty or null searchKey is forwarded without any
        // check.
        return httpService.searchFriend(userId, sessionId, searchKey);
    }
}
