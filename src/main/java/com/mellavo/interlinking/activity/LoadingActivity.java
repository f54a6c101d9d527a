/*
 * Shows a full-screen launch screen, loads its image from the server, and then opens MainActivity.
 * Unless the user skips it, a Timer waits one second and then posts a Runnable to a Handler, which
 * starts MainActivity after three more seconds. The skip button appears only once the image URL
 * arrives; pressing it cancels the pending start and opens MainActivity at once. onDestroy cancels
 * the timer and the Handler callback as well, so MainActivity is not started again after the
 * screen closes.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mellavo.interlinking.MainActivity;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.GetLaunchImageApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;

import java.util.Timer;
import java.util.TimerTask;

public class LoadingActivity extends BasicActivity {

    @BindView(R.id.iv_load)
    ImageView ivLoad;
    @BindView(R.id.btn_next)
    TextView btnNext;

    private Timer timer = null;
    /**
     * Shared by the timer and the skip button, so removeCallbacks can cancel the same Runnable
     * that was posted.
     */
    static Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(LoadingActivity.this, MainActivity.class));
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_image_preview);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_loading);
        ButterKnife.bind(this);

        getLoadingImage();

        // The timer waits 1000 ms and then posts with a 3000 ms delay, so MainActivity opens about
        // 4 seconds after onCreate.
        timerRun(runnable, 3000);
    }

    @OnClick(R.id.btn_next)
    void next() {
        // Cancels the timer and the posted Runnable so MainActivity is not opened a second time.
        if (timer != null) {
            timer.cancel();
            handler.removeCallbacks(runnable);
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    public void timerRun(final Runnable runnable, final int time) {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread; posting through the Handler moves the activity start
                // onto the Handler's looper.
                handler.postDelayed(runnable, time);
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        // Removed even when the timer is null, so no start remains pending after the activity
        // ends.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }


    private void getLoadingImage() {
        GetLaunchImageApi getLaunchImageApi = new GetLaunchImageApi(new HttpOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                Glide.with(getApplicationContext()).load(s)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivLoad);
                // The skip button stays hidden until the launch image URL has arrived.
                btnNext.setVisibility(View.VISIBLE);
            }
        }, this);
        HttpManager.getInstance().doHttpDeal(getLaunchImageApi);
    }
}
