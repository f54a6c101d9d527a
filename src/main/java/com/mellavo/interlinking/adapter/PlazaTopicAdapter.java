/*
 * Binds topics to list rows showing an image, name, post count and a follow button. The button's
 * selected state comes from the local followed-topics store for the current user. Clicking an
 * unselected button sends a follow request. On a result with what equal to 1, the button is marked
 * selected, the topic is stored locally and a toast is shown.
 */
package com.mellavo.interlinking.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.activity.BaseActivity;
import com.mellavo.interlinking.application.IMApplication;
import com.mellavo.interlinking.callback.CallBackHandler;
import com.mellavo.interlinking.dao.CollectionHelper;
import com.mellavo.interlinking.db.AttentionTopicDbManager;
import com.mellavo.interlinking.model.Topic;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.mellavo.interlinking.utils.ViewHolder;

public class PlazaTopicAdapter extends BaseListAdapter<Topic> {

	private Context context;

	/**
	 * Local record of followed topics, read on every bind and written only after a follow
	 * succeeds.
	 */
	private AttentionTopicDbManager dbManager;

	public PlazaTopicAdapter(Context context) {
		this.context = context;
		dbManager = new AttentionTopicDbManager(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_recommend_topic, null);
		}
		TextView mTopicName = ViewHolder.get(convertView, R.id.tv_topic_name);
		TextView reviewNum = ViewHolder.get(convertView, R.id.tv_review_num);
		ImageView mTopicImage = ViewHolder.get(convertView, R.id.iv_topic_image);
		final TextView attentionBtn = ViewHolder.get(convertView, R.id.btn_attention);

		Topic mTopic = getItem(position);

		// Rows are recycled, so visibility and selection are reset on every bind.
		attentionBtn.setVisibility(View.VISIBLE);
		// The listener reads the topic from the tag at click time.
		attentionBtn.setTag(mTopic);
		attentionBtn.setSelected(dbManager.isHave(BaseActivity.userId, mTopic.topicId));
		attentionBtn.setOnClickListener(new View.OnClickListener() {// 关注按钮监听
					@Override
					public void onClick(View v) {
						// Clicks on an already selected button do nothing, so this adapter never
						// unfollows.
						if (!v.isSelected()) {
							final View view = v;
							final Topic topic = (Topic) v.getTag();
							CollectionHelper.getInstance().GetTopicDao().attention(BaseActivity.userId, BaseActivity.sessionId, topic.topicId, new CallBackHandler(context) {
								@Override
								public void handleMessage(Message msg) {
									super.handleMessage(msg);
									switch (msg.what) {
										// Only result 1 changes state; other results leave the
										// button unselected so the user can click again.
										case 1:
											view.setSelected(true);
											dbManager.addTopic(BaseActivity.userId, topic.topicId);
											SCToastUtil.showToast(context, "关注成功");
											break;

										default:
											break;
									}
								}
							});
						}
					}
				});

		// 宽按1080基准宽度的160换算，高与宽相同
		ViewGroup.LayoutParams layoutParams = mTopicImage.getLayoutParams();
		// Multiplication runs before integer division, so a width of 720 gives 115200 / 1080 = 106
		// pixels.
		layoutParams.width = BaseActivity.W * 160 / 1080;
		layoutParams.height = layoutParams.width;
		mTopicImage.setLayoutParams(layoutParams);
		if (mTopic != null) {
			IMApplication.bitmapUtils.display(mTopicImage, mTopic.topicImage.replace("YM0000", "240X240"));
			mTopicName.setText(mTopic.topicWord);
			reviewNum.setText(mTopic.sayNum + "条帖子");
		}

		return convertView;
	}
}
