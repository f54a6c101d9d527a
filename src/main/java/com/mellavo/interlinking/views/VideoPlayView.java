package com.mellavo.interlinking.views;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * Plays one video from an address inside a list row or a page: the platform's VideoView with its
 * playback controls, and a button in the corner that asks the host to show the video full screen
 * (onExpend) or back in place (onShrik).
 */
public class VideoPlayView extends FrameLayout {
    private VideoView videoView;
    private TextView fullscreenButton;
    private MediaPlayerImpl listener;
    private String url;
    private boolean opened;
    private boolean expanded;

    public VideoPlayView(Context context) {
        super(context);
        init(context);
    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        MediaController controller = new MediaController(context);
        controller.setAnchorView(this);
        videoView.setMediaController(controller);
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                opened = false;
                if (listener != null) {
                    listener.onError();
                }
                return true;
            }
        });

        fullscreenButton = new TextView(context);
        fullscreenButton.setText("全屏");
        fullscreenButton.setTextColor(Color.WHITE);
        fullscreenButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        fullscreenButton.setPadding(padding, padding, padding, padding);
        fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                fullscreenButton.setText(expanded ? "退出全屏" : "全屏");
                if (listener != null) {
                    if (expanded) {
                        listener.onExpend();
                    } else {
                        listener.onShrik();
                    }
                }
            }
        });
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMediaPlayerListenr(MediaPlayerImpl listener) {
        this.listener = listener;
    }

    /** Starts playing the address set with setUrl from the beginning. */
    public void openVideo() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        opened = true;
    }

    /** Goes on playing an opened video. */
    public void play() {
        if (opened && !videoView.isPlaying()) {
            videoView.start();
        }
    }

    public void pause() {
        if (opened && videoView.canPause()) {
            videoView.pause();
        }
    }

    /** Stops playing and lets go of the video; openVideo starts it again. */
    public void stop() {
        videoView.stopPlayback();
        opened = false;
    }

    /** What the host of the player hears. */
    public interface MediaPlayerImpl {
        /** The video cannot be played. */
        void onError();

        /** The user asked for full screen. */
        void onExpend();

        /** The user left full screen. */
        void onShrik();
    }
}
