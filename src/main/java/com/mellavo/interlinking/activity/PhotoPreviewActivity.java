/*
 * Shows a swipeable full-screen gallery of images passed in as one comma-separated string extra,
 * opening at the page given by the index extra. Each page is a zoomable PhotoView. Entries without
 * "http" are decoded from a file path, and the others are loaded through the shared bitmap utility
 * with a loading image and a failure image. Low memory clears that utility's cache, and analytics
 * page and session events bracket the activity's life.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.views.HackyViewPager;
import com.mellavo.interlinking.application.IMApplication;
import com.mellavo.interlinking.zoom.PhotoView;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class PhotoPreviewActivity extends BaseActivity {
	private SamplePagerAdapter adapter;
	/**
	 * Intent extra keys: IMAGES holds the paths or URLs joined by commas, and IMAGES_INDEX holds
	 * the page to open first.
	 */
	public static final String IMAGES = "images";
	public static final String IMAGES_INDEX = "image_index";

	private HackyViewPager pager;

	private int index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onPageStart("PhotoPreviewActivity");

		setContentView(R.layout.activity_preview_layout);
		// Stretches the window to fill the screen so the preview covers it entirely.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		pager = (HackyViewPager) findViewById(R.id.img_view_pager);

		Intent intent = getIntent();
		// The extra must be present, since split is called on it directly; a string with two
		// comma-separated entries gives two pages.
		String[] images = intent.getStringExtra(IMAGES).split(",");
		for (String image : images) {
			if (!TextUtils.isEmpty(image) && !image.contains("http")) {
				image = "file:///" + image;
			}
		}
		// Defaults to the first image when the extra is absent.
		index = intent.getIntExtra(IMAGES_INDEX, 0);
		adapter = new SamplePagerAdapter();
		adapter.setData(images);
		pager.setAdapter(adapter);
		pager.setCurrentItem(index);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Frees the shared image cache that the pager fills for remote pages.
		IMApplication.bitmapUtils.clearCache();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MobclickAgent.onPageEnd("PhotoPreviewActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Pager adapter that builds one PhotoView per image on demand and removes it when the pager
	 * drops that page.
	 */
	static class SamplePagerAdapter extends PagerAdapter {

		private BitmapFactory.Options options2 = new BitmapFactory.Options();

		/**
		 * Bitmaps from remote loads are collected here as they arrive, so recycleBitmap can
		 * release them.
		 */
		ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();

		private String[] sDrawables;

		@Override
		public int getCount() {
			return sDrawables.length;
		}

		public void setData(String[] data) {
			sDrawables = data;
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			final PhotoView photoView = new PhotoView(container.getContext());
			// Any entry lacking "http" is treated as a local file path and decoded at once with
			// default options.
			if (!sDrawables[position].contains("http"))
				photoView.setImageBitmap(BitmapFactory.decodeFile(sDrawables[position], options2));
			else {
				// These calls set defaults on the shared utility instance: auto-rotation, a 60000
				// ms connect timeout and a loading placeholder.
				IMApplication.bitmapUtils.configDefaultAutoRotation(true);
				IMApplication.bitmapUtils.configDefaultConnectTimeout(60000);
				IMApplication.bitmapUtils.configDefaultLoadingImage(R.drawable.loading_image_ico);
				IMApplication.bitmapUtils.display(photoView, sDrawables[position], new BitmapLoadCallBack<View>() {
					@Override
					public void onLoadCompleted(View view, String imageUri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
						// On success the bitmap is kept in bitmaps and set on the view directly.
						bitmaps.add(bitmap);
						photoView.setImageBitmap(bitmap);
					}

					@Override
					public void onLoadFailed(View view, String imageUri, Drawable drawable) {
						photoView.setImageResource(R.drawable.fail_image_ico);
					}
				});
			}

			// The view must be added to the container and returned as the page key, because
			// isViewFromObject compares the two by identity.
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		public void recycleBitmap() {
			// Recycles each collected bitmap not yet recycled, after which no view may draw it.
			if (!bitmaps.isEmpty()) {
				for (Bitmap bm : bitmaps) {
					if (!bm.isRecycled()) {
						bm.recycle();
					}
				}
			}
		}
	}
}
