package com.mellavo.interlinking.windows;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.mellavo.interlinking.R;

/**
 * Comment box shown at the bottom of the screen: a text field and a send button that hands the
 * written text to the listener. The caller dismisses the box once the comment is accepted.
 */
public class CommentPopupWindow extends BasePopupWindow {
    private final EditText etComment;

    public CommentPopupWindow(Activity activity, View parent, final OnCommentListener listener) {
        super(activity);
        View view = View.inflate(activity, R.layout.pw_comment, null);
        etComment = (EditText) view.findViewById(R.id.et_comment);
        TextView btnSend = (TextView) view.findViewById(R.id.btn_send);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etComment.getText().toString().trim();
                if (!TextUtils.isEmpty(content) && listener != null) {
                    listener.onComment(content);
                }
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.4f);
    }

    public interface OnCommentListener {
        void onComment(String string);
    }
}
