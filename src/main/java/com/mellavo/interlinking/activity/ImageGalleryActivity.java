/*
 * Shows a full-screen gallery of images. startAction launches it with a comma-separated list of
 * image addresses and a start position. onCreate splits that list and hands it to a GalleryAdapter
 * on a swipeable pager. When there is more than one image, it also builds a row of dots in
 * mHomeAdsAddPic. A page-change listener keeps the dot for the shown page drawn pressed, and a
 * drag that ends on the first or last page without moving wraps to the other end. The adapter's
 * finish callback closes the screen, with the return transition on Lollipop and later.
 */
package com.mellavo.interlinking.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.adapter.GalleryAdapter;
import com.mellavo.interlinking.views.HackyViewPager;

/**
 * 图片浏览
 */
public class ImageGalleryActivity extends BasicActivity {
    /**
     * Keys shared by startAction and onCreate: EXTRA_IMAGES carries the comma-separated address
     * string and EXTRA_INDEX the position to open at.
     */
    public static final String EXTRA_IMAGES = "extra_images";
    public static final String EXTRA_INDEX = "extra_index";

    private GalleryAdapter mGalleryAdapter;

    @BindView(R.id.img_view_pager)
    HackyViewPager mImgViewPager;

    /**
     * Start position read from the intent and handed to the pager as its first item.
     */
    private int index;
    /**
     * Index of the dot highlighted when the dots are first built. onCreate sets it to the start
     * index, so that must stay below size.
     */
    private int circleIndex = 0;
    /**
     * Number of entries after splitting the address string; it decides whether dots are built and
     * how many.
     */
    private int size = 0;

    @BindView(R.id.home_ads_add_pic)
    LinearLayout mHomeAdsAddPic;

    /**
     * 进入主动画浏览图片
     * @param context 上下文
     * @param view 播放动画View
     * @param images 图片地址集合字符串  字符串之间用","分割
     * @param index 图片位置
     */
    public static void startAction(Context context, View view, String images, int index) {
        // The context must be an Activity, because both branches below cast it, so another Context
        // type throws ClassCastException.
        Intent intent = new Intent(context, ImageGalleryActivity.class);
        intent.putExtra(EXTRA_IMAGES, images);
        intent.putExtra(EXTRA_INDEX, index);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, the passed view is animated into the new screen as a shared
            // element under this transition name.
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity)context, view, "transition_animation_news_photos");
            context.startActivity(intent, options.toBundle());
        } else {
            // Older versions scale up from a zero-size rectangle at the view's centre; a 200x100
            // view starts at (100, 50).
            ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(view, view.getWidth() / 2, view.getHeight() / 2, 0, 0);
            ActivityCompat.startActivity((Activity)context, intent, options.toBundle());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_gallery);
        ButterKnife.bind(this);
        String stringExtra = getIntent().getStringExtra(EXTRA_IMAGES);
        index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        // The extra must be present or this throws. String.split drops trailing empty entries, so
        // "a.jpg,b.jpg,c.jpg" gives 3 images and "a.jpg,b.jpg," gives 2.
        String[] split = stringExtra.split(",");

        size = split.length;

        if (size > 1) { // 图片大于一张显示圆点
            // circleIndex is set before showCircle because showCircle reads it to choose the dot
            // drawn pressed.
            circleIndex = index;
            showCircle();
        }

        mGalleryAdapter = new GalleryAdapter();
        mGalleryAdapter.setData(split);
        mGalleryAdapter.setOnFinishListener(new GalleryAdapter.OnFinishListener() {
            @Override
            public void onFinish() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // finishAfterTransition plays the shared-element return animation back to the
                    // launching view before closing.
                    finishAfterTransition();
                }  else {
                    finish();
                }
            }
        });
        mImgViewPager.setAdapter(mGalleryAdapter);
        // The start page is set before the listener is added, so this jump never reaches
        // onPageSelected; the starting dot comes from circleIndex in showCircle instead.
        mImgViewPager.setCurrentItem(index);
        mImgViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Turns true once the pager settles after the latest drag began. If it is still false
            // at idle, the drag ended without reaching another page.
            boolean isScrolled = false;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Resets every dot, then presses the one at position. This relies on one dot per
                // page, since showCircle builds size dots from the same split array the adapter
                // gets.
                if (mHomeAdsAddPic != null && mHomeAdsAddPic.getChildCount() > 0) {
                    for (int i = 0; i < mHomeAdsAddPic.getChildCount(); i++) {
                        mHomeAdsAddPic.getChildAt(i).setBackgroundResource(R.drawable.shop_banner_circle_unpressed);
                    }
                    mHomeAdsAddPic.getChildAt(position).setBackgroundResource(R.drawable.shop_banner_circle_pressed);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // These are the ViewPager scroll states: 0 is idle, 1 is dragging and 2 is
                // settling.
                switch (state) {
                    case 0:
                        // Idle on the last page after a drag that never settled means the user
                        // swiped past the end. The pager jumps to page 0 and presses dot 0; with 3
                        // images, swiping left on page 2 shows page 0.
                        if (mImgViewPager.getCurrentItem() == mImgViewPager.getAdapter().getCount() - 1 && !isScrolled) {
                            mImgViewPager.setCurrentItem(0);
                            if (mHomeAdsAddPic != null && mHomeAdsAddPic.getChildCount() > 0) {
                                for (int i = 0; i < mHomeAdsAddPic.getChildCount(); i++) {
                                    mHomeAdsAddPic.getChildAt(i).setBackgroundResource(R.drawable.shop_banner_circle_unpressed);
                                }
                                mHomeAdsAddPic.getChildAt(0).setBackgroundResource(R.drawable.shop_banner_circle_pressed);
                            }
                        } else if (mImgViewPager.getCurrentItem() == 0 && !isScrolled) {
                            // This is the mirror case: swiping backwards on page 0 jumps to the
                            // last page, at getCount() - 1, and presses its dot.
                            mImgViewPager.setCurrentItem(mImgViewPager.getAdapter().getCount() - 1);
                            if (mHomeAdsAddPic != null && mHomeAdsAddPic.getChildCount() > 0) {
                                for (int i = 0; i < mHomeAdsAddPic.getChildCount(); i++) {
                                    mHomeAdsAddPic.getChildAt(i).setBackgroundResource(R.drawable.shop_banner_circle_unpressed);
                                }
                                mHomeAdsAddPic.getChildAt(mImgViewPager.getAdapter().getCount() - 1).setBackgroundResource(R.drawable.shop_banner_circle_pressed);
                            }
                        }
                        break;
                    case 1:
                        // A new drag clears the flag, so only settling caused by this drag counts.
                        isScrolled = false;
                        break;
                    case 2:
                        isScrolled = true;
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 圆点显示
     */
    public void showCircle() {
        // Clears dots from an earlier call, so calling it again does not stack a second row.
        mHomeAdsAddPic.removeAllViewsInLayout();
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundResource(R.drawable.shop_banner_circle_unpressed);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The margins are 10 pixels on each side, so neighbouring dots sit 20 pixels apart.
            layoutParams.setMargins(10, 0, 10, 0);
            imageView.setLayoutParams(layoutParams);
            mHomeAdsAddPic.addView(imageView);
        }
        if (mHomeAdsAddPic.getChildCount() > 0) {
            mHomeAdsAddPic.getChildAt(circleIndex).setBackgroundResource(R.drawable.shop_banner_circle_pressed);
        }
    }
}
