/*
 * Shows the user's friends in a swipe-menu list, with a badge counting pending friend
 * applications. Users can open a friend's profile, delete a friend by swiping, or go to the
 * add-friend and application screens. The list on screen is filled from the local database, while
 * the server list is fetched page by page and saved to that database. The list is reloaded when a
 * fetch fails or an updateFriendList broadcast arrives, and an updateRosterList broadcast
 * refreshes the badge. The receivers live from onCreate to onDestroy, and the view is built once
 * and reused.
 */
package com.mellavo.interlinking.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.activity.AddFriendActivity;
import com.mellavo.interlinking.activity.ApplyActivity;
import com.mellavo.interlinking.activity.UserInfoActivity;
import com.mellavo.interlinking.adapter.CollectionAdapter;
import com.mellavo.interlinking.adapter.FriendAdapter;
import com.mellavo.interlinking.db.FriendInfoDao;
import com.mellavo.interlinking.db.RealmDBManager;
import com.mellavo.interlinking.db.RosterApplyDao;
import com.mellavo.interlinking.entity.FriendInfo;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.FriendListApi;
import com.mellavo.interlinking.http.api.RosterDeleteApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.DisplayUtils;
import com.mellavo.interlinking.views.RecycleViewDivider;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

/**
 * friend Fragment
 */
