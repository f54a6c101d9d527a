/*
 * Stand-in for Umeng social 6.x's UMImage (not served): the image (a URL or file path) attached to
 * a share.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String image) {
    }
}
