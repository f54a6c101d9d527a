/*
 * Lists the user's groups from the local group database and opens a group either as a chat or in a
 * popup. Every refresh goes through mHandler with what 0, which reloads groupInfos from the
 * database and rebinds the adapter. That refresh runs on each onResume, after the create-group
 * popup calls back, and on "addGroup" or "deleteGroup" broadcasts. Item clicks fetch fresh group
 * details from the server before acting, so the list row only supplies the group id.
 */
package com.mellavo.interlinking.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.adapter.GroupListAdapter;
import com.mellavo.interlinking.api.response.GroupInfoResponse;
import com.mellavo.interlinking.application.IMApplication;
import com.mellavo.interlinking.callback.CallBackHandler;
import com.mellavo.interlinking.dao.CollectionHelper;
import com.mellavo.interlinking.utils.DateUtil;
import com.mellavo.interlinking.model.GroupInfo;
import com.mellavo.interlinking.model.HistoryMsg;
import com.mellavo.interlinking.views.CreateGroupPW;
import com.mellavo.interlinking.views.GroupPW;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.ac_group)
public class GroupActivity extends BaseActivity {

    @ViewInject(R.id.title_name)
    TextView title;
    @ViewInject(R.id.group_list)
    ListView groupList;
    @ViewInject(R.id.title_save)
    TextView createGroup;

    private GroupListAdapter adapter;

    /**
     * One list instance is reused: it is cleared and refilled from the database on each refresh,
     * then handed to the adapter.
     */
    private List<GroupInfo> groupInfos = new ArrayList<>();
    private AddGroupReceiver addGroupReceiver;
    private DeletedGroupReceiver deletedGroupReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onPageStart("GroupActivity");
        ViewUtils.inject(this);
        title.setText("群");
        createGroup.setText("建群");
        adapter = new GroupListAdapter(this);
        groupList.setAdapter(adapter);
        groupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // A tap opens the group chat once the server returns the group details.
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                GroupInfo groupInfo = adapter.getItem(position);
                getGroupInfo(groupInfo.groupId, false);
            }
        });
        groupList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            // A long press shows the group popup instead; returning true consumes the press so the
            // tap handler does not also fire.
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                           long id) {
                GroupInfo groupInfo = adapter.getItem(position);
                getGroupInfo(groupInfo.groupId, true);
                return true;
            }
        });

        addGroupReceiver = new AddGroupReceiver();
        // Both actions trigger the same full reload, and the intent content is ignored.
        registerReceiver(addGroupReceiver, new IntentFilter("addGroup"));

        deletedGroupReceiver = new DeletedGroupReceiver();
        registerReceiver(deletedGroupReceiver, new IntentFilter("deleteGroup"));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Reloading on each resume picks up groups changed while another screen was showing.
        Message message = new Message();
        message.what = 0;
        mHandler.sendMessage(message);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MobclickAgent.onPageEnd("GroupActivity");
        if (addGroupReceiver != null) {
            unregisterReceiver(addGroupReceiver);
            addGroupReceiver = null;
        }

        // Set to null after unregistering so a receiver is never unregistered twice.
        if (deletedGroupReceiver != null) {
            unregisterReceiver(deletedGroupReceiver);
            deletedGroupReceiver = null;
        }
    }

    @OnClick(R.id.back)
    void back(View v) {
        finish();
    }

    /**
     * The popup's back callback fires after a group is created and triggers a reload.
     */
    @OnClick(R.id.title_save)
    void cteate(View v) {
        new CreateGroupPW(this, v, 0, new CreateGroupPW.CallBack() {

            @Override
            public void back() {
                Message message = new Message();
                message.what = 0;
                mHandler.sendMessage(message);
            }
        });
    }

    /***
     * 获取群信息
     *
     * @param groupId 群id
     */
    private void getGroupInfo(long groupId, final boolean longClick) {
        // Requests details for groupId with the session credentials; only what == 1 is handled,
        // and longClick, fixed at click time, picks popup or chat.
        CollectionHelper.getInstance().getGroupDao().groupInfo("" + userId, sessionId, groupId, new CallBackHandler(this) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        GroupInfoResponse response = (GroupInfoResponse) msg.obj;
                        GroupInfo groupInfo = response.result;
                        if (longClick) {
                            new GroupPW(GroupActivity.this, groupList, groupInfo);
                        } else {
                            //保存群信息
                            IMApplication.groupDbManager.saveGroup(groupInfo);
                            // Records a "group" history entry stamped with the current time before
                            // opening the chat.
                            HistoryMsg historyMsg = new HistoryMsg(groupInfo.groupId, groupInfo.groupName, groupInfo.groupImage, DateUtil.now_yyyy_MM_dd_HH_mm_ss(), "", "", 0, 1, "group");
                            IMApplication.historyDbManager.saveTalking(historyMsg);

                            Intent intent = new Intent(GroupActivity.context, PrivateChatActivity.class);
                            // The chat screen gets the group id as a string under "groupId", not
                            // "friendId".
                            intent.putExtra("groupId", response.result.groupId + "");
                            startActivity(intent);
                        }
                        break;

                    default:
                        break;
                }
            }

        });
    }

    /**
     * Created during construction on the main thread, so messages from receivers and popup
     * callbacks are handled on the UI thread; only what 0 does anything.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    groupInfos.clear();
                    // Always a full reload from the database, never an incremental update.
                    groupInfos.addAll(IMApplication.groupDbManager.getGroupInfos());
                    adapter.setListData(groupInfos);
                    adapter.notifyDataSetChanged();
                    break;

                default:
                    break;
            }

        }
    };

    /**
     * Same reload as DeletedGroupReceiver; the two differ only in the action they are registered
     * for.
     */
    private class AddGroupReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Message message = new Message();
            message.what = 0;
            mHandler.sendMessage(message);
        }

    }

    private class DeletedGroupReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Message message = new Message();
            message.what = 0;
            mHandler.sendMessage(message);
        }

    }
}
