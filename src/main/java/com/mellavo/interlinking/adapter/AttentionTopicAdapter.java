/*
 * Fills the topic row layout for each followed topic, hiding its follow button and sizing the
 * image to the screen width before loading it.
 */
package com.mellavo.interlinking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.activity.BaseActivity;
import com.mellavo.interlinking.application.IMApplication;
import com.mellavo.interlinking.model.Topic;
import com.mellavo.interlinking.utils.ViewHolder;

/**
 * Topics the user follows: image, name and post count, without a follow button.
 */
public class AttentionTopicAdapter extends BaseListAdapter<Topic> {

	private Context context;

	public AttentionTopicAdapter(Context context) {
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_recommend_topic, null);
		}
		TextView topicName = ViewHolder.get(convertView, R.id.tv_topic_name);
		TextView reviewNum = ViewHolder.get(convertView, R.id.tv_review_num);
		ImageView topicImage = ViewHolder.get(convertView, R.id.iv_topic_image);
		// The row layout carries a follow button; rows here never show it.
		ViewHolder.get(convertView, R.id.btn_attention).setVisibility(View.GONE);

		Topic topic = getItem(position);
		// Square image, 160 px on a 1080 px wide screen.
		ViewGroup.LayoutParams params = topicImage.getLayoutParams();
		// Multiplies before dividing so integer division keeps precision: W = 720 gives 720 * 160
		// / 1080 = 106.
		params.width = BaseActivity.W * 160 / 1080;
		params.height = params.width;
		topicImage.setLayoutParams(params);
		// Puts 240X240 in place of the YM0000 marker of the stored image URL.
		IMApplication.bitmapUtils.display(topicImage, topic.topicImage.replace("YM0000", "240X240"));
		topicName.setText(topic.topicWord);
		// The post count followed by its unit text.
		reviewNum.setText(topic.sayNum + "条帖子");
		return convertView;
	}
}
