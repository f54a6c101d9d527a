package com.mellavo.interlinking.activity;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.utils.SCToastUtil;

import java.io.IOException;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Plays a chat video full screen: a local file (extra "arg_image_path") or an address
 * ("videoPath"); a tap closes it.
 */
public class VideoPlayActivity extends BasicActivity implements TextureView.SurfaceTextureListener {

    @BindView(R.id.activity_video_play)
    RelativeLayout activityVideoPlay;
    @BindView(R.id.textureview)
    TextureView textureView;

    private MediaPlayer player;
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        ButterKnife.bind(this);
        path = getIntent().getStringExtra("arg_image_path");
        if (path == null) {
            path = getIntent().getStringExtra("videoPath");
        }
        textureView.setSurfaceTextureListener(this);
        activityVideoPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setSurface(new Surface(surface));
            player.setLooping(true);
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            SCToastUtil.showToast(context, "视频无法播放");
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        release();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        release();
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
