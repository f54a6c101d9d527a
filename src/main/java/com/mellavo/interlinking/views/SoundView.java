package com.mellavo.interlinking.views;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import com.mellavo.interlinking.activity.BasicActivity;
import com.mellavo.interlinking.utils.SCToastUtil;

import java.io.File;
import java.io.IOException;

/**
 * Voice messages of ChattingActivity: records one while the speak button is held (start/stop;
 * a cancelled or too short recording is dropped, otherwise handed to the CallBack with its length
 * in seconds) and plays one from its address.
 */
public class SoundView {

    public interface CallBack {
        /** A recording is done: its length in seconds and its file. */
        void sendSoundBack(int resTime, String path);

        /** Playing a message ended. */
        void playEndBack(View view);

        /** Recording ended (sent or not). */
        void soundEnd();
    }

    private final Activity context;
    private final ImageView audioBtn;
    private CallBack callBack;
    private MediaRecorder recorder;
    private MediaPlayer player;
    private File file;
    private long startTime;
    private boolean cancel;
    private int resTime;

    public SoundView(Activity context, ImageView audioBtn) {
        this.context = context;
        this.audioBtn = audioBtn;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setResTime(int resTime) {
        this.resTime = resTime;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    /** Starts recording into a new file. */
    public void start() {
        stopPlayer();
        cancel = false;
        file = BasicActivity.getAudioFile();
        startTime = SystemClock.uptimeMillis();
        audioBtn.setVisibility(View.VISIBLE);
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            releaseRecorder();
        }
    }

    /** Ends the recording: sends it unless cancelled, shorter than a second or not recorded. */
    public void stop() {
        resTime = (int) ((SystemClock.uptimeMillis() - startTime) / 1000);
        boolean recorded = recorder != null;
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                recorded = false;
            }
            releaseRecorder();
        }
        if (callBack != null) {
            callBack.soundEnd();
        }
        if (cancel || file == null) {
            deleteFile();
        } else if (!recorded) {
            deleteFile();
            SCToastUtil.showToast(context, "录音失败");
        } else if (resTime < 1) {
            deleteFile();
            SCToastUtil.showToast(context, "录音时间太短");
        } else if (callBack != null) {
            callBack.sendSoundBack(resTime, file.getAbsolutePath());
        }
    }

    /** Plays a voice message from its address; the CallBack hears when it ends. */
    public void soundPlayer(String url, final ImageView view) {
        stopPlayer();
        player = new MediaPlayer();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlayer();
                if (callBack != null) {
                    callBack.playEndBack(view);
                }
            }
        });
        try {
            player.setDataSource(url);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            stopPlayer();
            if (callBack != null) {
                callBack.playEndBack(view);
            }
        }
    }

    public void stopPlayer() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
            player = null;
        }
    }

    /** Releases the recorder and the player when the screen closes. */
    public void closeResCache() {
        releaseRecorder();
        stopPlayer();
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    private void deleteFile() {
        if (file != null) {
            file.delete();
            file = null;
        }
    }
}
