/*
 * Plays one video full screen on a TextureView, looping. onCreate picks the path, creates the
 * MediaPlayer and prepares it asynchronously, and onPrepared starts playback. The surface
 * callbacks attach and detach the view's Surface whenever it exists, in either order relative to
 * preparation. onPause pauses playback, onResume restarts it only after preparation, and onDestroy
 * releases the player. A setup or playback error shows a toast and closes the screen.
 */
package com.mellavo.interlinking.activity;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.utils.SCToastUtil;

import java.io.IOException;

/**
 * Plays a chat video full screen, over and over, until the screen is tapped. The video is a local
 * file ("arg_image_path", the one just recorded) or an address ("videoPath", a received one).
 */
public class VideoPlayActivity extends BasicActivity implements TextureView.SurfaceTextureListener {

    @BindView(R.id.activity_video_play)
    RelativeLayout activityVideoPlay;
    @BindView(R.id.textureview)
    TextureView textureView;

    private MediaPlayer mediaPlayer;
    private Surface surface;
    private boolean prepared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        ButterKnife.bind(this);

        // The local file wins; TextUtils.isEmpty treats both null and "" as absent, so only then
        // is the received address used.
        String path = getIntent().getStringExtra("arg_image_path");
        if (TextUtils.isEmpty(path)) {
            path = getIntent().getStringExtra("videoPath");
        }
        // A tap anywhere on the root layout closes the screen, which is the only way out besides
        // back.
        activityVideoPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The listener is set before the player exists; onSurfaceTextureAvailable checks
        // mediaPlayer for null before using it.
        textureView.setSurfaceTextureListener(this);

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setLooping(true);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Recorded so onResume never calls start before preparation has finished, which
                // MediaPlayer rejects.
                prepared = true;
                mp.start();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                SCToastUtil.showToast(context, "视频播放失败");
                finish();
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // an OnCompletionListener.
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            SCToastUtil.showToast(context, "视频播放失败");
            finish();
        }
    }

    /** Plays on the view's surface once it exists. */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Kept in a field so onSurfaceTextureDestroyed can release it.
        surface = new Surface(surfaceTexture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The player is detached first so it stops drawing into the Surface before that Surface is
        // released.
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // true tells the TextureView it may release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a playing player is paused; pause in other states, such as still preparing, is
        // skipped.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers returning from the background after preparation. Before preparation, onPrepared
        // starts playback instead.
        if (mediaPlayer != null && prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            // Frees the native player; nulling it makes the later surface and lifecycle checks
            // skip it.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
