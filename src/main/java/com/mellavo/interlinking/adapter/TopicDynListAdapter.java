package com.mellavo.interlinking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.application.IMApplication;
import com.mellavo.interlinking.model.TopicDyn;
import com.mellavo.interlinking.utils.ViewHolder;

/**
 * Topic dynamics: author, time, topic, text, like and review counts. Tapping the like count is
 * passed to the listener set with setOnDoLikeListener.
 */
public class TopicDynListAdapter extends BaseListAdapter<TopicDyn> {

	/** Receives a tap on a row's like count (a TextView) with that row's dynamic. */
	public interface onDoLikeBtnClickListener {
		void onDoLike(View v, TopicDyn topic);
	}

	private Context context;
	private onDoLikeBtnClickListener onDoLikeListener;

	public TopicDynListAdapter(Context context) {
		this.context = context;
	}

	public void setOnDoLikeListener(onDoLikeBtnClickListener onDoLikeListener) {
		this.onDoLikeListener = onDoLikeListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_topic_dyn, null);
		}
		ImageView userImage = ViewHolder.get(convertView, R.id.iv_user_image);
		TextView userNick = ViewHolder.get(convertView, R.id.tv_user_nick);
		TextView createTime = ViewHolder.get(convertView, R.id.tv_create_time);
		TextView topicWord = ViewHolder.get(convertView, R.id.tv_topic_word);
		TextView text = ViewHolder.get(convertView, R.id.tv_text);
		TextView goodNum = ViewHolder.get(convertView, R.id.tv_good_num);
		TextView reviews = ViewHolder.get(convertView, R.id.tv_reviews);

		final TopicDyn dyn = getItem(position);
		IMApplication.bitmapUtils.display(userImage, dyn.userImage.replace("YM0000", "240X240"));
		userNick.setText(dyn.userNick);
		createTime.setText(dyn.createTime);
		topicWord.setText("[" + dyn.topicWord + "]");
		text.setText(dyn.text);
		goodNum.setText(dyn.goodNum + "");
		// A recycled row may have been disabled by an earlier like.
		goodNum.setEnabled(true);
		goodNum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onDoLikeListener != null) {
					onDoLikeListener.onDoLike(v, dyn);
				}
			}
		});
		reviews.setText(dyn.reviews + "");
		return convertView;
	}
}
