/*
 * Shows a list of image URLs as full-width pictures whose height follows each bitmap's aspect
 * ratio. Each bind tags the view with its URL and loads the bitmap into a custom target. When the
 * bitmap arrives, that tag is checked again so a recycled view only accepts the image for the URL
 * it now shows. Delivered bitmaps are collected in mBitmaps so clearBitmap can recycle all of them
 * and then empty Glide's memory cache.
 */
package com.mellavo.interlinking.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailImageAdapter extends BaseQuickAdapter<String> {

    private List<Bitmap> mBitmaps = new ArrayList<>();

    public ProductDetailImageAdapter(List<String> data) {
        super(R.layout.item_ad_image, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final String item) {
        final ImageView photo = helper.getView(R.id.imageview);
        // The untyped tag is set only after a bitmap has been displayed. So the large placeholder
        // appears only when this view is not already showing this URL, which avoids a flash when
        // the same row is bound again.
        Object viewTag = photo.getTag();
        if (!TextUtils.equals(item, (String) viewTag)) {
            photo.setImageResource(R.drawable.icon_image_loading_large);
        }
        // The keyed tag holds the URL currently bound to this view.
        photo.setTag(R.id.imageview, item);

        Glide.with(mContext)
                .load(item)
                .asBitmap()
                .thumbnail(0.2f)
                .placeholder(R.drawable.icon_image_loading)
                .error(R.drawable.icon_image_loading)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // A recycled view may have been rebound to another URL before this load
                        // finished; in that case the late bitmap is dropped here.
                        if (!TextUtils.equals(item, (String) photo.getTag(R.id.imageview))) {
                            return;
                        }
                        int w = resource.getWidth();
                        int h = resource.getHeight();
                        // This is height over width. For example, an 800 by 600 bitmap gives 0.75,
                        // so on a 1080-pixel screen the view becomes 1080 by 810.
                        float sx = (float) h / (float) w;

                        int width = DisplayUtils.getScreenWidth();
                        ViewGroup.LayoutParams para = photo.getLayoutParams();
                        para.width = width;
                        para.height = (int) ((para.width * sx));
                        photo.setLayoutParams(para);
                        photo.setImageBitmap(resource);
                        photo.setTag(item);
                        // Every delivered bitmap is kept once until clearBitmap.
                        if (!mBitmaps.contains(resource)) {
                            mBitmaps.add(resource);
                        }
                    }
                });
    }

    /**
     * Recycles every collected bitmap and then clears Glide's in-memory cache.
     */
    public void clearBitmap() {
        if (mBitmaps != null) {
            for (Bitmap bitmap : mBitmaps) {
                bitmap.recycle();
            }
        }
        Glide.get(mContext).clearMemory();
    }
}
