// Stand-in for xUtils 2's BitmapDisplayConfig (not served): display settings handed to load callbacks.
package com.lidroid.xutils.bitmap;

import android.graphics.drawable.Drawable;

public class BitmapDisplayConfig {
    public Drawable loadingDrawable;
    public boolean autoRotation;
}
