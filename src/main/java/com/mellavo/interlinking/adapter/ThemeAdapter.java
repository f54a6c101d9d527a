/*
 * Lists YmTheme names in item_theme rows and highlights at most one row. setSelected stores the
 * chosen position. getView compares each position with it, giving the match a bg_f0_dra background
 * with red text and every other row a white_dra background with black text.
 */
package com.mellavo.interlinking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.model.YmTheme;
import com.mellavo.interlinking.utils.ViewHolder;

public class ThemeAdapter extends BaseListAdapter<YmTheme> {
	
	/**
	 * A null value means no row is highlighted.
	 */
	private Integer selection;

	private Context context;
	
	/**
	 * The colours are resolved once in the constructor rather than on every bind.
	 */
	private int red;
	private int black;
	
	public ThemeAdapter(Context context) {
		this.context = context;
		
		this.red = context.getResources().getColor(R.color.red_ec);
		this.black = context.getResources().getColor(R.color.black_3);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_theme, null);
		}
		
		TextView themeName = ViewHolder.get(convertView, R.id.tv_theme_name);
		
		YmTheme theme = getItem(position);
		
		themeName.setText(theme.name);
		
		// Both the background and the text colour are set in every branch, so a recycled row never
		// keeps an earlier highlight.
		if (selection != null) {
			if (selection.intValue() == position) {
				// 当前项选中了
				convertView.setBackgroundResource(R.drawable.bg_f0_dra);
				themeName.setTextColor(red);
			}else {
				// 当前项没有选中
				convertView.setBackgroundResource(R.drawable.white_dra);
				themeName.setTextColor(black);
			}
		}else {
			convertView.setBackgroundResource(R.drawable.white_dra);
			themeName.setTextColor(black);
		}
		
		return convertView;
	}

	/**
	 * Only stores the index, and the rows change on the list's next redraw.
	 */
	public void setSelected(Integer index) {
		this.selection = index;
	}

}
