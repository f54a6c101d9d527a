/*
 * Builds conversation rows from HistoryMsg entries, reusing item_sect_friend with extra views for
 * the time, a group icon, a pin mark and an unread badge. getView loads the avatar only when the
 * image differs from the one stored in the view's tag. It then sets the name, the last message
 * text and the formatted time, and toggles each optional view from the message fields.
 */
package com.mellavo.interlinking.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.activity.BaseActivity;
import com.mellavo.interlinking.activity.MainSMSActivity;
import com.mellavo.interlinking.emoji.EmojiTextView;
import com.mellavo.interlinking.model.HistoryMsg;
import com.mellavo.interlinking.utils.GetTime;
import com.mellavo.interlinking.utils.ViewHolder;

public class TalkingAdapter extends BaseListAdapter<HistoryMsg> {
	
	private MainSMSActivity context;
	
	public TalkingAdapter(MainSMSActivity context) {
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_sect_friend, null);
		}
		ImageView friendLogo = ViewHolder.get(convertView, R.id.friend_logo);
		TextView friendName = ViewHolder.get(convertView, R.id.friend_name);
		EmojiTextView lastMsg = ViewHolder.get(convertView, R.id.friend_signature);
		TextView friendLine = ViewHolder.get(convertView, R.id.friend_line);
		TextView isTop = ViewHolder.get(convertView, R.id.is_top);
		TextView newMsgCircle = ViewHolder.get(convertView, R.id.new_msg_circle);
		ImageView groupIcon = ViewHolder.get(convertView, R.id.iv_group);
		TextView time = ViewHolder.get(convertView, R.id.tv_time);
		
		HistoryMsg msg = getItem(position);
		
		// The tag holds the image string last loaded into this view, so scrolling back to the same
		// conversation skips resizing and reloading.
		if (friendLogo.getTag() == null || !((String)friendLogo.getTag()).equals(msg.image)) {
			
			ViewGroup.LayoutParams para;
			para = friendLogo.getLayoutParams();
			para.height = (int) (BaseActivity.W * 0.14814815f);
			para.width = (int) (BaseActivity.W * 0.14814815f);
			friendLogo.setLayoutParams(para);
			BaseActivity.displayForCallBack(friendLogo, msg.image.replace("YM0000", "100X100"), 5.0f);
			
			friendLogo.setTag(msg.image);
		}
		
		friendName.setText(msg.name);
		lastMsg.setText(msg.stanza);
		time.setText(GetTime.changeTime(msg.date));
		
		// Any recordType other than "friend" shows the group icon.
		if (!msg.recordType.equals("friend")) {
			groupIcon.setVisibility(View.VISIBLE);
		}else {
			groupIcon.setVisibility(View.GONE);
		}
		
		if (position == 0) {
			friendLine.setVisibility(View.GONE);
		}else {
			friendLine.setVisibility(View.VISIBLE);
		}
		
		// The pin mark and badge are hidden first and shown only when needed, since a recycled row
		// may still carry another conversation's state.
		isTop.setVisibility(View.GONE);
		// An orderNum of 0 shows the pin mark.
		if (msg.orderNum == 0) {
			isTop.setVisibility(View.VISIBLE);
		}
		
		newMsgCircle.setVisibility(View.GONE);
		// The badge text is capped at "99": 5 shows "5" and 150 shows "99". Zero or negative
		// counts leave the badge hidden.
		if (msg.noReadNum > 0) {
			if (msg.noReadNum < 100) {
				newMsgCircle.setText(msg.noReadNum + "");
			}else {
				newMsgCircle.setText("99");
			}
			
			newMsgCircle.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

}
