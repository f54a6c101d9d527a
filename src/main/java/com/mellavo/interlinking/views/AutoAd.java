/*
 * Runs an auto-advancing ad banner on a given ViewPager. adForClass builds one image page per ad,
 * installs the page listener and adapter, and starts a task that moves to the next page every five
 * seconds, wrapping at the end. showCircle draws one indicator dot per ad, and the page listener
 * keeps the lit dot matched to the page. showCircle relies on the count that adForClass stores, so
 * it follows that call. An attach listener pauses the task while the pager is off screen.
 */
package com.mellavo.interlinking.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.activity.WebActivityWithJs;
import com.mellavo.interlinking.adapter.MyFramePagerAdapter;
import com.mellavo.interlinking.entity.AppAd;
import com.mellavo.interlinking.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class AutoAd {
	private final int TIME = 5000;
	/**
	 * Static, so every AutoAd shares one handler and queue; each instance removes only its own
	 * task.
	 */
	private static Handler handler = new Handler();
	private Context context;
	private ViewPager viewpager;
	private List<View> lists = new ArrayList<View>();
	private int size;
	/**
	 * Dot container set by showCircle; it is null until then, which the page listener checks.
	 */
	private LinearLayout layout;
	/**
	 * Nothing here changes this, so rebuilt dots always light the first one.
	 */
	private int circleIndex = 0;
	private Runnable viewpagerRunnable;

	public AutoAd(Context context, ViewPager viewpager) {
		this.context = context;
		this.viewpager = viewpager;
		// Detaching drops any pending advance. Attaching removes and reposts it, so only one copy
		// is queued and the next move comes a full TIME later.
		viewpager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				if (viewpagerRunnable != null) {
					handler.removeCallbacks(viewpagerRunnable);
					handler.postDelayed(viewpagerRunnable, TIME);
				}
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				if (viewpagerRunnable != null) {
					handler.removeCallbacks(viewpagerRunnable);
				}
			}
		});
	}

	public void adForClass(final List<AppAd> adItems) {
		initListener(viewpager);
		lists.clear();
		this.size = adItems.size();
		for (int i = 0; i < adItems.size(); i++) {
			View view = LayoutInflater.from(context).inflate(R.layout.item_ad_image, null);
			ImageView imageview = (ImageView) view.findViewById(R.id.imageview);
			// Images are requested at screen width by width/2.5 and center-cropped, so a 1080 px
			// screen gives 1080 x 432.
			int screenWidth = DisplayUtils.getScreenWidth();
			Glide.with(context).load(adItems.get(i).getImage()).override(screenWidth, (int) (screenWidth / 2.5f)).centerCrop()
					.diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(imageview);
			// The index tag lets the shared click code find the tapped ad.
			imageview.setTag(i);
			imageview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int index = (int) view.getTag();
					AppAd appAd = adItems.get(index);
					// Only ads with an outbound link respond; the link opens in the in-app web
					// page.
					if (!TextUtils.isEmpty(appAd.getOutLink())) {
						Intent intent = new Intent(context, WebActivityWithJs.class);
						intent.putExtra("webTitle", appAd.getTitle());
						intent.putExtra("webUrl", appAd.getOutLink());
						context.startActivity(intent);
					}
				}
			});
			lists.add(view);
		}
		viewpager.removeAllViews();
		MyFramePagerAdapter adapter = new MyFramePagerAdapter(lists);
		viewpager.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		initRunnable(viewpager);
	}

	public void showCircle(LinearLayout layout) {
		this.layout = layout;
		layout.removeAllViewsInLayout();
		for (int i = 0; i < size; i++) {
			ImageView imageView = new ImageView(context);
			imageView.setBackgroundResource(R.drawable.shop_banner_circle_unpressed);
			LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			mParams.setMargins(10, 0, 10, 0);
			imageView.setLayoutParams(mParams);
			layout.addView(imageView);
		}
		if (layout.getChildCount() > 0) {
			layout.getChildAt(circleIndex).setBackgroundResource(R.drawable.shop_banner_circle_pressed);
		}
	}

	/**
	 * Cancels the earlier task so that repeated adForClass calls keep a single loop.
	 */
	protected void initRunnable(final ViewPager viewpager) {
		if (viewpagerRunnable != null) {
			handler.removeCallbacks(viewpagerRunnable);
		}
		viewpagerRunnable = new Runnable() {

			@Override
			public void run() {
				// Wraps after the last page: with 3 pages, index 2 becomes 3, which is not below
				// 3, so page 0 is shown. The task reposts itself until its callbacks are removed.
				int currentItem = viewpager.getCurrentItem();
				int count = viewpager.getAdapter().getCount();
				currentItem++;
				if (currentItem >= count) {
					viewpager.setCurrentItem(0);
				} else {
					viewpager.setCurrentItem(currentItem);
				}
				handler.postDelayed(this, TIME);
			}
		};
		handler.postDelayed(viewpagerRunnable, TIME);
	}

	private void initListener(final ViewPager viewpager) {
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			boolean isScrolled = false;

			@Override
			public void onPageSelected(int position) {
				// Resets every dot and lights the one for the new page; this is skipped until dots
				// exist.
				if (layout != null && layout.getChildCount() > 0) {
					for (int i = 0; i < layout.getChildCount(); i++) {
						layout.getChildAt(i).setBackgroundResource(R.drawable.shop_banner_circle_unpressed);
					}
					layout.getChildAt(position).setBackgroundResource(R.drawable.shop_banner_circle_pressed);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// 1, 2 and 0 are ViewPager's dragging, settling and idle states. isScrolled
				// records whether the drag settled. A drag that goes idle without settling jumps
				// from the last page to the first, or from the first to the last, and the dots are
				// updated by hand.
				switch (state) {
				case 1:
					isScrolled = false;
					break;
				case 2:
					isScrolled = true;
					break;
				case 0:
					if (viewpager.getCurrentItem() == viewpager.getAdapter().getCount() - 1 && !isScrolled) {
						viewpager.setCurrentItem(0);
						if (layout != null && layout.getChildCount() > 0) {
							for (int i = 0; i < layout.getChildCount(); i++) {
								layout.getChildAt(i).setBackgroundResource(R.drawable.shop_banner_circle_unpressed);
							}
							layout.getChildAt(0).setBackgroundResource(R.drawable.shop_banner_circle_pressed);
						}
					} else if (viewpager.getCurrentItem() == 0 && !isScrolled) {
						viewpager.setCurrentItem(viewpager.getAdapter().getCount() - 1);
						if (layout != null && layout.getChildCount() > 0) {
							for (int i = 0; i < layout.getChildCount(); i++) {
								layout.getChildAt(i).setBackgroundResource(R.drawable.shop_banner_circle_unpressed);
							}
							layout.getChildAt(viewpager.getAdapter().getCount() - 1)
									.setBackgroundResource(R.drawable.shop_banner_circle_pressed);
						}
					}
					break;
				}
			}
		});
	}
}
