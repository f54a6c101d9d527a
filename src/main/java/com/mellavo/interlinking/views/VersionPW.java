/*
 * Shows a full-screen prompt that announces a newer app version with its name and change notes.
 * Confirming opens version.url in whichever app handles ACTION_VIEW and closes the prompt;
 * cancelling only closes it.
 */
package com.mellavo.interlinking.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.model.Version;
import com.mellavo.interlinking.utils.ViewHolder;

public class VersionPW extends PopupWindow {
    private View view;

    /**
     * Shows immediately. version.version and version.description fill the labels now, and
     * version.url is parsed only when the user confirms.
     */
    public VersionPW(final Context context, View parent, final Version version) {

        view = View.inflate(context, R.layout.version_pws, null);
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
        final LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_2));

        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        // The non-null background with outside-touchable lets outside taps and the back key
        // dismiss the prompt.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);
        showAtLocation(parent, Gravity.RIGHT, 0, 0);
        update();

        TextView versionName = ViewHolder.get(view, R.id.version_name);
        TextView versionDescription = ViewHolder.get(view, R.id.version_description);
        // Example: version "2.1" is shown as "最新版本：2.1", and the description starts on a new line
        // after its own prefix.
        versionName.setText("最新版本：" + version.version);
        versionDescription.setText("更新内容：\n" + version.description);
        ViewHolder.get(view, R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(version.url);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                // The context is any Context, not necessarily an Activity. Starting an activity
                // from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(it);
                dismiss();
            }
        });
        ViewHolder.get(view, R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
