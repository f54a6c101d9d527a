/*
 * Binds Subscribe entries into item_subscription rows that show a logo, the nick and the newPost
 * text. getView reuses the recycled row. It resizes the logo and loads it through
 * IMApplication.bitmapUtils only when the view's tag differs from the entry's image string. Both
 * text fields are rewritten on every bind.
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
import com.mellavo.interlinking.model.Subscribe;
import com.mellavo.interlinking.utils.ViewHolder;

public class SubscribeAdapter extends BaseListAdapter<Subscribe> {
	
	private Context context;
	
	public SubscribeAdapter(Context context) {
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_subscription, null);
		}
		
		ImageView logo = ViewHolder.get(convertView, R.id.iv_logo);
		TextView name = ViewHolder.get(convertView, R.id.tv_name);
		TextView sign = ViewHolder.get(convertView, R.id.tv_sign);
		
		Subscribe subscribe = getItem(position);
		
		if (logo.getTag() == null || !((String)logo.getTag()).equals(subscribe.image)) {
			
			ViewGroup.LayoutParams params = logo.getLayoutParams();
			// The logo width scales from 160 at a 1080-wide screen. For example, W = 720 gives
			// (int)106.67 = 106. The height copies the width to keep the logo square.
			params.width = (int)(BaseActivity.W / 1080f * 160);
			params.height = params.width;
			
			// The "YM0000" token in the image URL becomes "240X240" before loading.
			IMApplication.bitmapUtils.display(logo, subscribe.image.replace("YM0000", "240X240"));
		}
		
		name.setText(subscribe.nick);
		sign.setText(subscribe.newPost);
		
		return convertView;
	}

}
