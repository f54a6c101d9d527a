/*
 * Shows a page of topic keywords in a KeywordsFlow view and opens a topic's detail screen when one
 * is tapped. Each fetch asks the topic DAO for page pageNo and feeds the reply into the flow. The
 * title-bar button and an upward swipe both advance pageNo and fetch again. When a page after the
 * first returns no topics, pageNo wraps to 1, so the batches cycle back to the start.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.api.response.TopicListResponse;
import com.mellavo.interlinking.callback.CallBackHandler;
import com.mellavo.interlinking.dao.CollectionHelper;
import com.mellavo.interlinking.model.Topic;
import com.mellavo.interlinking.views.KeywordsFlow;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

/**
 * 话题集锦
 */
@ContentView(R.layout.ac_topic_list)
public class TopicKeysActivity extends BaseActivity {

    @ViewInject(R.id.title_name)
    TextView titleName;
    @ViewInject(R.id.title_save)
    TextView btnChange;
    @ViewInject(R.id.keys)
    KeywordsFlow keywordsFlow;

    /**
     * Page number of the keyword batch being shown. It starts at 1, grows with each change, and
     * goes back to 1 when the server reports no more topics.
     */
    private int pageNo = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onPageStart("TopicKeysActivity"); // 统计页面
        ViewUtils.inject(this);
        titleName.setText("话题集锦");
        btnChange.setText("换一批");
        btnChange.setVisibility(View.VISIBLE);
        getKeys();
        keywordsFlow.setDuration(400l);
        keywordsFlow.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The topic comes from the tag stored under R.id.topic on the tapped keyword view,
                // and its id is passed on as a string extra.
                Topic topic = (Topic) v.getTag(R.id.topic);
                Intent intent = new Intent(context, TopicDetailActivity.class);
                intent.putExtra("topicId", topic.topicId + "");
                startActivity(intent);
            }
        });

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
        MobclickAgent.onPageEnd("TopicKeysActivity");
    }

    @OnClick(R.id.title_back)
    void back(View view) {
        finish();
    }

    @OnClick(R.id.title_save)
    void change(View view) {
        pageNo++;
        getKeys();
    }

    private void getKeys() {
        CollectionHelper.getInstance().GetTopicDao()
                .plazaList(pageNo, new CallBackHandler(this) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        switch (msg.what) {
                            case 1:
                                TopicListResponse rsp = (TopicListResponse) msg.obj;
                                keywordsFlow.feedKeyword(rsp.result);
                                // The keywords are displayed only after feedKeyword has loaded the
                                // new batch into the flow.
                                keywordsFlow.go2Show(1);
                                break;
                            case -1:
                                // no more topics: start over from the first page
                                if (pageNo != 1) {
                                    pageNo = 1;
                                    getKeys();
                                }
                                break;
                        }
                    }
                });
    }


    //滑动换一批
    float y1,y2;
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The press position is kept so the release can be compared against it.
            y1 = event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            y2 = event.getY();
            // A finger that moves up more than 50 pixels between press and release counts as a
            // swipe. For example, down at y=400 and up at y=320 gives 80 and loads the next batch,
            // while a downward swipe gives a negative difference and does nothing.
            if (y1-y2>50) {
                change(null);
            }
        }
        // The event still goes to the base class, so its normal touch handling continues after the
        // swipe check.
        return super.onTouchEvent(event);
    }
}
