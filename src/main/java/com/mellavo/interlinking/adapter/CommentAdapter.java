package com.mellavo.interlinking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.activity.BaseActivity;
import com.mellavo.interlinking.model.YmComment;
import com.mellavo.interlinking.utils.GetTime;
import com.mellavo.interlinking.utils.ViewHolder;

import jaydenxiao.com.expandabletextview.ExpandableTextView;

/**
 * Comments of a post: avatar, nick, time, text and a like count; a comment already liked shows
 * the count selected.
 */
public class CommentAdapter extends BaseListAdapter<YmComment> {

	/** Taps on a row's like count and avatar. */
	public interface onCommentClickListener {
		/** index is the row, postId the comment's id. */
		void onZan(int index, long postId);

		void onSeeDetail(long friendId);
	}

	private Context context;
	private onCommentClickListener listener;

	public CommentAdapter(Context context) {
		this.context = context;
	}

	public void setOnBtnZanClickListener(onCommentClickListener listener) {
		this.listener = listener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_post_comment, parent, false);
		}
		TextView nick = ViewHolder.get(convertView, R.id.tv_creator_nick);
		TextView zan = ViewHolder.get(convertView, R.id.tv_zan_num);
		TextView time = ViewHolder.get(convertView, R.id.tv_time);
		ImageView logo = ViewHolder.get(convertView, R.id.iv_creator_image);
		ExpandableTextView content = ViewHolder.get(convertView, R.id.tv_content);

		final YmComment comment = getItem(position);
		nick.setText(comment.user.nick);
		time.setText(GetTime.getTimeToToday(comment.publictDate));
		content.setText(comment.reContent, position);
		zan.setText((comment.supportView == null ? 0 : comment.supportView) + "");
		zan.setSelected(comment.selected);
		BaseActivity.displayForCallBack(logo, comment.user.image.replace("YM0000", "100X100"), 2.0f);

		// A comment is liked once; the caller marks it selected when the server agrees.
		zan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null && !comment.selected) {
					listener.onZan(position, comment.id);
				}
			}
		});
		logo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onSeeDetail(comment.user.id);
				}
			}
		});
		return convertView;
	}
}
