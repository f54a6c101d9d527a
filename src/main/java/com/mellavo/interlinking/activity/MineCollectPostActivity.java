/*
 * Shows the user's collected posts in a pull-to-refresh list, ten per page, loaded through the
 * forum DAO. Pulling down clears the list and reloads page 1; pulling up requests the next page
 * and appends it. Each request captures requestGeneration and onRefresh bumps it, so replies from
 * earlier requests neither touch the list nor stop the indicators. Tapping a row opens
 * ForumDetailActivity with that post's id.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.adapter.SwipeAdapter;
import com.mellavo.interlinking.api.response.CollectPostListResponse;
import com.mellavo.interlinking.callback.CallBackHandler;
import com.mellavo.interlinking.dao.CollectionHelper;
import com.mellavo.interlinking.model.CollectPost;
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
 * 我的收藏
 */
@ContentView(R.layout.ac_mine_collect)
public class MineCollectPostActivity extends BaseActivity implements
        XListView.IXListViewListener {

    @ViewInject(R.id.lv_forums)
    XListView forumsListView;
    @ViewInject(R.id.title_name)
    TextView title;

    private SwipeAdapter postAdapter;
    private List<CollectPost> collectPosts;
    private int pageNum = 1;
    /**
     * Incremented by onRefresh, so replies to requests sent before it are ignored.
     */
    private int requestGeneration = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onPageStart("MineCollectPostActivity");
        ViewUtils.inject(this);
        title.setText("收藏");
        init();
    }

    @Override
    protected void onResume() {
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
        MobclickAgent.onPageEnd("MineCollectPostActivity");
    }

    public void init() {
        // The adapter is given this same list, so the reply handler only has to append to it and
        // notify.
        collectPosts = new ArrayList<CollectPost>();
        getMyCollectPost();

        postAdapter = new SwipeAdapter(this);
        postAdapter.setListData(collectPosts);
        forumsListView.setAdapter(postAdapter);
        forumsListView.setXListViewListener(this);
        forumsListView.setPullLoadEnable(true);
        forumsListView.setPullRefreshEnable(true);
    }

    @OnClick(R.id.title_back)
    void back(View v) {
        finish();
    }

    @OnClick(R.id.title_save)
    void create(View v) {
        Intent intent = new Intent(this, PublicPostActivity.class);
        startActivity(intent);
    }

    @OnItemClick(R.id.lv_forums)
    void getDetail(AdapterView<?> parent, View view, int position, long id) {
        // When the adapter holds no rows, a tap opens nothing.
        if (postAdapter.getCount() > 0) {
            // position includes the list header
            YmPost post = postAdapter.getItem(position - 1).post;
            Intent intent = new Intent(this, ForumDetailActivity.class);
            intent.putExtra("postId", post.id + "");
            startActivity(intent);
        }
    }

    public void getMyCollectPost() {
        // Snapshot of the generation at send time, compared when the reply arrives.
        final int generation = requestGeneration;
        CollectionHelper.getInstance().getForumDao()
                .collectPostList(userId, sessionId, pageNum, 10, new CallBackHandler(this) {
                    @Override
                    public void handleMessage(Message msg) {
                        if (generation != requestGeneration) {
                            // Stale replies still reach the base handler but leave the list, the
                            // page number and the indicators unchanged.
                            super.handleMessage(msg);
                            return;
                        }
                        // Both loading indicators are stopped on every current reply, whichever
                        // gesture started the request.
                        forumsListView.stopLoadMore();
                        forumsListView.stopRefresh();
                        super.handleMessage(msg);
                        switch (msg.what) {
                            case -1:// 请求失败
                                // Undoes the page increment so the next load retries the same
                                // page. A failed page 3 sets pageNum back to 2, and the next
                                // pull-up asks for 3 again. A failed refresh leaves it at 0, so
                                // the next pull-up asks for page 1.
                                pageNum--;
                                break;
                            case 1:// 请求成功
                                CollectPostListResponse response = (CollectPostListResponse) msg.obj;
                                // Pages are appended in the order their replies arrive, after
                                // whatever is already shown.
                                collectPosts.addAll(response.result);
                                postAdapter.notifyDataSetChanged();
                                break;
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Bumped before the reload so an in-flight load-more reply is dropped and cannot append an
        // old page onto the fresh list.
        requestGeneration++;
        pageNum = 1;
        collectPosts.clear();
        // Notifying right after the clear empties the visible list before page 1 arrives.
        postAdapter.notifyDataSetChanged();
        getMyCollectPost();
    }

    @Override
    public void onLoadMore() {
        // Incremented before sending; the failure branch in getMyCollectPost undoes it.
        pageNum++;
        getMyCollectPost();
    }
}
