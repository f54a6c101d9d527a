/*
 * Forwards a Runnable to View.postOnAnimation, which requires API 16.
 */
package com.mellavo.interlinking.zoom;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {
	public static void postOnAnimation(View v, Runnable r) {
		v.postOnAnimation(r);
	}
}
