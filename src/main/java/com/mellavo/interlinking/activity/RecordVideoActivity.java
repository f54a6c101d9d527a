/*
 * Records a short portrait video from the camera while the user holds a button, and returns the
 * file path and the counted seconds to the calling screen. The surface callback opens the camera
 * and starts the preview. Pressing videoCreate builds a MediaRecorder on that camera and starts
 * it, along with a one-second Timer whose ticks reach videoHandler on the main thread. Releasing
 * the button, or the tick that reaches maxTime, calls videoSend. That either discards a take under
 * one second or, if the file has data, releases the recorder and camera and finishes with
 * RESULT_OK.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.utils.DisplayUtils;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.mellavo.interlinking.video.ProgressView;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class RecordVideoActivity extends BasicActivity {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.record_preview)
    SurfaceView surfaceView;
    @BindView(R.id.record_progress)
    ProgressView mProgressView;
    @BindView(R.id.camera_layout)
    RelativeLayout cameraLayout;
    @BindView(R.id.record_controller)
    ImageView recordController;
    @BindView(R.id.bottom_layout)
    RelativeLayout mBottomLayout;
    @BindView(R.id.video_create)
    TextView videoCreate;

    /**
     * Open camera, or null after closeCamera; the recorder borrows it while a take runs.
     */
    private Camera camera;//开启相机
    /**
     * Read from the current camera in createCamera, so createCamera must run before initCamera
     * writes them back.
     */
    private Camera.Parameters myParameters;
    /**
     * Built lazily by getmMediaRecorder and nulled by closeVideo, so each take gets a fresh
     * recorder and a new output path.
     */
    private MediaRecorder mMediaRecorder;//录制器

    /**
     * Camera id passed to Camera.open; 0 also picks the 90-degree orientation hint, and any other
     * value picks 270.
     */
    private int cameraPosition = 0;
    //记录当前录制时长
    private int resTime = 0;
    //视频的最大时长
    private int maxTime = 10;

    /**
     * Set when the recorder is built; sendVideo reads it to check the file and to return it.
     */
    private String videoPath;

    private SurfaceHolder cameraHolder;
    //定时器
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_video);
        ButterKnife.bind(this);

        // Full screen width with a 4:3 height; a 1080-pixel-wide screen gives 1080 * 4/3 = 1440.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtils.getScreenWidth(), (int) (DisplayUtils.getScreenWidth() * (4.0f / 3.0f)));
        surfaceView.setLayoutParams(params);

        videoCreate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Returning true on press keeps the rest of this gesture, including the
                    // release, coming to this listener.
                    case MotionEvent.ACTION_DOWN:
                        videoCreate.setPressed(true);
                        createVideo();
                        return true;
                    case MotionEvent.ACTION_UP:
                        videoCreate.setPressed(false);
                        videoSend();
                    default:
                        break;
                }
                return false;
            }
        });

        cameraHolder = surfaceView.getHolder();
        cameraHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        cameraHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // The camera follows the surface's lifetime: it is released when the surface goes
                // away and reopened when the surface returns.
                closeCamera();
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                createCamera();
                initCamera();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // Each size change starts autofocus, and a successful focus reapplies the
                // parameters and restarts the preview.
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        if (success) {
                            initCamera();//实现相机的参数初始化
                        }
                    }
                });
            }
        });

        mProgressView.setMax(10);
    }

    @Override
    protected void onDestroy() {
        // Only the timer and the recorder are freed here; the surface callback or back releases
        // the camera.
        closeVideo();
        super.onDestroy();
    }

    @OnClick(R.id.title_back)
    void back() {
        closeCamera();
        finish();
    }

    private void createCamera() {
        // Closing first means a reopen, including the one done by the error callback below, never
        // holds two Camera instances.
        closeCamera();
        camera = Camera.open(cameraPosition);
        // Rotates only the on-screen preview; the recorded file gets its rotation from
        // setOrientationHint.
        camera.setDisplayOrientation(90);
        try {
            camera.setPreviewDisplay(cameraHolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.setErrorCallback(new Camera.ErrorCallback() {
            @Override
            public void onError(int error, Camera camera) {
                createCamera();
            }
        });
        myParameters = camera.getParameters();
    }

    private void initCamera() {
        // 640x480 matches the video size that getmMediaRecorder sets.
        myParameters.setPreviewSize(640, 480);
        camera.setParameters(myParameters);
        camera.startPreview();
        camera.cancelAutoFocus();
    }

    private void closeCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private MediaRecorder getmMediaRecorder() {
        // A recorder that already exists is returned unchanged, so closeVideo must run between
        // takes.
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.reset();
            mMediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mr, int what, int extra) {
                    if (mr != null) {
                        try {
                            mr.reset();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            mMediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    // The recorder stops itself at the limit set by setMaxDuration, which is 10 *
                    // 1000 = 10000 ms.
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) mMediaRecorder.stop();
                }
            });
            // These calls keep MediaRecorder's required order: camera and sources, then output
            // format, then encoders and video settings, then output file and prepare.
            mMediaRecorder.setCamera(camera);
            mMediaRecorder.setOrientationHint(cameraPosition == 0 ? 90 : 270);
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.MPEG_4_SP);
            mMediaRecorder.setVideoSize(640, 480);
            mMediaRecorder.setVideoFrameRate(20);
            // 1 * 1024 * 1024 = 1,048,576 bits per second.
            mMediaRecorder.setVideoEncodingBitRate(1 * 1024 * 1024);
            mMediaRecorder.setMaxDuration(maxTime * 1000);
            videoPath = getSurfaceFile().getAbsolutePath();
            mMediaRecorder.setOutputFile(videoPath);
            mMediaRecorder.setPreviewDisplay(cameraHolder.getSurface());
            try {
                mMediaRecorder.prepare();
            } catch (Exception e) {
                e.printStackTrace();
                mMediaRecorder.release();
                mMediaRecorder = null;
                return null;
            }
            // Hands the camera to the recorder; closeVideo calls lock to take it back.
            camera.unlock();
        }
        return mMediaRecorder;
    }

    //开始视频录制
    private void createVideo() {
        mMediaRecorder = getmMediaRecorder();
        if (mMediaRecorder == null) return;
        mMediaRecorder.start();
        mProgressView.start();
        timer = new Timer();
        TimerTask task = new TimerTask() {
            // count belongs to this task, so each take counts from 0: 0 is sent at once, 1 after
            // about a second, and so on.
            int count = 0;

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = count++;
                // The timer thread never touches views; its count goes to videoHandler instead.
                videoHandler.sendMessage(msg);
            }
        };
        timer.scheduleAtFixedRate(task, 0, 1000);
    }

    //关闭视频录制
    private void closeVideo() {
        // Fields that are already null are skipped, so this can run on every path that ends a take
        // and again in onDestroy.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mMediaRecorder != null) {
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            if (camera != null) camera.lock();
        }
    }

    /**
     * Built with no looper argument while the activity is created on the main thread, so it
     * handles the timer's messages on that thread.
     */
    private Handler videoHandler = new Handler() {
        public void handleMessage(Message msg) {
            resTime = msg.what;
            // With maxTime 10, the message carrying 10 arrives about ten seconds in, shows the
            // limit toast and sends.
            if (resTime >= maxTime) {
                SCToastUtil.showToast(context, "最长时间为10秒");
                videoSend();
            }
        }
    };

    //发送视频
    private void videoSend() {
        // A value below 1 means the finger lifted before the first full second, so the take is
        // discarded and the count reset.
        if (resTime < 1) {
            SCToastUtil.showToast(context, "录制视频不能少于1秒");
            resTime = 0;
            closeVideo();
        } else {
            sendVideo();
        }
    }

    private void sendVideo() {
        // An empty file means nothing was written; the recorder is closed and the screen stays
        // open.
        if (new File(videoPath).length() == 0) {
            SCToastUtil.showToast(context, "请先录制视频");
            closeVideo();
            return;
        }

        // The recorder is released and the camera locked back first, then the camera itself is
        // released.
        closeVideo();
        closeCamera();
        Intent intent = new Intent();
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("resTime", resTime);
        setResult(RESULT_OK, intent);
        finish();
    }
}
