/*
 * Shows the topic square. Seven featured topics from indexTopicList fill three image tiles and
 * four text labels. A paged list of recommended topics fills topicListView. For a logged-in user,
 * followed topics are fetched page by page, shown, and recorded in the local attention database.
 * init wires the adapters and listeners and starts the requests; pulling down resets paging and
 * refetches, and pulling up advances pageNo unless noData is set. Each tap on a topic opens
 * TopicDetailActivity with the topic id as a string extra.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.adapter.AttentionTopicAdapter;
import com.mellavo.interlinking.adapter.PlazaTopicAdapter;
import com.mellavo.interlinking.adapter.TopicDynListAdapter;
import com.mellavo.interlinking.api.response.TopicListResponse;
import com.mellavo.interlinking.application.IMApplication;
import com.mellavo.interlinking.callback.CallBackHandler;
import com.mellavo.interlinking.dao.CollectionHelper;
import com.mellavo.interlinking.db.AttentionTopicDbManager;
import com.mellavo.interlinking.model.Topic;
import com.mellavo.interlinking.model.TopicDyn;
import com.mellavo.interlinking.views.MyListView;
import com.mellavo.interlinking.views.PullToRefreshView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 话题
 * 
 */
@ContentView(R.layout.ac_topic)
public class TopicActivity extends BaseActivity implements TopicDynListAdapter.onDoLikeBtnClickListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{

	@ViewInject(R.id.title_back)
	ImageView btnBack;
	@ViewInject(R.id.title_right)
	ImageView btnRight;
	@ViewInject(R.id.title_save)
	TextView btnPublish;
	@ViewInject(R.id.title_name)
	TextView titleName;
	/**
	 * Pull-to-refresh container whose header and footer callbacks drive paging; every fetch
	 * callback must call the matching refresh-complete method or its indicator stays visible.
	 */
	@ViewInject(R.id.globleLayout)
	PullToRefreshView globleLayout;
	@ViewInject(R.id.content_layout)
	LinearLayout layout;
	@ViewInject(R.id.lv_topic)
	MyListView topicListView;
	@ViewInject(R.id.sv)
	ScrollView sc;
	/**
	 * The three image tiles and their text labels show the first three featured topics; topic4 to
	 * topic7 are text-only labels for the fourth to seventh.
	 */
	@ViewInject(R.id.iv_1)
	ImageView topic1;
	@ViewInject(R.id.iv_2)
	ImageView topic2;
	@ViewInject(R.id.iv_3)
	ImageView topic3;
	@ViewInject(R.id.tv_1)
	TextView topicText1;
	@ViewInject(R.id.tv_2)
	TextView topicText2;
	@ViewInject(R.id.tv_3)
	TextView topicText3;
	@ViewInject(R.id.tv_4)
	TextView topic4;
	@ViewInject(R.id.tv_5)
	TextView topic5;
	@ViewInject(R.id.tv_6)
	TextView topic6;
	@ViewInject(R.id.tv_7)
	TextView topic7;
	@ViewInject(R.id.et_search)
	EditText editSearch;
	
	@ViewInject(R.id.layout_my_like)
	LinearLayout likeLayout;
	@ViewInject(R.id.lv_mylike_topic)
	MyListView attentionListView;
	
	/**
	 * Accumulates every page of followed topics; it is the same list instance the attention
	 * adapter displays, so it is cleared and appended in place.
	 */
	private List<Topic> attentionTopic;
	private AttentionTopicAdapter attentionTopicAdapter;
	private PlazaTopicAdapter dynListAdapter;
	/**
	 * Same list instance handed to dynListAdapter, so clearing or appending here changes what the
	 * adapter shows once it is notified.
	 */
	private List<Topic> data = new ArrayList<Topic>();
	/**
	 * 1-based page of the recommended list; after a -1 reply it is decremented back to the last
	 * page that loaded.
	 */
	private int pageNo = 1;
	/**
	 * Set when a page comes back as -1; it stops footer loading until a header refresh clears it.
	 */
	private boolean noData = false;
	
	private int attentionPageNo = 1;
	private AttentionTopicDbManager dbManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onPageStart("TopicActivity"); // 统计页面
		// Injection sets the layout from @ContentView and fills the @ViewInject fields, so it must
		// run before any of those views is used.
		ViewUtils.inject(this);
		
