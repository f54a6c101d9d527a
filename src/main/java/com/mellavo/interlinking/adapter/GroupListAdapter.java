/*
 * Fills the friend row layout with one group per row: its image, sized from the screen width, its
 * name, and a divider line.
 */
package com.mellavo.interlinking.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.activity.BaseActivity;
import com.mellavo.interlinking.activity.GroupActivity;
import com.mellavo.interlinking.model.GroupInfo;
import com.mellavo.interlinking.utils.ViewHolder;

/**
 * Lists groups; each row shows the group image and name, with a divider above every row but the
 * first.
 */
public class GroupListAdapter extends BaseListAdapter<GroupInfo> {

	private GroupActivity context;

	public GroupListAdapter(GroupActivity context) {
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_sect_friend, null);
		}
		ImageView groupLogo = ViewHolder.get(convertView, R.id.friend_logo);
		TextView groupName = ViewHolder.get(convertView, R.id.friend_name);
		TextView groupLine = ViewHolder.get(convertView, R.id.friend_line);

		GroupInfo info = getItem(position);

		ViewGroup.LayoutParams para = groupLogo.getLayoutParams();
		// The image is a square about 13.9% of the screen width: W = 1080 gives 150 px, W = 720
		// gives 100 px.
		para.height = (int) (BaseActivity.W * 0.1388889f);
		para.width = (int) (BaseActivity.W * 0.1388889f);
		groupLogo.setLayoutParams(para);
		// Puts 100X100 in place of the YM0000 marker of the stored image URL.
		BaseActivity.displayForCallBack(groupLogo, info.groupImage.replace("YM0000", "100X100"), 5.0f);

		groupName.setText(info.groupName);
		// Set both ways because a recycled view may carry the other state.
		groupLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
		return convertView;
	}

}
