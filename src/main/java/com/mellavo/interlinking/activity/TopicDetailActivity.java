/*
 * Shows one topic's detail. It reads the topicId string extra, loads the topic info into the
 * header image and texts, and pages its dynamics into a list. Follow and unfollow go to the server
 * first and are mirrored into the local attention database only on success. The next page loads
 * when a touch is released on the scroll view while the last row is visible; loading and noData
 * keep it from sending duplicate requests or requests past the end. A successful publish result
 * clears the list and reloads it from page 1.
 */
package com.mellavo.interlinking.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.adapter.TopicDynListAdapter;
import com.mellavo.interlinking.api.response.TopicDynListResponse;
import com.mellavo.interlinking.api.response.TopicResponse;
import com.mellavo.interlinking.application.IMApplication;
import com.mellavo.interlinking.callback.CallBackHandler;
import com.mellavo.interlinking.dao.CollectionHelper;
import com.mellavo.interlinking.db.AttentionTopicDbManager;
import com.mellavo.interlinking.model.Topic;
import com.mellavo.interlinking.model.TopicDyn;
import com.mellavo.interlinking.views.MyListView;
import com.mellavo.interlinking.views.SharePW;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ClickableViewAccessibility")
@ContentView(R.layout.ac_topic_detail)
public class TopicDetailActivity extends BaseActivity implements TopicDynListAdapter.onDoLikeBtnClickListener {

	@ViewInject(R.id.title_name)
	TextView title;
	@ViewInject(R.id.title_save)
	ImageView btnPublish;
	@ViewInject(R.id.iv_topic_image)
	ImageView topicImage;
	@ViewInject(R.id.lv_topics)
	MyListView topicListView;
	@ViewInject(R.id.tv_topic_name)
	TextView topicName;
	@ViewInject(R.id.content_layout)
	LinearLayout layout;
	@ViewInject(R.id.sv)
	ScrollView sv;
	@ViewInject(R.id.tv_topic_disc)
	TextView topicDisc;
	@ViewInject(R.id.btn_attention)
	TextView btnAttention;

	private List<TopicDyn> data = new ArrayList<TopicDyn>();
	private TopicDynListAdapter dynListAdapter;
	private int pageNo = 1;
	private long topicId;
	private boolean noData = false;
	private boolean loading = false;
	private Topic topic = null;
	/**
	 * Request code that lets onActivityResult recognise a return from the publish screen.
	 */
	private static int PUBLISH_CODE = 1000;
	private AttentionTopicDbManager attentionTopicDbManager = new AttentionTopicDbManager(context);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onPageStart("TopicDetailActivity"); //统计页面
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		title.setText("话题专栏");
		// Callers must pass topicId as a decimal string; a missing or non-numeric extra makes
		// Long.valueOf throw NumberFormatException.
		topicId = Long.valueOf(getIntent().getStringExtra("topicId"));
		// The initial follow state comes from the local attention database, not from the server.
		btnAttention.setSelected(attentionTopicDbManager.isHave(userId, topicId));
		dynListAdapter = new TopicDynListAdapter(this);
		dynListAdapter.setListData(data);
		dynListAdapter.setOnDoLikeListener(this);
		topicListView.setAdapter(dynListAdapter);

