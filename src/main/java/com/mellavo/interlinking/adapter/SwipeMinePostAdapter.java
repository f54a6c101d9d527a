package com.mellavo.interlinking.adapter;

import android.content.Context;

/**
 * Rows of the user's own posts, shown like NewsAdapter; the list is set later with setListData.
 */
public class SwipeMinePostAdapter extends NewsAdapter {

	public SwipeMinePostAdapter(Context context) {
		super(context, null);
	}
}
