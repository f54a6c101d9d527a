/*
 * Publishes a post to a topic. onCreate reads an optional Topic: with one, the topic is fixed and
 * the word field is hidden; without one, the user types a new topic word. publish checks both
 * inputs, then calls the topic dao's publishDyn with a handler that closes the screen on success.
 */
package com.mellavo.interlinking.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.callback.CallBackHandler;
import com.mellavo.interlinking.dao.CollectionHelper;
import com.mellavo.interlinking.model.Topic;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 发布话题动态. With a "topic" extra the post goes to that topic; without one the typed topic word
 * is sent (topicId 0), which creates the topic. RESULT_OK is set after a successful publish.
 */
@ContentView(R.layout.ac_publish_topic_dyn)
public class PublishTopicDynAcitivty extends BaseActivity {

	@ViewInject(R.id.title_name)
	TextView titleName;
	@ViewInject(R.id.et_topic_word)
	EditText topicWordEdit;
	@ViewInject(R.id.et_content)
	EditText contentEdit;

	private Topic topic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		topic = (Topic) getIntent().getSerializableExtra("topic");
		if (topic != null) {
			titleName.setText("话题：" + topic.topicWord);
			topicWordEdit.setVisibility(View.GONE);
		} else {
			titleName.setText("创建话题");
		}
	}

	@OnClick(R.id.title_save)
	void publish(View v) {
		// With a topic, the word comes from it and the hidden field is ignored. Trimming makes
		// input of only spaces count as empty, so it gets the same prompt as no input.
		String topicWord = topic != null ? topic.topicWord : topicWordEdit.getText().toString().trim();
		String text = contentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(topicWord)) {
			SCToastUtil.showToast(context, "请输入话题");
			return;
		}
		if (TextUtils.isEmpty(text)) {
			SCToastUtil.showToast(context, "请输入内容");
			return;
		}
		// 0 marks a new topic, created from topicWord.
		long topicId = topic != null ? topic.topicId : 0;
		// The dao's parameters are, in order: topicId, topicWord, images, text.
		CollectionHelper.getInstance().GetTopicDao().publishDyn(userId, sessionId, topicId, topicWord, "", text,
				new CallBackHandler(this) {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						// Only what == 1 counts as success. Any other message leaves the screen
						// open with the typed text kept.
						if (msg.what == 1) {
							SCToastUtil.showToast(context, "发布成功");
							// Set before finish so the opener sees RESULT_OK; leaving by the back
							// button keeps the default RESULT_CANCELED.
							setResult(RESULT_OK);
							finish();
						}
					}
				});
	}

	@OnClick(R.id.title_back)
	void back(View v) {
		finish();
	}
}