public class FriendFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.layout_new_friend)
    LinearLayout layoutNewFriend;
    @BindView(R.id.layout_add_friend)
    LinearLayout layoutAddFriend;
    @BindView(R.id.new_friend_num)
    TextView newFriendNum;

    /**
     * Holds the list last read from the database; it stays null until getLocalFriendList runs,
     * which updateView does right after creating the adapter.
     */
    private List<FriendInfo> data;
    private Context context;
    private View rootView;
    private FriendAdapter adapter;
    /**
     * Next server page to request, starting at 1 and advanced after each saved page.
     */
    private Integer pageNo = 1;
    FriendInfoDao friendInfoDao;
    RosterApplyDao rosterApplyDao;
    private RxAppCompatActivity activity;

    private UpdateFriendListReceiver updateFriendListReceiver;
    private UpdateRosterReceiver updateRosterReceiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // activity is set before super.onCreate and again in onAttach. The two receivers
        // registered here are unregistered in onDestroy.
        activity = (RxAppCompatActivity) getActivity();
        super.onCreate(savedInstanceState);
        updateRosterReceiver = new UpdateRosterReceiver();
        getActivity().registerReceiver(updateRosterReceiver, new IntentFilter(UpdateRosterReceiver.action));
        updateFriendListReceiver = new UpdateFriendListReceiver();
        getActivity().registerReceiver(updateFriendListReceiver, new IntentFilter(UpdateFriendListReceiver.action));
    }

    @Override
    public void onAttach(Context context) {
        activity = (RxAppCompatActivity) getActivity();
        this.context = context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The DAOs are recreated on every view creation, using the Realm instance RealmDBManager
        // returns at that moment.
        friendInfoDao = new FriendInfoDao(RealmDBManager.getRealm());
        rosterApplyDao = new RosterApplyDao(RealmDBManager.getRealm());

        // The view, the first server request and the adapter setup happen only on the first call;
        // later calls reuse rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_friend, container, false);
            ButterKnife.bind(this, rootView);

            getFriendList();
            updateView();
        }

        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // Binding again here also covers the reuse path, where the block above is skipped.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Each broadcast with this action re-reads the pending application count into the badge.
     */
    private class UpdateRosterReceiver extends BroadcastReceiver {
        public final static String action = "updateRosterList";

        @Override
        public void onReceive(Context context, Intent intent) {
            checkNewRoster();
        }
    }

    /**
     * Each broadcast with this action reloads the list from the database, so code that writes
     * friends there can refresh this screen by sending it.
     */
    private class UpdateFriendListReceiver extends BroadcastReceiver {
        public final static String action = "updateFriendList";

        @Override
        public void onReceive(Context context, Intent intent) {
            getLocalFriendList();
        }
    }

    @OnClick(R.id.layout_add_friend)
    void addFriend() {
        startActivity(new Intent(activity, AddFriendActivity.class));
    }

    @OnClick(R.id.layout_new_friend)
    void newFriend() {
        startActivity(new Intent(activity, ApplyActivity.class));
    }

    /**
     * 好友适配器初始化
     */
    private void updateView() {
        // The adapter must exist before getLocalFriendList runs at the end, since that method
        // calls adapter.setData.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.VERTICAL));
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        adapter = new FriendAdapter(data, activity);
        adapter.setOnItemClickListener(new CollectionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A position of -1, or one at or past the friend array's length, is ignored
                // instead of opening a profile.
                if (position > -1 && position < adapter.getFriendArray().length) {
                    Intent intent = new Intent(context, UserInfoActivity.class);
                    intent.putExtra("other_user_id", adapter.getFriendArray()[position].getUserId());
                    startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        getLocalFriendList();
        checkNewRoster();
    }

    private void checkNewRoster() {
        // A positive count of pending applications is shown as text in the badge; zero hides it
        // with GONE, so the badge takes no space.
        long rosterCount = rosterApplyDao.getRosterApply();
        if (rosterCount > 0) {
            newFriendNum.setText("" + rosterCount);
            newFriendNum.setVisibility(View.VISIBLE);
        } else {
            newFriendNum.setVisibility(View.GONE);
        }
    }

    /**
     * This replaces data with the database contents. Rows are drawn from the adapter's sorted
     * copy, so deleteFriend reads the swiped friend from there.
     */
    private void getLocalFriendList() {
        data = friendInfoDao.getFriendList();
        adapter.setData(data);
    }

    /**
     * Adds one red delete item, 100dp wide and converted to pixels for the screen density, on the
     * right of every row; viewType is not read, so all rows get the same menu.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            //添加右侧的
            int width = DisplayUtils.dip2px(context, 100.0F);
            SwipeMenuItem item = new SwipeMenuItem(context)
                    .setBackgroundDrawable(R.color.red_text)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setTextSize(20)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(item);
        }
    };

    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // The menu closes before the request starts; the row stays in the list until the
            // server responds.
            closeable.smoothCloseMenu();
            deleteFriend(adapterPosition, menuPosition);
        }
    };

    private void deleteFriend(final int adapterPosition, final int menuPosition) {
        // The row is read from the sorted array the rows are drawn from, before the request, so the
        // id sent and the row removed belong to the swiped friend.
        final FriendInfo friendInfo = adapter.getFriendArray()[adapterPosition];
        RosterDeleteApi deleteApi = new RosterDeleteApi(new HttpOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                // Only menuPosition 0, the single delete item, removes the friend, and only inside
                // onNext, so the database and the list change only after a successful response.
                if (menuPosition == 0) {
                    friendInfoDao.deleteFriend(friendInfo.getUserId());
                    data.remove(friendInfo);
                    adapter.setData(data);
                }
            }
        }, activity);
        // userId and sessionId are inherited fields, since this class does not declare them; the
        // swiped friend's id is sent as the other user id.
        deleteApi.setUserId(userId);
        deleteApi.setSessionId(sessionId);
        deleteApi.setOtherUserId(friendInfo.getUserId());
        deleteApi.setImPlatformType(2);
        HttpManager.getInstance().doHttpDeal(deleteApi);
    }

    /**
     * 获取好友列表
     */
    private void getFriendList() {
        FriendListApi friendApi = new FriendListApi(conversationNext, activity);
        friendApi.setUserId(userId);
        friendApi.setSessionId(sessionId);
        friendApi.setPageNo(pageNo);
        HttpManager.getInstance().doHttpDeal(friendApi);
    }

    private HttpOnNextListener<List<FriendInfo>> conversationNext = new HttpOnNextListener<List<FriendInfo>>() {
        @Override
        public void onNext(List<FriendInfo> list) {
            // Each successful page is saved and followed at once by a request for the next pageNo,
            // so pages are fetched one after another. In this code only onError ends the chain,
            // and it also reloads the list from the database.
            friendInfoDao.saveFriendList(list);
            pageNo++;
            getFriendList();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            getLocalFriendList();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each receiver is unregistered through getActivity(), matching its registration in
        // onCreate, and its field is cleared afterwards.
        if (updateRosterReceiver != null)
            getActivity().unregisterReceiver(updateRosterReceiver);
        updateRosterReceiver = null;

        if (updateFriendListReceiver != null)
            getActivity().unregisterReceiver(updateFriendListReceiver);
        updateFriendListReceiver = null;
    }
}
