/*
 * Full-screen image viewer. startActtion passes the URL as EXTRA_URL, and Glide loads it into a
 * zoomable PhotoView, showing icon_empty_logo when loading fails.
 */
package com.mellavo.interlinking.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.zoom.PhotoView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * One image full screen (a chat image, a WeChat QR code); a tap closes it.
 */
public class ImagePreviewActivity extends BasicActivity {

    public static final String EXTRA_URL = "image_url";

    @BindView(R.id.photo)
    PhotoView photo;
    @BindView(R.id.activity_image_preview)
    RelativeLayout activityImagePreview;

    public static void startActtion(Activity activity, View view, String url) {
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, a shared-element transition named "image" animates from the tapped
            // view; older versions just start the screen.
            activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity, view, "image").toBundle());
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        // Binding must follow setContentView so that the views exist.
        ButterKnife.bind(this);
        Glide.with(this).load(getIntent().getStringExtra(EXTRA_URL)).error(R.drawable.icon_empty_logo).into(photo);
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
