package com.mellavo.interlinking.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * The recording bar of RecordVideoActivity: after start() it fills from left to right over max
 * seconds.
 */
public class ProgressView extends View {

    private final Paint paint = new Paint();
    private int max = 10;
    private long startTime;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#d23b3b"));
    }

    /** The recording time the full bar stands for, in seconds. */
    public void setMax(int max) {
        this.max = max;
    }

    public void start() {
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    /** The part of the bar filled now, 0 to 1. */
    private float getProgress() {
        if (startTime == 0) {
            return 0;
        }
        return Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (max * 1000f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float progress = getProgress();
        canvas.drawRect(0, 0, getWidth() * progress, getHeight(), paint);
        if (progress > 0 && progress < 1) {
            postInvalidateOnAnimation();
        }
    }
}
