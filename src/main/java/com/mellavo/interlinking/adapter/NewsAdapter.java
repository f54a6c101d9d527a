/*
 * Picks one of four row layouts per post with typeOf, then postView inflates or refills the row
 * and loads the images its type calls for. Reporting the view types lets the ListView hand
 * postView only a recycled row built from the same layout.
 */
package com.mellavo.interlinking.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.application.IMApplication;
import com.mellavo.interlinking.model.YmPost;
import com.mellavo.interlinking.utils.GetTime;
import com.mellavo.interlinking.utils.ViewHolder;

import java.util.List;

/**
 * Post list rows. Type 0 no image, 1 one image, 2 three images, 3 the large recommended image.
 */
public class NewsAdapter extends BaseListAdapter<YmPost> {

	/**
	 * Indexed by the type typeOf returns, so the order must stay 0 to 3.
	 */
	static final int[] LAYOUTS = {R.layout.item_post_no_image, R.layout.item_post_one_image,
			R.layout.item_post_three_image, R.layout.item_post_large_image};

	private Context context;

	public NewsAdapter(Context context, List<YmPost> list) {
		this.context = context;
		setListData(list);
	}

	@Override
	public int getViewTypeCount() {
		return LAYOUTS.length;
	}

	@Override
	public int getItemViewType(int position) {
		return typeOf(getItem(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return postView(context, getItem(position), convertView, parent);
	}

	/** Recommended posts with a recommend image are large; otherwise the image count decides. */
	static int typeOf(YmPost post) {
		// Example: isRecommend 1 with a non-empty rocomImage gives 3 whatever image holds.
		if (post.isRecommend != null && post.isRecommend == 1 && !TextUtils.isEmpty(post.rocomImage)) {
			return 3;
		}
		if (TextUtils.isEmpty(post.image)) {
			return 0;
		}
		// "a.jpg,b.jpg,c.jpg" splits into 3 parts and gives 2; one or two parts give 1.
		return post.image.split(",").length > 2 ? 2 : 1;
	}

	/** Builds or refills the row of one post. */
	static View postView(Context context, YmPost post, View convertView, ViewGroup parent) {
		int type = typeOf(post);
		if (convertView == null) {
			// Only inflated when nothing is recycled; a recycled row already has this type's
			// layout through getItemViewType.
			convertView = LayoutInflater.from(context).inflate(LAYOUTS[type], parent, false);
		}
		TextView nick = ViewHolder.get(convertView, R.id.tv_nick);
		TextView title = ViewHolder.get(convertView, R.id.tv_post_title);
		TextView time = ViewHolder.get(convertView, R.id.tv_time);
		TextView pageView = ViewHolder.get(convertView, R.id.tv_pageView);
		TextView replayView = ViewHolder.get(convertView, R.id.tv_replayView);

		// No user or an empty nick shows the anonymous label.
		nick.setText(post.user != null && !TextUtils.isEmpty(post.user.nick) ? post.user.nick : "匿名");
		title.setText(post.subject);
		time.setText(GetTime.getTimeToToday(post.publictDate));
		int views = post.pageView == null ? 0 : post.pageView;
		// Counts from 100000 up are shown in units of 10000: 123456 becomes 12W+, while 99999
		// stays 99999.
		pageView.setText(views < 100000 ? views + "" : views / 10000 + "W+");
		replayView.setText((post.replayView == null ? 0 : post.replayView) + "");

		switch (type) {
		case 1:
			IMApplication.bitmapUtils.display(ViewHolder.get(convertView, R.id.iv_image), post.image.split(",")[0]);
			break;
		case 2:
			// Type 2 means at least three parts, so indices 0 to 2 exist; further images are not
			// shown.
			String[] images = post.image.split(",");
			IMApplication.bitmapUtils.display(ViewHolder.get(convertView, R.id.iv_image_1), images[0]);
			IMApplication.bitmapUtils.display(ViewHolder.get(convertView, R.id.iv_image_2), images[1]);
			IMApplication.bitmapUtils.display(ViewHolder.get(convertView, R.id.iv_image_3), images[2]);
			break;
		case 3:
			IMApplication.bitmapUtils.display(ViewHolder.get(convertView, R.id.iv_image_1), post.rocomImage);
			break;
		default:
			break;
		}
		return convertView;
	}
}
