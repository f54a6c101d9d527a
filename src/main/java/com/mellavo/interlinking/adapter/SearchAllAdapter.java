/*
 * Renders each FriendInfo from the shared list in an item_sect_friend row for search results.
 * getView reuses the recycled row when one is given, fills the avatar, display name and signature,
 * and hides the divider above the first row only.
 */
package com.mellavo.interlinking.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.activity.BaseActivity;
import com.mellavo.interlinking.activity.SearchAllActivity;
import com.mellavo.interlinking.emoji.EmojiTextView;
import com.mellavo.interlinking.model.FriendInfo;
import com.mellavo.interlinking.utils.ViewHolder;

public class SearchAllAdapter extends BaseListAdapter<FriendInfo> {

	private SearchAllActivity context;
	
	public SearchAllAdapter(SearchAllActivity context){
		this.context = context;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_sect_friend, null);
		}
		ImageView friendLogo = ViewHolder.get(convertView, R.id.friend_logo);
		TextView friendName = ViewHolder.get(convertView, R.id.friend_name);
		EmojiTextView friendSignature = ViewHolder.get(convertView, R.id.friend_signature);
		TextView friendLine = ViewHolder.get(convertView, R.id.friend_line);
		
		FriendInfo info = getItem(position);
		
		ViewGroup.LayoutParams para;
		para = friendLogo.getLayoutParams();
		// The avatar is sized as a fixed fraction of BaseActivity.W on every bind, so recycled
		// rows always match the current screen width.
		para.height = (int) (BaseActivity.W * 0.1388889f);
		para.width = (int) (BaseActivity.W * 0.1388889f);
		friendLogo.setLayoutParams(para);
		// Before loading, the image URL has its "YM0000" token replaced by "100X100".
		BaseActivity.displayForCallBack(friendLogo, info.image.replace("YM0000", "100X100"), 5.0f);
		
		// The display name falls back in order: remark, then nick, then the numeric userId. An
		// empty remark or nick counts as missing.
		if (!info.remark.equals("")) {
			friendName.setText(info.remark);
		}else if (!info.nick.equals("")) {
			friendName.setText(info.nick);
		}else {
			friendName.setText(info.userId + "");
		}
		
		friendSignature.setText(info.personalitySign);
		// The divider is set in both branches because a recycled row may still hold another
		// position's state.
		if (position == 0) {
			friendLine.setVisibility(View.GONE);
		}else {
			friendLine.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

}
