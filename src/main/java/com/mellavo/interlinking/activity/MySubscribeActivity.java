/*
 * Shows two paged subscription lists in one pull-to-refresh list view and swaps the list's adapter
 * when one of two tab buttons is tapped. Each list has its own page number, end-of-data flag and
 * backing list. onCreate fetches page one of both lists, and each response callback appends its
 * results and redraws only if its tab is showing. The selected state of btnMySubscribe decides
 * which list onRefresh, onLoadMore and row clicks act on. Tapping a row opens UserMediaActivity
 * for that entry's user.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.adapter.SubscribeAdapter;
import com.mellavo.interlinking.adapter.SubscribeMeAdapter;
import com.mellavo.interlinking.api.response.SubscribeListResponse;
import com.mellavo.interlinking.callback.CallBackHandler;
import com.mellavo.interlinking.dao.CollectionHelper;
import com.mellavo.interlinking.model.Subscribe;
import com.mellavo.interlinking.views.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅
 */
@ContentView(R.layout.ac_subscribe)
public class MySubscribeActivity extends BaseActivity implements XListView.IXListViewListener {
    /**
     * The list is a pull-to-refresh XListView, and this activity is registered as its listener for
     * refresh and load-more.
     */
    @ViewInject(R.id.lv)
    XListView listView;
    @ViewInject(R.id.btn_my_subscribe)
    TextView btnMySubscribe;
    @ViewInject(R.id.btn_subscribe_me)
    TextView btnSubscribeMe;
    @ViewInject(R.id.title_name)
    TextView title;
    /**
     * Page state for the list shown under btnSubscribeMe: pageNum is the 1-based page last
     * requested, and noData blocks further load-more once a request comes back with what -1.
     */
    private int pageNum = 1;
    private boolean noData = false;
    /**
     * The same page state for the list shown under btnMySubscribe.
     */
    private int myPageNum = 1;
    private boolean myNoData = false;

    private SubscribeMeAdapter subscribeMeAdapter;
    private SubscribeAdapter mySubscribeAdapter;

    /**
     * Backing lists, each handed to its own adapter; refresh clears them in place before page one
     * is fetched again.
     */
    private List<Subscribe> subscribeData = new ArrayList<Subscribe>();
    private List<Subscribe> mySubscribeData = new ArrayList<Subscribe>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        title.setText("订阅");
        // The my-subscribe tab starts selected to match the adapter attached below; the other
        // adapter is built here but only attached when its tab is tapped.
        btnMySubscribe.setSelected(true);
        subscribeMeAdapter = new SubscribeMeAdapter(this);
        subscribeMeAdapter.setListData(subscribeData);

        mySubscribeAdapter = new SubscribeAdapter(this);
        mySubscribeAdapter.setListData(mySubscribeData);
        listView.setAdapter(mySubscribeAdapter);
        listView.setXListViewListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, UserMediaActivity.class);
                Subscribe subscribe;
                // The selected tab tells which adapter is on the list. Positions are offset by one
                // from adapter items, so row 1 maps to item 0, and a position past the last item
                // returns without starting anything.
                if (btnMySubscribe.isSelected()) {
                    if (mySubscribeAdapter.getCount() <= (position - 1))
                        return;
                    subscribe = mySubscribeAdapter.getItem(position - 1);
                } else {
                    if (subscribeMeAdapter.getCount() <= (position - 1))
                        return;
                    subscribe = subscribeMeAdapter.getItem(position - 1);
                }
                intent.putExtra("friendId", subscribe.userId);
                startActivity(intent);
            }
        });

        // Both lists are fetched up front, so switching tabs shows data without another request.
        getSubscribeMe();
        getMySubscribe();
    }

    @OnClick(R.id.ac_btn_back)
    void back(View v) {
        onBackPressed();
    }

    /*
    我的订阅
     */
    @OnClick(R.id.btn_my_subscribe)
    void mySubscribe(View v) {
        // A tap on the already selected tab does nothing. Otherwise the adapter is swapped and the
        // two selected flags flip, and onRefresh and onLoadMore read those flags.
        if (!v.isSelected()) {
            listView.setAdapter(mySubscribeAdapter);
            mySubscribeAdapter.notifyDataSetChanged();
            btnMySubscribe.setSelected(true);
            btnSubscribeMe.setSelected(false);
        }
    }

    /*
    订阅我的
     */
    @OnClick(R.id.btn_subscribe_me)
    void subscribeMe(View v) {
        // The mirror of mySubscribe for the other tab.
        if (!v.isSelected()) {
            listView.setAdapter(subscribeMeAdapter);
            subscribeMeAdapter.notifyDataSetChanged();
            btnSubscribeMe.setSelected(true);
            btnMySubscribe.setSelected(false);
        }
    }

    /**
     * 订阅我的好友
     */
    private void getSubscribeMe() {
        // Requests page pageNum, 10 items per page, into subscribeData. what 1 appends the page.
        // what -1 marks the end and undoes the increment made by onLoadMore, so pageNum stays at
        // the last page that loaded. Both indicators are stopped whichever tab started the call.
        CollectionHelper.getInstance().getSubscribeDao().mySubscribeList(userId, sessionId, pageNum, 10, new CallBackHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                listView.stopRefresh();
                listView.stopLoadMore();
                switch (msg.what) {
                    case 1:
                        SubscribeListResponse response = (SubscribeListResponse) msg.obj;
                        subscribeData.addAll(response.result);
                        subscribeMeAdapter.setListData(subscribeData);
                        // Redraws only while this list is on screen, since switching tabs calls
                        // notifyDataSetChanged itself.
                        if (btnSubscribeMe.isSelected())
                            subscribeMeAdapter.notifyDataSetChanged();
                        break;
                    case -1:
                        noData = true;
                        pageNum--;
                        break;
                }
            }
        });
    }

    /**
     * 我订阅的好友
     */
    private void getMySubscribe() {
        // Same flow as getSubscribeMe, but for mySubscribeData, myPageNum and myNoData.
        CollectionHelper.getInstance().getSubscribeDao().subscribeList(userId, sessionId, myPageNum, 10, new CallBackHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                listView.stopRefresh();
                listView.stopLoadMore();
                switch (msg.what) {
                    case 1:
                        SubscribeListResponse response = (SubscribeListResponse) msg.obj;
                        mySubscribeData.addAll(response.result);
                        mySubscribeAdapter.setListData(mySubscribeData);
                        if (btnMySubscribe.isSelected())
                            mySubscribeAdapter.notifyDataSetChanged();
                        break;
                    case -1:
                        myPageNum--;
                        myNoData = true;
                        break;
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resets only the visible tab: page back to 1, end flag cleared, list emptied, then page
        // one fetched again.
        if (btnMySubscribe.isSelected()) {
            myPageNum = 1;
            myNoData = false;
            mySubscribeData.clear();
            getMySubscribe();
        } else {
            pageNum = 1;
            noData = false;
            subscribeData.clear();
            getSubscribeMe();
        }
    }

    @Override
    public void onLoadMore() {
        // With myPageNum 2 and more data left, it becomes 3 and page 3 is requested; if that
        // returns what -1, the callback sets it back to 2. Once the end flag is set, the footer is
        // only stopped.
        if (btnMySubscribe.isSelected()) {
            if (!myNoData) {
                myPageNum++;
                getMySubscribe();
            } else
                listView.stopLoadMore();
        } else {
            if (!noData) {
                pageNum++;
                getSubscribeMe();
            } else
                listView.stopLoadMore();
        }
    }
}
