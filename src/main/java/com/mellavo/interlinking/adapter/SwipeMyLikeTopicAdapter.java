package com.mellavo.interlinking.adapter;

import android.content.Context;

import com.mellavo.interlinking.model.Topic;

import java.util.List;

/**
 * The "我关注的话题" tab: followed topics, in AttentionTopicAdapter's rows.
 */
public class SwipeMyLikeTopicAdapter extends AttentionTopicAdapter {

	public SwipeMyLikeTopicAdapter(Context context) {
		super(context);
	}

	/**
	 * Does not notify the list; the caller refreshes after setting data.
	 */
	public void setData(List<Topic> data) {
		setListData(data);
	}
}
