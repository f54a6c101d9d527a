/*
 * Loads the current user's friend requests from the server, saves them locally through
 * RosterApplyDao, and shows the ones whose status isn't 2 in a swipe list. Agree and refuse each
 * send one request for the row's user and, on success, reload the whole list, so the rows always
 * follow the server after an action. Each reload also broadcasts "updateRosterList". Rows are
 * found by adapter position in data, so data and the adapter's list must stay the same object and
 * order.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.adapter.ApplyAdapter;
import com.mellavo.interlinking.adapter.OnItemClickListener;
import com.mellavo.interlinking.db.RealmDBManager;
import com.mellavo.interlinking.db.RosterApplyDao;
import com.mellavo.interlinking.entity.RosterApplay;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.RostreApplayListApi;
import com.mellavo.interlinking.http.api.RosterApplyAgreeApi;
import com.mellavo.interlinking.http.api.RosterApplyRefuseApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.DisplayUtils;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.mellavo.interlinking.views.RecycleViewDivider;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的朋友: the friend requests sent to me. Agree on a row's button, refuse from its swipe menu;
 * a tap opens the applicant's profile.
 */
public class ApplyActivity extends BasicActivity {

    private SwipeMenuRecyclerView rvList;
    private ApplyAdapter adapter;
    private RosterApplyDao rosterApplyDao;
    /**
     * The rows shown, in server order minus refused ones. It is shared with the adapter and
     * refilled in place by getApplyList.
     */
    private List<RosterApplay> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply);
        ((TextView) findViewById(R.id.tv_title)).setText("新的朋友");
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rosterApplyDao = new RosterApplyDao(RealmDBManager.getRealm());
        rvList = (SwipeMenuRecyclerView) findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        // Every row gets the single right-hand 拒绝 item built by swipeMenuCreator; its clicks go to
        // menuItemClickListener.
        rvList.setSwipeMenuCreator(swipeMenuCreator);
        rvList.setSwipeMenuItemClickListener(menuItemClickListener);
        adapter = new ApplyAdapter(this, data);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Ignores positions that no longer exist after a reload has shrunk data.
                if (position > -1 && position < data.size()) {
                    Intent intent = new Intent(context, UserInfoActivity.class);
                    // The "other_user_id" extra tells UserInfoActivity whose profile to show.
                    intent.putExtra("other_user_id", data.get(position).getUserId());
                    startActivity(intent);
                }
            }
        });
        adapter.setApplyAgreeListener(new ApplyAdapter.OnApplyAgreeListener() {
            @Override
            public void onAgree(int position) {
                agree(data.get(position));
            }
        });
        rvList.setAdapter(adapter);
        getApplyList();
    }

    /**
     * Fetches page 1 only. The whole server list is saved to the dao, refused requests included;
     * only data is filtered. Example: statuses [0, 2, 1] are all saved, but only two rows are
     * shown.
     */
    private void getApplyList() {
        RostreApplayListApi api = new RostreApplayListApi(new HttpOnNextListener<List<RosterApplay>>() {
            @Override
            public void onNext(List<RosterApplay> list) {
                rosterApplyDao.saveRosterApply(list);
                data.clear();
                for (RosterApplay apply : list) {
                    // Refused requests are not shown again.
                    if (apply.getStatus() != 2) {
                        data.add(apply);
                    }
                }
                // Hands the adapter the same list object it was built with, after refilling it.
                adapter.setRosterApplayList(data);
                // Sent after every successful load, and so also after each agree or refuse.
                sendBroadcast(new Intent("updateRosterList"));
            }
        }, this);
        // userId and sessionId are the static values BasicActivity reads from preferences on
        // create and resume.
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setPageNo(1);
        HttpManager.getInstance().doHttpDeal(api);
    }

    private void agree(final RosterApplay apply) {
        RosterApplyAgreeApi api = new RosterApplyAgreeApi(new HttpOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                SCToastUtil.showToast(context, "已添加");
                // The list is reloaded rather than edited locally, so the row shows whatever state
                // the server now reports.
                getApplyList();
            }
        }, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setOtherUserId(apply.getUserId());
        // Agree and refuse both send platform type 2.
        api.setImPlatformType(2);
        HttpManager.getInstance().doHttpDeal(api);
    }

    private void refuse(final RosterApplay apply) {
        RosterApplyRefuseApi api = new RosterApplyRefuseApi(new HttpOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                SCToastUtil.showToast(context, "已拒绝");
                getApplyList();
            }
        }, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setOtherUserId(apply.getUserId());
        api.setImPlatformType(2);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * The same menu is built for every view type; the 100 dp width is converted to pixels for the
     * current screen.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            SwipeMenuItem item = new SwipeMenuItem(context)
                    .setBackgroundDrawable(R.color.red_text)
                    .setText("拒绝")
                    .setTextColor(Color.WHITE)
                    .setTextSize(20)
                    .setWidth(DisplayUtils.dip2px(context, 100.0F))
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(item);
        }
    };

    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // The menu is closed before the request, so the row is back in place when the list
            // reloads.
            closeable.smoothCloseMenu();
            // Index 0 is the only menu item, 拒绝; the range check ignores rows removed by a reload.
            if (menuPosition == 0 && adapterPosition > -1 && adapterPosition < data.size()) {
                refuse(data.get(adapterPosition));
            }
        }
    };
}
