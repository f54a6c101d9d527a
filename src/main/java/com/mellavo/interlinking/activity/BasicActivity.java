/*
 * Base for the newer screens. It reloads userId and sessionId from preferences on both create and
 * resume, so a login or logout done on another screen is seen when this one returns. These values
 * are static and shared by all screens and by code without a Context. It builds the TakePhoto
 * helper lazily with itself as the result listener; the three result callbacks are empty for
 * subclasses to override.
 */
package com.mellavo.interlinking.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.TResult;
import com.mellavo.interlinking.application.MineApplication;
import com.mellavo.interlinking.utils.PreferenceUtil;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.File;
import java.util.Random;

/**
 * Base of the app's screens. It keeps the logged-in user (userId, sessionId) for code without a
 * Context, and gives its screens the photo picker and a few helpers.
 */
public class BasicActivity extends RxAppCompatActivity implements TakePhoto.TakeResultListener {
    /**
     * Written by every BasicActivity on create and resume; the last screen to write wins.
     */
    public static long userId;
    public static String sessionId;
    /** Sex labels, indexed by UserInfo's sex value. */
    public static final String[] sexs = {"保密", "男", "女"};

    /**
     * Set per instance, unlike BaseActivity's static context.
     */
    protected Context context;
    private TakePhoto takePhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        readUser();
    }

    @Override
    protected void onResume() {
        super.onResume();
        readUser();
    }

    private void readUser() {
        userId = PreferenceUtil.readLongValue(this, "userId");
        sessionId = PreferenceUtil.readStringValue(this, "sessionId");
    }

    public TakePhoto getTakePhoto() {
        // Created on first use and kept, so each activity has one TakePhoto and receives its
        // results itself.
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }

    public void closeImplicit(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard however it was opened.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showImplicit(View view) {
        // Focus comes first, since showSoftInput acts on the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public void sendTel(String phoneNum) {
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum)));
    }

    /**
     * Each character is drawn independently from 36 lowercase letters and digits; a length of 0
     * gives "".
     */
    public String randomString(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    public void SetTranslanteBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The translucent status flag exists only from KitKat on; older versions keep their
            // normal bar.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** A new file in the app's cache folder for a downloaded voice or video message. */
    public static File getAudioFile() {
        File dir = new File(MineApplication.getContext().getCacheDir(), "audio");
        // The mkdirs result is ignored because the folder may already exist.
        dir.mkdirs();
        // Named by the current millisecond, so two calls in the same millisecond return the same
        // file.
        return new File(dir, System.currentTimeMillis() + "");
    }

    /** A new file in the app's cache folder for a recorded video. */
    public static File getSurfaceFile() {
        File dir = new File(MineApplication.getContext().getCacheDir(), "video");
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + ".mp4");
    }
}
