/*
 * Shows collected posts by passing each CollectPost's wrapped post to NewsAdapter's static helpers
 * for the type count, the row type and the row view, so convertView recycling follows
 * NewsAdapter's layouts.
 */
package com.mellavo.interlinking.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mellavo.interlinking.model.CollectPost;

/**
 * Collected posts; each row shows the collected post as NewsAdapter does.
 */
public class SwipeAdapter extends BaseListAdapter<CollectPost> {

	private Context context;

	public SwipeAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getViewTypeCount() {
		return NewsAdapter.LAYOUTS.length;
	}

	@Override
	public int getItemViewType(int position) {
		return NewsAdapter.typeOf(getItem(position).post);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return NewsAdapter.postView(context, getItem(position).post, convertView, parent);
	}
}
