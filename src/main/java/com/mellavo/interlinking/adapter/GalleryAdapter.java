/*
 * Feeds a ViewPager one ImageView per URL of the array set with setData. Each page is built fresh
 * in instantiateItem, loaded through Glide and removed again in destroyItem, so no page view is
 * reused.
 */
package com.mellavo.interlinking.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mellavo.interlinking.R;

/**
 * Pages of the full-screen image gallery: one image per page, fitted to the screen; a tap on an
 * image asks to close the gallery.
 */
public class GalleryAdapter extends PagerAdapter {

    private String[] data = new String[0];
    private OnFinishListener onFinishListener;

    public interface OnFinishListener {
        void onFinish();
    }

    public void setData(String[] data) {
        // Null becomes an empty array, so the pager shows no pages.
        this.data = data == null ? new String[0] : data;
        notifyDataSetChanged();
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    @Override
    public int getCount() {
        return data.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the ImageView itself, as instantiateItem returns it.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFinishListener != null) {
                    onFinishListener.onFinish();
                }
            }
        });
        // The same drawable serves while loading and when the load fails.
        Glide.with(container.getContext())
                .load(data[position])
                .placeholder(R.drawable.icon_image_loading_large)
                .error(R.drawable.icon_image_loading_large)
                .into(imageView);
        // Fills the container in both directions so FIT_CENTER scales the image to the whole page.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
