/*
 * Lists friends keyed by a name string for picking group members, with a first-letter section
 * header and a selection mark on each row. setMap copies the map keys into nicks and sorts them.
 * getCount, getItem, getFriendInfo and getView all index into that sorted array and look the
 * FriendInfo back up in map. selectIndexs holds the userIds of the chosen friends and decides
 * which rows appear selected.
 */
package com.mellavo.interlinking.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.activity.BaseActivity;
import com.mellavo.interlinking.activity.GroupAddMemActivity;
import com.mellavo.interlinking.emoji.EmojiTextView;
import com.mellavo.interlinking.model.FriendInfo;
import com.mellavo.interlinking.utils.PingYinUtil;
import com.mellavo.interlinking.utils.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SelectMemAdapter extends BaseAdapter {
	private GroupAddMemActivity context;
	/**
	 * Holds the sorted keys of map. It stays null until setMap gets a non-null map, and while null
	 * getCount returns 0.
	 */
	private String[] nicks;
	private Map<String, FriendInfo> map = new HashMap<String, FriendInfo>();
	private List<Long> selectIndexs = new ArrayList<Long>();

	public SelectMemAdapter(GroupAddMemActivity context) {
		this.context = context;
	}

	/**
	 * Returns the list itself, so changes the caller makes show up on the next redraw.
	 */
	public List<Long> getSelectIndexs() {
		return selectIndexs;
	}

	/**
	 * Replaces the whole selection and redraws so the marks follow the new list.
	 */
	public void setSelectIndexs(List<Long> selectIndexs) {
		this.selectIndexs = selectIndexs;
		notifyDataSetChanged();
	}

	public void setMap(Map<String, FriendInfo> map) {
		this.map = map;
		if (map != null) {
			Set<String> set = map.keySet();
			nicks = new String[set.size()];
			set.toArray(nicks);
		}
		// Sorted by pinyin, so rows with the same first letter stay together.
		Arrays.sort(nicks, new Comparator<String>() {
			@Override
			public int compare(String o1, String o2) {
				return PingYinUtil.getPingYin(o1).compareTo(PingYinUtil.getPingYin(o2));
			}
		});
	}

	@Override
	public int getCount() {
		return nicks == null ? 0 : nicks.length;
	}

	@Override
	public String getItem(int position) {
		return nicks[position];
	}

	public FriendInfo getFriendInfo(int position) {
		return map.get(nicks[position]);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_sect_friend, null);
		}
		TextView firstSpell = ViewHolder.get(convertView,
				R.id.friend_first_spell);
		// The header and divider are hidden first, so a recycled row starts clean and only the
		// branches below turn them on.
		firstSpell.setVisibility(View.GONE);
		ImageView friendLogo = ViewHolder.get(convertView, R.id.friend_logo);
		TextView friendName = ViewHolder.get(convertView, R.id.friend_name);
		EmojiTextView friendSignature = ViewHolder.get(convertView,
				R.id.friend_signature);
		TextView friendLine = ViewHolder.get(convertView, R.id.friend_line);
		ImageView selectRadio = ViewHolder.get(convertView,
				R.id.select_mem_btn);
		
		friendLine.setVisibility(View.GONE);

		String nickName = nicks[position];

		// The header letter is the first character of the first-spell form. For example, if rows 0
		// and 1 both give "a" and row 2 gives "b", row 0 shows header "a", row 1 hides its header
		// and shows the divider, and row 2 shows header "b" with no divider.
		String fs = PingYinUtil.converterToFirstSpell(nickName).substring(0, 1);
		if (position == 0) {
			firstSpell.setText(fs);
			firstSpell.setVisibility(View.VISIBLE);
		} else {
			String lastfs = PingYinUtil
					.converterToFirstSpell(nicks[position - 1]).substring(0, 1);
			if (fs.equals(lastfs)) {
				firstSpell.setVisibility(View.GONE);
				friendLine.setVisibility(View.VISIBLE);
			} else {
				firstSpell.setVisibility(View.VISIBLE);
				firstSpell.setText(fs);
			}
		}

		// Keys may carry a suffix after the "@_#_@" marker, and only the part before it is shown.
		friendName.setText(nickName.split("@_#_@")[0]);
		friendSignature.setText(map.get(nickName).personalitySign);

		ViewGroup.LayoutParams para = friendLogo.getLayoutParams();
		para.height = (int) (BaseActivity.W * 0.14814815f);
		para.width = (int) (BaseActivity.W * 0.14814815f);
		friendLogo.setLayoutParams(para);

		BaseActivity.displayForCallBack(friendLogo, map.get(nickName).image
				.replace("YM0000", "100X100"), 5.0f);

		selectRadio.setVisibility(View.VISIBLE);
		// Selection is matched by userId rather than by row position, so it still holds after the
		// keys are re-sorted.
		if (selectIndexs.contains(map.get(nickName).userId)) {
			selectRadio.setSelected(true);
		} else {
			selectRadio.setSelected(false);
		}

		return convertView;
	}

}