		titleName.setText("话题");
		btnBack.setVisibility(View.VISIBLE);
		// The left title button is reused as the search entry, matching the search handler bound
		// to title_back.
		btnBack.setBackgroundResource(R.drawable.search_ico);
		btnPublish.setText("创建话题");
		btnPublish.setVisibility(View.VISIBLE);
		init();
	}

	private void init() {
		dbManager = new AttentionTopicDbManager(context);
		
		dynListAdapter = new PlazaTopicAdapter(this);
		dynListAdapter.setListData(data);
		topicListView.setAdapter(dynListAdapter);
		
		ViewGroup.LayoutParams params = topic1.getLayoutParams();
		// The first tile is a square half of W wide; for W = 720 it is 360 by 360.
		params.width = W/2;
		params.height = W/2;
		topic1.setLayoutParams(params);
		
		ViewGroup.LayoutParams params1 = topic2.getLayoutParams();
		params1.width = W/2;
		// Each of the two smaller tiles is a quarter of W tall minus 1dp, so together with 2dp
		// they equal the first tile's height; W = 720 at density 2 gives 180 - 2 = 178 each.
		params1.height = (int) (W/4 - 1*getResources().getDisplayMetrics().density);
		topic2.setLayoutParams(params1);
		// One params object is shared by both tiles, so they always get the same size.
		topic3.setLayoutParams(params1);
		
		globleLayout.setOnFooterRefreshListener(this);
		globleLayout.setOnHeaderRefreshListener(this);
		
		topicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context,TopicDetailActivity.class);
				// The id is passed as a string because TopicDetailActivity parses it with
				// Long.valueOf.
				intent.putExtra("topicId", "" + dynListAdapter.getItem(position).topicId);
				startActivity(intent);
			}
		});
		
		attentionTopic = new ArrayList<Topic>();
		attentionTopicAdapter = new AttentionTopicAdapter(this);
		attentionTopicAdapter.setListData(attentionTopic);
		attentionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
				Intent intent = new Intent(context,TopicDetailActivity.class);
				intent.putExtra("topicId", "" + attentionTopicAdapter.getItem(position).topicId);
				startActivity(intent);
			}});
		attentionListView.setAdapter(attentionTopicAdapter);
		
		topic1.setOnClickListener(clickListener);
		topic2.setOnClickListener(clickListener);
		topic3.setOnClickListener(clickListener);
		topic4.setOnClickListener(clickListener);
		topic5.setOnClickListener(clickListener);
		topic6.setOnClickListener(clickListener);
		topic7.setOnClickListener(clickListener);
		
		// The requests are started one after another without waiting; each callback updates only
		// its own views, so their order of arrival does not matter.
		getTopics();
		getPlazaList();
		
		// Followed topics are requested only with a session id and a non-zero user id; otherwise
		// the like layout keeps its layout visibility.
		if (!TextUtils.isEmpty(sessionId) && userId != 0) {
			likeLayout.setVisibility(View.VISIBLE);
			getAttentionTopics();
		}
	}
	/**
	 * 获得话题动态
	 */
	public void getTopicDyns() {
		CollectionHelper.getInstance().GetTopicDao().indexDynamicList(pageNo, new CallBackHandler(this) {
			@Override
			public void handleMessage(Message msg) {
				// Page 1 means a header refresh or the first load, so the header indicator is
				// finished; later pages finish the footer.
				if (pageNo == 1) {
					globleLayout.onHeaderRefreshComplete(Calendar.getInstance().getTime().toLocaleString());
				} else {
					globleLayout.onFooterRefreshComplete();
				}
				super.handleMessage(msg);
				switch (msg.what) {
				case -1:
					noData = true;
					pageNo--;
					break;
				}
			}
		});
	}

	/**
	 * 获取用户关注的话题
	 */
	private void getAttentionTopics() {		
		// Each successful page is appended and triggers the next page, so the chain runs until the
		// server answers -1; two full pages produce requests for pages 1, 2 and 3, and the failing
		// third resets attentionPageNo to 2.
		CollectionHelper.getInstance().GetTopicDao().attentionList(userId, sessionId, attentionPageNo,
				new CallBackHandler(this) {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						switch (msg.what) {
						case 1:
							TopicListResponse response = (TopicListResponse) msg.obj;
							attentionTopic.addAll(response.result);
							attentionPageNo++;
							getAttentionTopics();
							break;
						case -1:
							attentionPageNo--;
							// The adapter is only refreshed once the whole chain has ended, so
							// followed topics appear all at once.
							attentionTopicAdapter.setListData(attentionTopic);
							for (Topic topic : attentionTopic) {
								// The isHave check keeps repeated refreshes from adding duplicate
								// rows for the same user and topic.
								if(!dbManager.isHave(userId, topic.topicId)){
									dbManager.addTopic(userId, topic.topicId);
								}
							}
							attentionTopicAdapter.notifyDataSetChanged();
							break;
						}
					}
				});
	}
	/**
	 * 获取广场话题列表
	 */
	private void getPlazaList() {
		CollectionHelper.getInstance().GetTopicDao().recommendTopic(userId, sessionId, pageNo,
				new CallBackHandler(this) {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						// Same header-or-footer choice as the other list fetches, made before the
						// result is examined so the indicator closes on success and failure alike.
						if (pageNo == 1) {
							globleLayout.onHeaderRefreshComplete(Calendar.getInstance().getTime().toLocaleString());
						} else {
							globleLayout.onFooterRefreshComplete();
						}
						switch (msg.what) {
						case 1: {
							TopicListResponse response = (TopicListResponse) msg.obj;
							// Results are appended, so a header refresh must clear data first or
							// pages would repeat.
							data.addAll(response.result);
							dynListAdapter.setListData(data);
							dynListAdapter.notifyDataSetChanged();
							break;
						}
						case -1:
							// -1 marks the end of the list; rolling pageNo back keeps it at the
							// last page that loaded.
							noData = true;
							pageNo--;
							break;
						}
					}
				});
	}

	@OnClick(R.id.title_back)
	void search(View v){
		Intent intent = new Intent(context, SearchTopicActivity.class);
		startActivity(intent);
	}
	
	@OnClick(R.id.title_save)
	void publish(View v){
		Intent intent = new Intent(context, PublishTopicDynAcitivty.class);
		startActivity(intent);
	}
	
	@OnClick(R.id.layout_topic_keys)
	void clickTopicKeys(View v){
		Intent intent = new Intent(context, TopicKeysActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Shared by all seven featured views; a view has no tag until the featured topics arrive, so
	 * earlier taps do nothing.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getTag() != null) {
				Intent intent = new Intent(context, TopicDetailActivity.class);
				Topic topic = (Topic) v.getTag();
				intent.putExtra("topicId", "" + topic.topicId);
				startActivity(intent);
			}
		}
	};
	
	/**
	 * 获取首页的推荐话题
	 */
	public void getTopics() {
		CollectionHelper.getInstance().GetTopicDao().indexTopicList(new CallBackHandler(this) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					TopicListResponse response = (TopicListResponse) msg.obj;
					List<Topic> topics = response.result;
					// At least seven topics are required; with fewer, every featured view keeps
					// its layout content and tag, and topics beyond the seventh are ignored.
					if (topics != null && topics.size() >= 7) {
						// The YM0000 token in each image path is replaced with 240X240 before
						// loading; only the three image tiles load pictures.
						IMApplication.bitmapUtils.display(topic1, topics.get(0).topicImage.replace("YM0000", "240X240"));
						topic1.setTag(topics.get(0));
						topicText1.setText("[" + topics.get(0).topicWord + "]");
						IMApplication.bitmapUtils.display(topic2, topics.get(1).topicImage.replace("YM0000", "240X240"));
						topic2.setTag(topics.get(1));
						topicText2.setText("[" + topics.get(1).topicWord + "]");
						IMApplication.bitmapUtils.display(topic3, topics.get(2).topicImage.replace("YM0000", "240X240"));
						topic3.setTag(topics.get(2));
						topicText3.setText("[" + topics.get(2).topicWord + "]");
						topic4.setText("[" + topics.get(3).topicWord + "]");
						topic4.setTag(topics.get(3));
						topic5.setText("[" + topics.get(4).topicWord + "]");
						topic5.setTag(topics.get(4));
						topic6.setText("[" + topics.get(5).topicWord + "]");
						topic6.setTag(topics.get(5));
						topic7.setText("[" + topics.get(6).topicWord + "]");
						topic7.setTag(topics.get(6));
					}
					break;
				}
			}
		});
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
					// Numeric addition happens before the string concatenation, so goodNum 5 shows
					// "6"; the model's goodNum itself is not changed, and the view is disabled to
					// block a second like.
					textView.setText(topic.goodNum + 1 + "");
					textView.setEnabled(false);
					break;
				}
			}
		});
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Without noData each pull-up requests the next page; once the end is known the footer is
		// simply closed so its indicator does not stay visible.
		if (!noData) {
			pageNo++;
			getPlazaList();
		} else {
			globleLayout.onFooterRefreshComplete();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The list is cleared and the adapter notified before refetching so stale rows vanish at
		// once; paging and the end flag restart from page 1.
		data.clear();
		dynListAdapter.notifyDataSetChanged();
		pageNo = 1;
		noData = false;
		getPlazaList();
		
		// Followed topics are reloaded only under the same login condition as in init, starting
		// their page chain again from 1.
		if (!TextUtils.isEmpty(sessionId) && userId != 0) {
			attentionPageNo = 1;
			attentionTopic.clear();
			attentionTopicAdapter.notifyDataSetChanged();
			getAttentionTopics();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Analytics session tracking is paired across onResume and onPause, while onPageStart in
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
		MobclickAgent.onPageEnd("TopicActivity"); // 统计页面
	}
}
