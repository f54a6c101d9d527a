/*
 * Runs a product image gallery on a ViewPager, built from one comma-separated string of image
 * addresses. adForClass cancels the previous auto-advance and builds one page per image. It shows
 * indicator dots only for two or more images and schedules a PageRunnable that moves to the next
 * page every five seconds, wrapping at the end. The runnable reaches the pager and handler only
 * through weak references, and clear empties the handler's queue. The page listener keeps the lit
 * dot in step and wraps drags past either end.
 */
package com.mellavo.interlinking.views;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.mellavo.interlinking.activity.ImageGalleryActivity;
import com.mellavo.interlinking.adapter.MyFramePagerAdapter;
import com.mellavo.interlinking.utils.DisplayUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressLint("InflateParams")
public class ProductGrallery {

    private Context context;
    private ViewPager viewpager;
    private List<View> lists = new ArrayList<View>();
    private int size;
    private LinearLayout layout;
    private int circleIndex = 0;
    /**
     * Last scheduled task, kept so that close can cancel it before a new one is posted.
     */
    private PageRunnable viewpagerRunnable;
    /**
     * Every task of this gallery is queued on this handler, and clear empties it.
     */
    private MineHandler mMineHandler = new MineHandler();

    /**
     * Raw comma-separated string; it is also passed whole to the gallery screen on tap.
     */
    private String mImages;
    /**
     * Static nested class, so the handler holds no hidden reference to a ProductGrallery.
     */
    public static class MineHandler extends Handler {}

    /**
     * The dot container is given up front, so the listener and showCircle can use it from the
     * first call.
     */
    public ProductGrallery(Context context, ViewPager viewpager, LinearLayout layout) {
        this.context = context;
        this.viewpager = viewpager;
        this.layout = layout;
    }

    /**
     * Rebuilds the gallery from adItems. The old task is cancelled before the new one is
     * scheduled, so only one task advances the pager.
     */
    public void adForClass(String adItems) {
        initListener(viewpager);
        this.mImages = adItems;
        close();
        lists.clear();

        final List<String> imageList = getImageList();
        this.size = imageList.size();
        for (int i = 0; i < imageList.size(); i++) {
            final String s = imageList.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.item_ad_image, null);
            final ImageView imageview = (ImageView) view.findViewById(R.id.imageview);
            int screenWidth = DisplayUtils.getScreenWidth();
            // Each page is screen width by 256 dp in pixels, center-cropped, with a placeholder
            // image if loading fails.
            int screenHeight = DisplayUtils.dip2px(context, 256);
            Glide.with(context).load(s).override(screenWidth, screenHeight).centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.icon_image_loading).dontAnimate().into(imageview);
            // The tag holds the page index, which the click passes to the gallery screen with the
            // full image string.
            imageview.setTag(i);
            lists.add(view);
            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageGalleryActivity.startAction(context,imageview,mImages,(int) imageview.getTag());
                }
            });
        }
        viewpager.removeAllViews();
        MyFramePagerAdapter adapter = new MyFramePagerAdapter(lists);
        viewpager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // With one image or none, no dots are shown and any old ones are removed.
        if (imageList.size() > 1) {
            showCircle();
        } else {
            layout.removeAllViews();
        }
        // The loop starts even with zero or one page; in that case each step just resets to page
        // 0.
        initRunnable(viewpager);
    }

    //获取图片List
    private List<String> getImageList() {
        // Null or empty input gives an empty list. Otherwise the string is split on commas, so
        // "a.jpg,b.jpg" yields two entries, and split drops trailing empty pieces.
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(mImages)) {
            list = Arrays.asList(mImages.split(","));
        }
        return list;
    }

    //显示轮播图圈
    public void showCircle() {
        // Rebuilds size dots with 10 px side margins and lights the dot at circleIndex, which
        // stays 0 here.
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
     * A fresh PageRunnable is made on each call, so the previous one has to be cancelled first,
     * which adForClass does through close.
     */
    protected void initRunnable(final ViewPager viewpager) {
        viewpagerRunnable = new PageRunnable(mMineHandler,viewpager);
        mMineHandler.postDelayed(viewpagerRunnable, PageRunnable.TIME);
    }

    /**
     * 关闭handler相关信息
     */
    private void close() {
        mMineHandler.removeCallbacks(viewpagerRunnable);
    }

    /**
     * Works the same as AutoAd's listener. It relights dots on selection, and when a drag goes
     * idle without settling (states 1, 2, 0 are dragging, settling, idle), it jumps from last to
     * first or first to last.
     */
    private void initListener(final ViewPager viewpager) {
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            boolean isScrolled = false;

            @Override
            public void onPageSelected(int position) {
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

    /**
     * A null token removes every callback and message on this handler, which stops auto-advance
     * until adForClass runs again.
     */
    public void clear() {
        if (mMineHandler != null) {
            mMineHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Auto-advance step that holds the handler and pager only weakly, so a queued task does not
     * keep them from being collected.
     */
    public static class PageRunnable implements Runnable {
        private final static int TIME = 5000;
        //弱引用ViewPager
        WeakReference<ViewPager> mViewPagerWeakReference;
        WeakReference<MineHandler> mHandlerWeakReference;

        public PageRunnable(MineHandler handler, ViewPager viewpager) {
            mHandlerWeakReference = new WeakReference<MineHandler>(handler);
            mViewPagerWeakReference = new WeakReference<ViewPager>(viewpager);
        }

        @Override
        public void run() {
            // If either object has been collected, the task returns without reposting, which ends
            // the loop.
            if (mHandlerWeakReference == null || mHandlerWeakReference.get() == null
                    || mViewPagerWeakReference == null || mViewPagerWeakReference.get() == null)
                return;
            ViewPager viewPager = mViewPagerWeakReference.get();
            MineHandler handler = mHandlerWeakReference.get();
            // Wraps after the last page: with 4 pages, index 3 becomes 4, which is not below 4, so
            // page 0 is shown. The task then reposts itself after TIME.
            int currentItem = viewPager.getCurrentItem();
            int count = viewPager.getAdapter().getCount();
            currentItem++;
            if (currentItem >= count) {
                viewPager.setCurrentItem(0);
            } else {
                viewPager.setCurrentItem(currentItem);
            }
            handler.postDelayed(this, TIME);
        }
    }
}
