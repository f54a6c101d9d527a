/*
 * Lists one user's posts, chosen by the "userId" extra, in an XListView with pull-to-refresh and
 * load-more. getPost requests page pageNum of ten posts and appends the reply to collectPosts, the
 * list the adapter reads. onLoadMore advances the page, and onRefresh restarts from page 1 with an
 * empty list. A generation counter ties each reply to the refresh it belongs to, so a reply sent
 * before the latest refresh cannot add posts to the restarted list.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.adapter.ForumAdapter;
import com.mellavo.interlinking.api.response.PostListResponse;
import com.mellavo.interlinking.callback.CallBackHandler;
import com.mellavo.interlinking.dao.CollectionHelper;
import com.mellavo.interlinking.model.YmPost;
import com.mellavo.interlinking.views.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户的帖子列表
 */
@ContentView(R.layout.ac_mine_collect)
public class UserPostListActivity extends BaseActivity implements XListView.IXListViewListener {

    @ViewInject(R.id.lv_forums)
    XListView forumsListView;

    @ViewInject(R.id.title_name)
    TextView title;
    @ViewInject(R.id.title_save)
    TextView btnPubCreate;

    private ForumAdapter postAdapter;
    /**
     * Backing list shared with postAdapter through setListData; getPost appends to it and
     * onRefresh clears it.
     */
    private List<YmPost> collectPosts;
    private int pageNum = 1;
    /**
     * Incremented by onRefresh, so replies to requests sent before it are ignored.
     */
    private int requestGeneration = 0;
    /**
     * User whose posts are listed; it is 0 when the extra is absent.
     */
    private long userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onPageStart("UserPostListActivity"); //统计页面
        ViewUtils.inject(this);
        title.setText("帖子列表");
        btnPubCreate.setVisibility(View.GONE);
        userId = getIntent().getLongExtra("userId",0);
        init();
    }
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    protected void onDestroy() {
        super.onDestroy();
        MobclickAgent.onPageEnd("UserPostListActivity");
    }
    public void init(){
        // The list is created before the first request because that request's reply appends into
        // it.
        collectPosts = new ArrayList<YmPost>();
        getPost();
        postAdapter = new ForumAdapter(this);
        postAdapter.setListData(collectPosts);
        forumsListView.setAdapter(postAdapter);
        forumsListView.setXListViewListener(this);
        forumsListView.setPullLoadEnable(true);
        forumsListView.setPullRefreshEnable(true);
    }
    @OnClick(R.id.title_back)
    void back(View view) {
        finish();
    }
    @OnItemClick(R.id.lv_forums)
    void getDetail(AdapterView<?> parent, View view, int position, long id){
        if (postAdapter.getCount()>0){
            // The adapter index is one less than the list position, so list position 1 opens the
            // first post.
            YmPost yp = postAdapter.getItem(position-1);
            Intent intent = new Intent(this, ForumDetailActivity.class);
            intent.putExtra("postId",yp.id + "");
            startActivity(intent);
        }
    }


    public void getPost() {
        // The counter is captured when the request is sent. For example, a load-more for page 3 is
        // sent at generation 0, then a refresh raises the counter to 1; the page-3 reply is
        // dropped instead of being appended to the fresh page-1 list.
        final int generation = requestGeneration;
        CollectionHelper
                .getInstance()
                .getForumDao()
                .getUserPostList(userId, pageNum, 10, new CallBackHandler(this) {
                    @Override
                    public void handleMessage(Message msg) {
                        if (generation != requestGeneration) {
                            // Stale replies still reach the base handler but leave the indicators,
                            // the list and the page number untouched.
                            super.handleMessage(msg);
                            return;
                        }
                        // Both loading indicators stop before a current reply is handled, whatever
                        // its result.
                        forumsListView.stopLoadMore();
                        forumsListView.stopRefresh();
                        super.handleMessage(msg);
                        switch (msg.what) {
                            case 1:
                                PostListResponse rsp = (PostListResponse) msg.obj;
                                collectPosts.addAll(rsp.result);
                                postAdapter.notifyDataSetChanged();
                                break;
                            case -1:
                                // Rolling back the page makes the next load-more ask for the same
                                // page again.
                                pageNum--;
                                break;
                        }
                    }
                });

    }


    @Override
    public void onRefresh() {
        requestGeneration++;
        pageNum = 1;
        // Clearing the list and notifying the adapter before the request empties the visible list
        // at once, rather than after the reply arrives.
        collectPosts.clear();
        postAdapter.notifyDataSetChanged();
        getPost();
    }

    @Override
    public void onLoadMore() {
        pageNum++;
        getPost();
    }
}
