/*
 * Fills one reply row per PostReplay: the reply text, the subject of its post, the date formatted
 * by GetTime and the like count.
 */
package com.mellavo.interlinking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.model.PostReplay;
import com.mellavo.interlinking.utils.GetTime;
import com.mellavo.interlinking.utils.ViewHolder;

/**
 * The user's replies: the reply, the post it answers, its time and like count.
 */
public class MineCommentAdapter extends BaseListAdapter<PostReplay> {

	private Context context;

	public MineCommentAdapter(Context context) {
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with the parent but not attached, so the list's layout params apply to the
			// row.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_mine_comment, parent, false);
		}
		TextView content = ViewHolder.get(convertView, R.id.tv_content);
		TextView subject = ViewHolder.get(convertView, R.id.tv_post_title);
		TextView time = ViewHolder.get(convertView, R.id.tv_time);
		TextView zan = ViewHolder.get(convertView, R.id.tv_zan_num);

		// Every field is set on each bind, so a recycled row keeps nothing of its previous reply.
		PostReplay replay = getItem(position);
		content.setText(replay.reContent);
		subject.setText(replay.subject);
		time.setText(GetTime.getTimeToToday(replay.publictDate));
		// A missing like count shows as 0; adding the empty string turns the number into text.
		zan.setText((replay.supportView == null ? 0 : replay.supportView) + "");
		return convertView;
	}
}
