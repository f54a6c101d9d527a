/*
 * Base for the older xUtils-based screens. Each onCreate copies the stored login (userId,
 * sessionId, userJid) and the screen size into static fields. It also points the static context at
 * the newest created activity, so static helpers and code without a Context can use them. The
 * progress dialog is static too: startProgress closes any open one first, so these helpers show at
 * most one at a time. The image helper rounds corners after xUtils loads a bitmap; the file
 * helpers return fixed cache paths.
 */
package com.mellavo.interlinking.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.mellavo.interlinking.application.IMApplication;
import com.mellavo.interlinking.utils.DialogCallback;
import com.mellavo.interlinking.utils.PreferenceUtil;
import com.umeng.socialize.controller.UMSocialService;

import java.io.File;

/**
 * Base of the old screens: the signed-in user (userId, sessionId, chat address userJid), screen size (W, H), the shared
 * share controller, a progress dialog and image helpers.
 */
public class BaseActivity extends FragmentActivity {
    /**
     * The last activity whose onCreate ran here; getAudioFile and getSurfaceFile need it to be
     * set.
     */
    public static Context context;
    public static long userId;
    public static String sessionId;
    public static String userJid;
    public static int W;
    public static int H;
    /**
     * One controller shared by all screens.
     */
    public static UMSocialService mController = new UMSocialService();
    /**
     * Static so that cancleProgress can close a dialog started by another screen.
     */
    private static ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Read again on every onCreate, so a new login appears in the next screen created.
        userId = PreferenceUtil.readLongValue(this, "userId");
        sessionId = PreferenceUtil.readStringValue(this, "sessionId");
        userJid = PreferenceUtil.readStringValue(this, "userJid");
        W = getResources().getDisplayMetrics().widthPixels;
        H = getResources().getDisplayMetrics().heightPixels;
    }

    public static void startProgress(Activity activity) {
        cancleProgress();
        // Indeterminate and cancelable (the last two arguments), so the back key can dismiss it.
        progress = ProgressDialog.show(activity, null, "加载中...", true, true);
    }

    public static void cancleProgress() {
        if (progress != null && progress.isShowing()) progress.dismiss();
        progress = null;
    }

    /** Asks msg with a yes and a no button; each callback may be null. */
    protected void showAlertDialog(String msg, String yes, String no, final DialogCallback onYes, final DialogCallback onNo) {
        new AlertDialog.Builder(this).setMessage(msg)
                .setPositiveButton(yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onYes != null) onYes.callback();
                    }
                })
                .setNegativeButton(no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onNo != null) onNo.callback();
                    }
                }).show();
    }

    /** Shows url in view with corners rounded to a radius of the image width divided by ratio. */
    public static void displayForCallBack(ImageView view, String url, final float ratio) {
        IMApplication.bitmapUtils.display(view, url, new BitmapLoadCallBack<ImageView>() {
            @Override
            public void onLoadCompleted(ImageView v, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                // Draws onto a new ARGB_8888 bitmap so the cut corners stay transparent; the
                // loaded bitmap itself is not changed.
                Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                // Example: width 200 and ratio 10 give a 20 px radius; ratio 2 gives a radius of
                // half the width, which turns a square image into a circle.
                float r = bitmap.getWidth() / ratio;
                new Canvas(out).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), r, r, paint);
                v.setImageBitmap(out);
            }

            // Nothing is drawn on failure.
            @Override
            public void onLoadFailed(ImageView v, String uri, Drawable drawable) {
            }
        });
    }

    /** The file a downloaded voice message is written to. */
    public static File getAudioFile() {
        // The same name on every call, so each download replaces the previous one.
        return new File(context.getCacheDir(), "audio.amr");
    }

    /** The file a downloaded video is written to. */
    public static File getSurfaceFile() {
        // Like getAudioFile, a single fixed file that each new video overwrites.
        return new File(context.getCacheDir(), "video.mp4");
    }
}
