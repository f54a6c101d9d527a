/*
 * Feeds a set of share targets from two parallel arrays. indexs holds the drawable resource ids of
 * the icons and names holds their labels, and both are read at the same position. Each row sets
 * its icon as the ImageView background, sized square to an eighth of BaseActivity.W, and shows the
 * label beside it in the row's text view.
 */
package com.mellavo.interlinking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.activity.BaseActivity;
import com.mellavo.interlinking.utils.ViewHolder;

public class ShareAdapter extends BaseAdapter {

	private Context context;
	private int[] indexs;
	private String[] names;
	
	
	
	public ShareAdapter(Context context, int[] indexs, String[] names) {
		super();
		this.context = context;
		this.indexs = indexs;
		this.names = names;
	}

	@Override
	public int getCount() {
		// The count comes from indexs alone, so names must be at least as long.
		return indexs.length;
	}

	@Override
	public Integer getItem(int position) {
		return indexs[position];
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_share, null);
		}
		ImageView image = ViewHolder.get(convertView, R.id.share_btn);
		TextView name = ViewHolder.get(convertView, R.id.share_btn_name);
		ViewGroup.LayoutParams para = image.getLayoutParams();
		// The icon is W / 8 pixels on each side by integer division. For example, W = 1080 gives
		// 135.
		para.height = BaseActivity.W / 8;
		para.width = BaseActivity.W / 8;
		image.setLayoutParams(para);
		image.setBackgroundResource(getItem(position));
		name.setText(names[position]);
		return convertView;
	}

}
