/*
 * Builds a plain Android Dialog whose whole layout is made in code. Builder stores the title, the
 * message or a caller's view, and the button texts with their listeners, and create() assembles a
 * new dialog from the values held at that moment, so setters can run in any order first. The rows
 * go into a vertical LinearLayout with a rounded white background. The window's own background is
 * made transparent and its width set to four fifths of the screen, so only the rounded layout
 * shows. Each button passes the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE to its listener.
 */
package com.mellavo.interlinking.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellavo.interlinking.utils.DisplayUtils;

/**
 * The app's confirmation dialog: a title, a message or a view of the caller's, and up to two
 * buttons (negative on the left, positive on the right). Built with CustomDialog.Builder.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        /**
         * ARGB colours, all opaque: dark grey for text, light grey for the divider lines, and
         * blue, which only the positive button's text uses.
         */
        private static final int TEXT_COLOR = 0xff333333;
        private static final int LINE_COLOR = 0xffdddddd;
        private static final int BUTTON_COLOR = 0xff1e88e5;

        private final Context context;
        private String title;
        private String message;
        private View contentView;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /** A view shown in place of the message, e.g. an input field. */
        public Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Builds the dialog. A button without a listener just closes it; a content view still
         * inside another parent is moved into this dialog.
         */
        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            // This must run before setContentView further down, because Android rejects feature
            // requests once content is added. It removes the platform title bar, since the title
            // is drawn inside root instead.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(dp(8));
            // The 8dp corners only show because the window background is made transparent after
            // setContentView.
            root.setBackgroundDrawable(background);

            // TextUtils.isEmpty treats null and "" alike, so either one gives no title row, and
            // the content box becomes the top of the dialog.
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = text(title, 18);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setPadding(dp(16), dp(16), dp(16), dp(8));
                root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            FrameLayout content = new FrameLayout(context);
            content.setPadding(dp(16), dp(8), dp(16), dp(16));
            // The caller's view takes precedence, so when both a view and a message are set, the
            // message is not shown.
            if (contentView != null) {
                // A View can have only one parent, and addView throws IllegalStateException
                // otherwise. Detaching it first lets the same view be handed to a later create().
                if (contentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                content.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            } else if (!TextUtils.isEmpty(message)) {
                content.addView(text(message, 15), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // The content box is added even when it is empty, so its padding still spaces the
            // button row from the title.
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // Unlike the title and message, a button needs only non-null text, so an empty string
            // still makes an empty, clickable button.
            if (positiveText != null || negativeText != null) {
                // This divider is 1 raw pixel high, not 1dp, so it stays a hairline at any
                // density.
                root.addView(line(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                LinearLayout buttons = new LinearLayout(context);
                buttons.setOrientation(LinearLayout.HORIZONTAL);
                if (negativeText != null) {
                    // Width 0 with weight 1 lets a single button fill the row, while two buttons
                    // split it evenly on either side of the 1-pixel vertical line.
                    buttons.addView(button(dialog, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE),
                            new LinearLayout.LayoutParams(0, dp(48), 1));
                }
                if (positiveText != null && negativeText != null) {
                    buttons.addView(line(), new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                if (positiveText != null) {
                    buttons.addView(button(dialog, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE),
                            new LinearLayout.LayoutParams(0, dp(48), 1));
                }
                root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            dialog.setContentView(root);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The multiplication comes before the division, so integer math truncates only
                // once, for example 1080 * 4 / 5 = 864. The height wraps the content.
                window.setLayout(DisplayUtils.getScreenWidth() * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        /**
         * The size is in sp, so the text follows the user's font scale, and each text is centred
         * inside its view.
         */
        private TextView text(String value, int sp) {
            TextView view = new TextView(context);
            view.setText(value);
            view.setTextColor(TEXT_COLOR);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            view.setGravity(Gravity.CENTER);
            return view;
        }

        private TextView button(final CustomDialog dialog, String value, final DialogInterface.OnClickListener listener,
                                final int which) {
            TextView view = text(value, 16);
            view.setTextColor(which == DialogInterface.BUTTON_POSITIVE ? BUTTON_COLOR : TEXT_COLOR);
            view.setClickable(true);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When a listener is given, the dialog is not dismissed here, so the listener
                    // must call dismiss() itself if the dialog should close.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            return view;
        }

        private View line() {
            View line = new View(context);
            line.setBackgroundColor(LINE_COLOR);
            return line;
        }

        /**
         * Converts dp to pixels with DisplayUtils.dip2px. The padding, the corner radius and the
         * 48dp button height all go through it.
         */
        private int dp(float value) {
            return DisplayUtils.dip2px(context, value);
        }
    }
}
