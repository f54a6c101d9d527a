/*
 * Shows chat conversations from the local database and, when the view is first made, pulls
 * conversation pages from the server into that database one after another. The list reloads from
 * the database on resume, after a swipe delete and when an updateConversation broadcast arrives.
 * All three go through getLocalConversation, which replaces data and shows or hides the list.
 * Tapping a row opens ChattingActivity for that conversation's user. The receiver is registered in
 * onCreate or onCreateView and unregistered in onDestroyView.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.activity.ChattingActivity;
import com.mellavo.interlinking.adapter.CollectionAdapter;
import com.mellavo.interlinking.adapter.ConversationAdapter;
import com.mellavo.interlinking.db.ConversationDao;
import com.mellavo.interlinking.db.RealmDBManager;
import com.mellavo.interlinking.entity.Conversation;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.ChatListApi;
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

public class MessageFragment extends BaseFragment {


    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.empty_icon)
    ImageView emptyIcon;
    @BindView(R.id.empty_name)
    TextView emptyName;
    private RxAppCompatActivity activity;
    private Context context;

    private UpdateConversation updateConversation;

    private View rootView;
    private ConversationDao conversationDao;
    /**
     * Replaced on each getLocalConversation; the click and delete handlers index into whichever
     * list it holds at that moment.
     */
    private List<Conversation> data;

    /**
     * Server page to request next; it starts at 1 and only ever counts up.
     */
    private Integer pageNo = 1;

    private ConversationAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        activity = (RxAppCompatActivity) getActivity();
        super.onCreate(savedInstanceState);
        updateConversation = new UpdateConversation();
        // Paired with the unregister in onDestroyView, which also nulls the field.
        getActivity().registerReceiver(updateConversation, new IntentFilter(UpdateConversation.ACTION));
    }

    @Override
    public void onAttach(Context context) {
        activity = (RxAppCompatActivity) getActivity();
        this.context = context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // A new DAO over the Realm from RealmDBManager is made on every view creation, before any
        // code that reads conversations.
        conversationDao = new ConversationDao(RealmDBManager.getRealm());
        // Once onDestroyView has unregistered and cleared the receiver, a recreated view registers
        // a new one here.
        if (updateConversation == null) {
            updateConversation = new UpdateConversation();
            getActivity().registerReceiver(updateConversation, new IntentFilter(UpdateConversation.ACTION));
        }
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_message, container, false);
            ButterKnife.bind(this, rootView);

            // Starts the server sync once per kept view; its replies reload the list through the
            // adapter that updateView creates.
            getOnlineChatList();
            updateView();
        }

        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        ButterKnife.bind(this, rootView);

        return rootView;
    }

    private void updateView() {
        emptyName.setText("暂无消息");
        emptyIcon.setImageResource(R.drawable.icon_no_more_msg);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(activity, 1));
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);

        // data is still null on the first call unless getLocalConversation has run; onResume fills
        // it.
        adapter = new ConversationAdapter(data, activity);
        adapter.setOnItemClickListener(new CollectionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(activity, ChattingActivity.class);
                intent.putExtra("otherUserId", data.get(position).getUserId());
                startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 菜单创建器，在Item要创建菜单的时候调用。
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            SwipeMenuItem item = new SwipeMenuItem(context).setBackgroundDrawable(R.color
                    .red_text).setText("删除").setTextColor(Color.WHITE).setTextSize(20).setWidth(DisplayUtils.dip2px
                    (context, 100)).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(item); // 在Item右侧添加一个菜单。


        }
    };

    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            closeable.smoothCloseMenu(); // 关闭被点击的菜单。
            // 删除会话
            if (menuPosition == 0) {
                conversationDao.deleteConversation(data.get(adapterPosition).getUserId());
                getLocalConversation();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        getLocalConversation();
    }

    private void getLocalConversation() {
        data = conversationDao.getConversationList();
        // On an empty or null result the list is hidden and the adapter keeps its earlier rows.
        if (data != null && data.size() > 0) {
            adapter.setData(data);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Inner class, so it needs the fragment instance. It is created in onCreate, and again in
     * onCreateView when the view is recreated.
     */
    public class UpdateConversation extends BroadcastReceiver {

        /**
         * Broadcasts sent with this action make the fragment reload conversations from the
         * database.
         */
        public static final String ACTION = "updateConversation";

        @Override
        public void onReceive(Context context, Intent intent) {
            getLocalConversation();
        }
    }

    private void getOnlineChatList() {
        ChatListApi chatListApi = new ChatListApi(conversationNext, activity);
        chatListApi.setUserId(userId);
        chatListApi.setSessionId(sessionId);
        chatListApi.setPageNo(pageNo);

        HttpManager.getInstance().doHttpDeal(chatListApi);
    }

    /**
     * Each page is saved, shown and followed by a request for the next one, so paging runs on
     * until a request ends without onNext.
     */
    private HttpOnNextListener<List<Conversation>> conversationNext = new HttpOnNextListener<List<Conversation>>() {
        @Override
        public void onNext(List<Conversation> chatList) {
            conversationDao.saveConversationList(chatList);
            getLocalConversation();
            pageNo++;
            getOnlineChatList();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the field lets the next onCreateView register a fresh receiver and stops a later
        // onDestroyView from unregistering again.
        if (updateConversation != null)
            getActivity().unregisterReceiver(updateConversation);
        updateConversation = null;
    }


}
