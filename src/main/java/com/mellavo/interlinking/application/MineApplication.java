package com.mellavo.interlinking.application;

import android.app.Application;

import com.igexin.sdk.PushManager;
import com.mellavo.interlinking.entity.ShopType;
import com.mellavo.interlinking.receiver.PushIntentService;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application: it gives code without a Context of its own the application.
 */
public class MineApplication extends Application {
    private static MineApplication context;
    /** The product center's shop types, once loaded (empty until then). */
    public static List<ShopType> mShopTypes = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // Push: the client id reaches PushIntentService, which keeps it as "channelId" for log-in.
        PushManager.getInstance().initialize(this);
        PushManager.getInstance().registerPushIntentService(this, PushIntentService.class);
    }

    public static MineApplication getContext() {
        return context;
    }
}