		// 滑到列表底部松手时加载下一页
		sv.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Paging is checked only on finger release; loading blocks a second request while
				// one is pending, and returning false leaves normal scrolling intact.
				if (event.getAction() == MotionEvent.ACTION_UP && !noData && !loading) {
					// The next page loads only when the final row is visible; with 20 rows that
					// means last visible position 19.
					if (topicListView.getLastVisiblePosition() == topicListView.getCount() - 1) {
						pageNo++;
						getTopicDyns();
					}
				}
				return false;
			}
		});
		getTopicInfo();
		getTopicDyns();
	}

	@OnClick(R.id.btn_attention)
	void clickAttention(View v){
		// Selected means followed; the server call runs first, and the local database and the
		// button change only on a reply of 1.
		if (v.isSelected()) {
			CollectionHelper.getInstance().GetTopicDao().cancelAttention(userId, sessionId, topicId, new CallBackHandler(this){
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					case 1:
						attentionTopicDbManager.deleteTopic(userId, topicId);
						btnAttention.setSelected(false);
						break;
					}
				}});
		} else {
			CollectionHelper.getInstance().GetTopicDao().attention(userId, sessionId, topicId, new CallBackHandler(this){
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					case 1:
						attentionTopicDbManager.addTopic(userId, topicId);
						btnAttention.setSelected(true);
						break;
					}
				}});
		}
	}
	
	private void getTopicInfo(){
		CollectionHelper.getInstance().GetTopicDao().singleInfo(topicId, new CallBackHandler(this){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					TopicResponse response = (TopicResponse) msg.obj;
					topic = response.result;
					updateView();
					break;
				}
			}
		});
	}
	
	/**
	 * 获得话题动态
	 */
	private void getTopicDyns(){
		// Set before the request and cleared in the callback whatever the result, so the touch
		// listener cannot start overlapping page loads.
		loading = true;
		CollectionHelper.getInstance().GetTopicDao().dynamicNewList(topicId, pageNo, new CallBackHandler(this){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				loading = false;
				switch (msg.what) {
				case 1:
					TopicDynListResponse response = (TopicDynListResponse) msg.obj;
					data.addAll(response.result);
					dynListAdapter.setListData(data);
					dynListAdapter.notifyDataSetChanged();
					break;
				case -1:
					noData = true;
					// End of list: further touch paging stops, and pageNo returns to the last page
					// that loaded until a publish result resets it.
					pageNo--;
					break;
				}
			}});
	}
	
	private void updateView() {
		if (topic != null) {
			// The existing params are kept so the load callback can resize the same object once
			// the bitmap's proportions are known.
			final ViewGroup.LayoutParams params = topicImage.getLayoutParams();
			topicImage.setLayoutParams(params);
			IMApplication.bitmapUtils.display(topicImage, topic.topicImage, new BitmapLoadCallBack<View>(){
				@Override
				public void onLoadCompleted(View arg0, String arg1, Bitmap arg2, BitmapDisplayConfig arg3, BitmapLoadFrom arg4) {
					float w = arg2.getWidth();
					params.width = W;
					// The image is scaled to width W with its aspect kept; a 480 by 320 bitmap
					// with W = 1080 gets height 720.
					params.height = (int) (arg2.getHeight()/w*W);
					topicImage.setLayoutParams(params);
					topicImage.setImageBitmap(arg2);
				}

				@Override
				public void onLoadFailed(View arg0, String arg1, Drawable arg2) {}
			});
			topicName.setText("话题：" + topic.topicWord);
			topicDisc.setText("已经有" + topic.sayNum + "个人参与话题");
		}
	}
	
	@OnClick(2131231079)
	void publish(View v) {
		Intent intent = new Intent(context, PublishTopicDynAcitivty.class);
		// Passes the current topic, which stays null until getTopicInfo has succeeded.
		intent.putExtra("topic", topic);
		startActivityForResult(intent, PUBLISH_CODE);
	}
	
	@OnClick(R.id.title_back)
	void back(View v) {
		finish();
	}
	
	@OnClick(R.id.title_save)
	void share(View v) {
		// Sharing needs the loaded topic for its image, word and participant count, so it is
		// skipped until the info arrives.
		if (topic == null) {
			return;
		}
		new SharePW(TopicDetailActivity.this, v, topic.topicImage,
				"微商-"+topic.topicWord, "已经有" + topic.sayNum + "个人参与话题",
				"mobile/topics/" + topicId + ".html");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After a successful publish, the list, page and end flag are reset so the new dynamic
		// shows on a fresh first page.
		if (requestCode == PUBLISH_CODE && resultCode == RESULT_OK) {
			pageNo = 1;
			this.data.clear();
			dynListAdapter.notifyDataSetChanged();
			noData = false;
			getTopicDyns();
		}
	}

	@Override
	public void onDoLike(View v, TopicDyn topic) {
		CollectionHelper.getInstance().GetTopicDao().dynamicDoLike(userId, sessionId, topic.topicDynamicId, new CallBackHandler(this){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					TextView textView = (TextView) v;
					// As on the topic square, goodNum + 1 is computed numerically before becoming
					// text, and the view is disabled so the same dynamic cannot be liked again.
					textView.setText(topic.goodNum + 1 + "");
					textView.setEnabled(false);
					break;
				}
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Analytics session tracking is paired across onResume and onPause; onPageStart in
		// onCreate pairs with onPageEnd in onDestroy.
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
		MobclickAgent.onPageEnd("TopicDetailActivity"); // 统计页面
	}
}
