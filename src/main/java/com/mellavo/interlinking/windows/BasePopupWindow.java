package com.mellavo.interlinking.windows;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Base of the app's popups: it can dim the screen behind the popup (backgroundAlpha), and brings
 * the screen back to full brightness whenever the popup closes.
 */
public class BasePopupWindow extends PopupWindow {
    private final Activity activity;

    public BasePopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /** Sets the opacity of the screen behind the popup: 1 is normal, 0.4 is dim. */
    public void backgroundAlpha(float alpha) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        backgroundAlpha(1f);
    }
}
