/*
 * Shows a small drop-down menu whose scan entry launches an external scanner app for a result, and
 * closes the menu after the tap.
 */
package com.mellavo.interlinking.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.mellavo.interlinking.utils.ViewHolder;

/**
 * The title bar's "more" menu, dropped below parent. Its scan entry starts a code scanner for
 * request SCAN; the caller's onActivityResult opens the scanned address.
 */
public class MorePW extends PopupWindow {
    /**
     * Request code passed to startActivityForResult; the caller's onActivityResult must check this
     * same value.
     */
    public static final int SCAN = 3;
    private static final String SCAN_ACTION = "com.google.zxing.client.android.SCAN";

    public MorePW(final Activity context, View parent) {
        View view = View.inflate(context, R.layout.more_pws, null);

        setWidth(LayoutParams.WRAP_CONTENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);
        showAsDropDown(parent);
        update();

        ViewHolder.get(view, R.id.more_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SCAN_ACTION);
                // resolveActivity returns null when no installed app handles the scan action, so
                // the toast replaces a launch that would throw ActivityNotFoundException.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivityForResult(intent, SCAN);
                } else {
                    SCToastUtil.showToast(context, "没有可用的扫码程序");
                }
                // The menu closes whether or not a scanner was found.
                dismiss();
            }
        });
    }
}
