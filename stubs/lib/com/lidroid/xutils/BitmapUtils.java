// Stand-in for xUtils 2's BitmapUtils (not served): loads an image from a URL or file path on a
// background thread with a plain decode, keeps it in a memory cache and shows it in an ImageView
// (or hands it to a BitmapLoadCallBack) on the main thread.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context context;
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(32);
    private final BitmapDisplayConfig config = new BitmapDisplayConfig();
    private int connectTimeout = 15000;

    public BitmapUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public BitmapUtils configDefaultAutoRotation(boolean autoRotation) {
        config.autoRotation = autoRotation;
        return this;
    }

    public BitmapUtils configDefaultConnectTimeout(int timeout) {
        connectTimeout = timeout;
        return this;
    }

    public BitmapUtils configDefaultLoadingImage(int resId) {
        config.loadingDrawable = context.getResources().getDrawable(resId);
        return this;
    }

    public void clearCache() {
        cache.evictAll();
    }

    public <T extends View> void display(T container, String uri) {
        display(container, uri, null);
    }

    public <T extends View> void display(final T container, final String uri, final BitmapLoadCallBack<T> callBack) {
        Bitmap cached = uri == null ? null : cache.get(uri);
        if (cached != null) {
            done(container, uri, cached, BitmapLoadFrom.MEMORY_CACHE, callBack);
            return;
        }
        if (callBack == null && container instanceof ImageView && config.loadingDrawable != null) {
            ((ImageView) container).setImageDrawable(config.loadingDrawable);
        }
        new Thread() {
            public void run() {
                Bitmap bitmap = null;
                try {
                    if (uri.startsWith("http")) {
                        HttpURLConnection c = (HttpURLConnection) new URL(uri).openConnection();
                        c.setConnectTimeout(connectTimeout);
                        InputStream in = c.getInputStream();
                        bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                    } else {
                        bitmap = BitmapFactory.decodeFile(uri);
                    }
                } catch (Exception e) {
                    bitmap = null;
                }
                final Bitmap b = bitmap;
                MAIN.post(new Runnable() {
                    public void run() {
                        if (b == null) {
                            if (callBack != null) callBack.onLoadFailed(container, uri, null);
                            return;
                        }
                        cache.put(uri, b);
                        done(container, uri, b, BitmapLoadFrom.URI, callBack);
                    }
                });
            }
        }.start();
    }

    private <T extends View> void done(T container, String uri, Bitmap b, BitmapLoadFrom from, BitmapLoadCallBack<T> callBack) {
        if (callBack != null) callBack.onLoadCompleted(container, uri, b, config, from);
        else if (container instanceof ImageView) ((ImageView) container).setImageBitmap(b);
    }
}
