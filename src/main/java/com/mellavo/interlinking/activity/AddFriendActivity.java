/*
 * Lets the user find other users. On creation it fills one list with nearby users from a
 * first-page request. A search on the keyboard fills a second list with users matching the typed
 * keyword. Both requests go through HttpManager with the inherited userId and sessionId, and each
 * response listener pushes its result into its own adapter. Tapping a search result opens
 * UserInfoActivity for that user.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.adapter.NearUserAdapter;
import com.mellavo.interlinking.adapter.SearchUserAdapter;
import com.mellavo.interlinking.entity.FriendInfo;
import com.mellavo.interlinking.entity.NearUserInfo;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.NearBySearchApi;
import com.mellavo.interlinking.http.api.SearchFriendApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.views.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加好友
 */

public class AddFriendActivity extends BasicActivity {

    /**
     * Views are filled by ButterKnife.bind in onCreate and stay null until then, so nothing may
     * touch them earlier.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.rv_list_near)
    RecyclerView rvListNear;
    @BindView(R.id.rv_list_search)
    RecyclerView rvListSearch;

    /**
     * Backing lists and adapters are created in init; both response listeners write into them, so
     * init has to run before any request is sent.
     */
    private List<NearUserInfo> nearUserInfoList;
    private List<FriendInfo> friendInfos;
    private NearUserAdapter nearUserAdapter;
    private SearchUserAdapter searchUserAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend);
        ButterKnife.bind(this);

        tvTitle.setText("添加好友");

        // init must come before getNearBy, because the nearby response listener uses
        // nearUserInfoList and nearUserAdapter, which init creates.
        init();

        getNearBy();
    }

    private void init() {
        nearUserInfoList = new ArrayList<>();
        friendInfos = new ArrayList<>();


        rvListNear.setLayoutManager(new LinearLayoutManager(this));
        rvListNear.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        nearUserAdapter = new NearUserAdapter(nearUserInfoList);
        rvListNear.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        rvListNear.setAdapter(nearUserAdapter);

        rvListSearch.setLayoutManager(new LinearLayoutManager(this));
        rvListSearch.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        searchUserAdapter = new SearchUserAdapter(friendInfos);
        rvListSearch.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read only when the adapter holds data, so a tap on an empty list
                // opens nothing.
                if (adapter.getData().size() > 0) {
                    Intent intent = new Intent(context, UserInfoActivity.class);
                    // The tapped user's id is handed to the profile screen under the key
                    // "other_user_id".
                    intent.putExtra("other_user_id", searchUserAdapter.getItem(position).getUserId());
                    startActivity(intent);
                }

            }
        });
        rvListSearch.setAdapter(searchUserAdapter);

        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query. Returning false for any other
                // action leaves it to the field's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // closeImplicit is called on the field before the request is sent.
                    closeImplicit(search);
                    searchFriend();

                    return true;
                }

                return false;
            }
        });
    }

    /**
     * The field's current text is sent as the search key as it stands, even when empty, and the
     * response goes to searchNext.
     */
    private void searchFriend() {
        SearchFriendApi searchFriendApi = new SearchFriendApi(searchNext, AddFriendActivity.this);
        searchFriendApi.setUserId(userId);
        searchFriendApi.setSessionId(sessionId);
        searchFriendApi.setSearchKey(search.getText().toString());
        HttpManager.getInstance().doHttpDeal(searchFriendApi);
    }

    private void getNearBy() {
        NearBySearchApi nearBySearchApi = new NearBySearchApi(nextListener, AddFriendActivity.this);
        nearBySearchApi.setUserId(userId);
        nearBySearchApi.setSessionId(sessionId);
        // Only page 1 of nearby users is requested; no further pages are loaded here.
        nearBySearchApi.setPageNo(1);
        HttpManager.getInstance().doHttpDeal(nearBySearchApi);
    }

    private HttpOnNextListener<List<FriendInfo>> searchNext = new HttpOnNextListener<List<FriendInfo>>() {
        @Override
        public void onNext(List<FriendInfo> friendInfos) {
            // Each search replaces the shown results instead of appending to them.
            searchUserAdapter.setNewData(friendInfos);
        }
    };

    private HttpOnNextListener<List<NearUserInfo>> nextListener = new HttpOnNextListener<List<NearUserInfo>>() {
        @Override
        public void onNext(List<NearUserInfo> nearUserInfos) {
            // The response is appended to the field list, and the adapter is then given the
            // response list itself as its data.
            nearUserInfoList.addAll(nearUserInfos);
            nearUserAdapter.setNewData(nearUserInfos);
        }
    };

    @Override
    public boolean onSearchRequested() {
        // A system search request runs the same keyword query before the default handling.
        searchFriend();
        return super.onSearchRequested();
    }
}
