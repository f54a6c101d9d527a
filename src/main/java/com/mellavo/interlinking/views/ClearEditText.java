/*
 * Holds the clear icon in clearDrawable, and setClearIconVisible puts it in or takes it out of the
 * right compound-drawable slot. The focus listener and the text watcher keep it there only while
 * the field is focused and has text. hasFocus mirrors the focus listener so the text watcher can
 * check focus. onTouchEvent treats a release over that slot as a tap on the icon.
 */
package com.mellavo.interlinking.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * An EditText with a clear button at its end, shown while it has focus and text; a tap on the
 * button empties the field. The button is the layout's right drawable, or the platform's clear
 * icon when the layout sets none.
 */
public class ClearEditText extends EditText {
    private Drawable clearDrawable;
    private boolean hasFocus;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 2 is the right drawable, and it has to be read before setClearIconVisible(false)
        // empties that slot.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        }
        if (clearDrawable != null) {
            // A drawable with no intrinsic size gets a square the size of the text, so a text size
            // of 42.6 px gives 42×42.
            int size = Math.max(1, (int) getTextSize());
            int width = clearDrawable.getIntrinsicWidth() > 0 ? clearDrawable.getIntrinsicWidth() : size;
            int height = clearDrawable.getIntrinsicHeight() > 0 ? clearDrawable.getIntrinsicHeight() : size;
            clearDrawable.setBounds(0, 0, width, height);
        }
        setClearIconVisible(false);
        // setOnFocusChangeListener replaces this listener, so if a caller sets its own, the icon
        // stops following focus.
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean focused) {
                hasFocus = focused;
                setClearIconVisible(focused && length() > 0);
            }
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setClearIconVisible(hasFocus && s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A non-null right slot means the icon is showing, so a release is only checked while it
        // is visible.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The right drawable sits between the total right padding and the plain right padding,
            // and only the horizontal position is tested.
            int start = getWidth() - getTotalPaddingRight();
            int end = getWidth() - getPaddingRight();
            if (event.getX() > start && event.getX() < end) {
                // Clearing the text fires onTextChanged with length 0, which hides the icon again.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom drawables are passed back unchanged, so only the right slot
        // changes.
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }
}
