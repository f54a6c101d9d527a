/*
 * Searches topics on the server by keyword and lists them in a PlazaTopicAdapter whose items open
 * TopicDetailActivity. A keyword passed in the "word" extra starts a search as soon as the screen
 * is created. Otherwise the button with id cancel reads the text field and searches. Each search
 * clears the shown list, sends userId and sessionId with the keyword, and replaces the list with
 * the response.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.adapter.PlazaTopicAdapter;
import com.mellavo.interlinking.api.response.TopicListResponse;
import com.mellavo.interlinking.callback.CallBackHandler;
import com.mellavo.interlinking.dao.CollectionHelper;
import com.mellavo.interlinking.model.Topic;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索话题
 */
@ContentView(R.layout.ac_search_topic)
public class SearchTopicActivity extends BaseActivity {

	@ViewInject(R.id.et_search)
	EditText searchEdit;
	@ViewInject(R.id.lv_topics)
	ListView listView;

	private PlazaTopicAdapter adapter;
	/**
	 * The one list object the adapter shows; searches clear and refill it in place.
	 */
	private List<Topic> data;

	private String searchWord;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onPageStart("SearchTopicActivity");
		ViewUtils.inject(this);

		searchWord = getIntent().getStringExtra("word");

		data = new ArrayList<Topic>();
		adapter = new PlazaTopicAdapter(this);
		adapter.setListData(data);
		listView.setAdapter(adapter);

		// No search runs when the extra is missing or empty, so the screen opens with an empty
		// list and no prompt toast.
		if (!TextUtils.isEmpty(searchWord)) {
			search();
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context, TopicDetailActivity.class);
				// The topic id is sent as a string extra under "topicId".
				intent.putExtra("topicId", adapter.getItem(position).topicId+"");
				startActivity(intent);
			}
		});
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
		MobclickAgent.onPageEnd("SearchTopicActivity");
	}
	
	@OnClick(R.id.cancel)
	void searchClick(View view) {
		searchWord = searchEdit.getText().toString();
		search();
	}

	@OnClick(R.id.back_btn)
	void back(View view) {
		finish();
	}

	private void search() {

		// An empty keyword only shows a prompt toast and leaves the previous results in place.
		if (TextUtils.isEmpty(searchWord)) {
			SCToastUtil.showToast(context, "请输入搜索话题关键词");
		} else {
			data.clear();
			adapter.notifyDataSetChanged();
			CollectionHelper.getInstance().GetTopicDao()
					.searchTopic(userId, sessionId, searchWord, new CallBackHandler(this) {
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);

							switch (msg.what) {
							case 1:// 更新
								TopicListResponse tResponse = (TopicListResponse) msg.obj;
								// Clearing again here means that if two searches overlap, the list
								// ends up with the results of whichever response arrives last, not
								// both sets combined.
								data.clear();
								data.addAll(tResponse.result);
								adapter.setListData(data);
								adapter.notifyDataSetChanged();

								break;
							case -1:
								// A -1 result leaves the list empty, because it was cleared when
								// the search started.
								SCToastUtil.showToast(context, "没有相关话题哦");
								break;
							}
						}
					});

		}

	}
}
