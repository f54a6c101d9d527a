package com.mellavo.interlinking.application;

import android.app.Application;

/**
 * The app's Application: it gives code without a Context of its own the application.
 */
public class MineApplication extends Application {
    private static MineApplication context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public static MineApplication getContext() {
        return context;
    }
}
