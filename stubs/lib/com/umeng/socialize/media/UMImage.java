/*
 * Stand-in for Umeng social 6.x's UMImage (not served): the image (a URL or file path) attached to
 * a share. The old (4.x/5.x) UMSocialService takes it as a UMediaObject.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage implements UMediaObject {

    public UMImage(Context context, String image) {
    }
}
