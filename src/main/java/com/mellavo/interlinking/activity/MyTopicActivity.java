/*
 * Shows two paged lists in one pull-to-refresh list: the user's own topic posts and the topics the
 * user follows, swapped by two tab buttons. Each list has its own page number, end flag and
 * backing list. onCreate loads page one of both, and the response callbacks append to them.
 * btnMyTopic's selected state picks which list onRefresh and onLoadMore act on. A title button
 * opens the topic publishing screen, and MobclickAgent is told of page start and end and of resume
 * and pause.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.adapter.SwipeMyLikeTopicAdapter;
import com.mellavo.interlinking.adapter.TopicDynListAdapter;
import com.mellavo.interlinking.api.response.TopicDynListResponse;
import com.mellavo.interlinking.api.response.TopicListResponse;
import com.mellavo.interlinking.callback.CallBackHandler;
import com.mellavo.interlinking.dao.CollectionHelper;
import com.mellavo.interlinking.model.Topic;
import com.mellavo.interlinking.model.TopicDyn;
import com.mellavo.interlinking.views.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的话题
 */
@ContentView(R.layout.ac_my_topic)
public class MyTopicActivity extends BaseActivity implements XListView.IXListViewListener {
    /**
     * The title bar's save button is reused as the create-topic button.
     */
    @ViewInject(R.id.title_save)
    TextView btnPublish;
    @ViewInject(R.id.lv_topic_dyn)
    XListView listView;
    @ViewInject(R.id.title_name)
    TextView titleName;
    @ViewInject(R.id.btn_my_topic)
    TextView btnMyTopic;
    @ViewInject(R.id.btn_my_like_topic)
    TextView btnMyLikeTopic;

    /**
     * State for the own-posts tab: adapter, posts, end flag and 1-based page number.
     */
    private TopicDynListAdapter adapter;
    private List<TopicDyn> data;
    private boolean noData;
    private int pageNo = 1;
    /**
     * State for the followed-topics tab, kept in parallel with the fields above.
     */
    private SwipeMyLikeTopicAdapter likeTopicAdapter;
    private List<Topic> myLikeData;
    private boolean myLikeNoData;
    private int myLikePageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onPageStart("MyTopicActivity");
        ViewUtils.inject(this);
        titleName.setText("我的话题");
        btnPublish.setText("创建话题");
        btnPublish.setVisibility(View.VISIBLE);
        // Both pull-down refresh and pull-up load are enabled, and they call onRefresh and
        // onLoadMore below.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        data = new ArrayList<TopicDyn>();
        adapter = new TopicDynListAdapter(this);
        adapter.setListData(data);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);

        myLikeData = new ArrayList<Topic>();
        // The own-posts tab starts selected to match the adapter attached above; likeTopicAdapter
        // is only attached when its tab is tapped.
        btnMyTopic.setSelected(true);
        likeTopicAdapter = new SwipeMyLikeTopicAdapter(this);
        likeTopicAdapter.setData(myLikeData);


        getMyDyns();
        getMyLikeTopic();
    }

    @OnClick(value = R.id.title_save)
    void publish(View v) {
        startActivity(new Intent(context, PublishTopicDynAcitivty.class));
    }

    private void getMyDyns() {
        // Requests page pageNo of the user's posts. what 1 appends the page and redraws. what -1
        // sets noData and steps pageNo back, so pageNo stays at the last page that loaded.
        CollectionHelper.getInstance().GetTopicDao().myDynamicList(userId, sessionId, pageNo, new CallBackHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                listView.stopRefresh();
                listView.stopLoadMore();
                switch (msg.what) {
                    case -1:
                        noData = true;
                        pageNo--;
                        break;
                    case 1:
                        TopicDynListResponse response = (TopicDynListResponse) msg.obj;
                        data.addAll(response.result);
                        adapter.setListData(data);
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    /**
     * 我关注的话题列表
     */
    public void getMyLikeTopic() {
        // Same flow as getMyDyns, but for followed topics with myLikePageNo and myLikeNoData. It
        // redraws its adapter even while the other tab is showing.
        CollectionHelper.getInstance().GetTopicDao().attentionList(userId, sessionId, myLikePageNo, new CallBackHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                listView.stopRefresh();
                listView.stopLoadMore();
                switch (msg.what) {
                    case -1:
                        myLikeNoData = true;
                        myLikePageNo--;
                        break;
                    case 1:
                        TopicListResponse response = (TopicListResponse) msg.obj;
                        myLikeData.addAll(response.result);
                        likeTopicAdapter.setData(myLikeData);
                        likeTopicAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    @OnClick(value = R.id.btn_my_topic)
    void clickMyTopic(View v) {
        // A tap on the already selected tab is ignored. Otherwise the selected flags flip before
        // the adapter swap, and those flags steer onRefresh and onLoadMore.
        if (!v.isSelected()) {
            btnMyTopic.setSelected(true);
            btnMyLikeTopic.setSelected(false);
            listView.setAdapter(adapter);
        }
    }

    @OnClick(value = R.id.btn_my_like_topic)
    void clickMyLikeTopic(View v) {
        if (!v.isSelected()) {
            btnMyLikeTopic.setSelected(true);
            btnMyTopic.setSelected(false);
            listView.setAdapter(likeTopicAdapter);
        }
    }

    @Override
    protected void onResume() {
        // Analytics calls come in pairs: onResume here with onPause below, and onPageStart in
        // onCreate with onPageEnd in onDestroy.
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MobclickAgent.onPageEnd("MyTopicActivity");
    }

    @Override
    public void onRefresh() {
        // Refresh resets only the visible tab to page 1, with an empty list and a cleared end
        // flag.
        if (btnMyTopic.isSelected()) {
            pageNo = 1;
            data.clear();
            noData = false;
            getMyDyns();
        } else {
            myLikePageNo = 1;
            myLikeData.clear();
            myLikeNoData = false;
            getMyLikeTopic();
        }
    }

    @Override
    public void onLoadMore() {
        // Load-more asks for the next page of the visible tab, so pageNo 1 becomes 2. Once the end
        // flag is set, nothing is requested.
        if (btnMyTopic.isSelected()) {
            if (!noData) {
                ++pageNo;
                getMyDyns();
            }
        } else {
            if (!myLikeNoData) {
                myLikePageNo++;
                getMyLikeTopic();
            }
        }
    }

    @OnClick(R.id.ac_btn_back)
    void back(View v) {
        finish();
    }
}
