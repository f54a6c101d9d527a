/*
 * Draws a ring whose arc grows with a value from 0 to 100. setProgerss stores the value and the
 * text flag and then invalidates, and onDraw reads both fields. The ring is a stroked circle
 * centred in the view, sized to the shorter side minus the stroke width.
 */
package com.mellavo.interlinking.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A round progress indicator: a ring that fills clockwise from the top as progress goes from 0 to
 * 100, optionally with the percentage written in the middle.
 */
public class LodingCircleView extends View {
    /**
     * ARGB: a translucent white track under an opaque white arc and text.
     */
    private static final int TRACK_COLOR = 0x55ffffff;
    private static final int PROGRESS_COLOR = 0xffffffff;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private boolean showText;

    public LodingCircleView(Context context) {
        super(context);
        init();
    }

    public LodingCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LodingCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        ringPaint.setStyle(Paint.Style.STROKE);
        // A stroke of 3dp, converted to pixels for this screen's density.
        ringPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
        textPaint.setColor(PROGRESS_COLOR);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    /** Sets the progress (kept within 0..100) and whether the percentage is written inside. */
    public void setProgerss(int progress, boolean showText) {
        // Out-of-range values are clamped, for example 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        this.showText = showText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        // A stroke is centred on the oval's edge, so taking off the full width leaves half of it
        // inside each side. For example, a 100x80 view with a 6px stroke gives size 74, left 13
        // and top 3.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        // Nothing is drawn while the view is smaller than the stroke or not laid out yet.
        if (size <= 0) {
            return;
        }
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        oval.set(left, top, left + size, top + size);
        ringPaint.setColor(TRACK_COLOR);
        // The full-circle track is drawn first, so the progress arc covers it.
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(PROGRESS_COLOR);
        // Canvas angle 0 points to three o'clock, so -90 starts the arc at the top. The sweep is
        // progress * 3.6 degrees, so 25 gives 90; the float 360f keeps 33 at 118.8 instead of
        // truncating it.
        canvas.drawArc(oval, -90, progress * 360f / 100, false, ringPaint);
        if (showText) {
            // ascent is negative and descent positive, so this centres the glyphs vertically. For
            // example, a height of 80, an ascent of -10 and a descent of 3 give a baseline of 40 +
            // 3.5 = 43.5.
            float baseline = getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2;
            canvas.drawText(progress + "%", getWidth() / 2f, baseline, textPaint);
        }
    }
}
