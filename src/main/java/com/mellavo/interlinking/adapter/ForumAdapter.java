package com.mellavo.interlinking.adapter;

import android.content.Context;

/**
 * Post list rows like NewsAdapter, for a list set later with setListData.
 */
public class ForumAdapter extends NewsAdapter {

	public ForumAdapter(Context context) {
		super(context, null);
	}
}
