/*
 * Places a picture with three matrices: baseMatrix fits it into the view, zoomMatrix holds the
 * user's zoom and pan on top, and drawMatrix, their product, is given to the ImageView. Gestures
 * change zoomMatrix and call apply, which rebuilds drawMatrix and shifts the picture to remove
 * gaps. fit rebuilds the base and clears the zoom when the picture or view size changes.
 * onTouchEvent feeds both detectors and decides whether the parent may take the drag.
 */
package com.mellavo.interlinking.zoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * An ImageView for looking at a picture closely: the picture is fitted into the view, pinching
 * zooms it (up to three times), a double tap zooms in twice or back out, and a zoomed picture can
 * be dragged. While a zoomed picture can still move, a surrounding pager does not take the drag.
 */
public class PhotoView extends ImageView {
    /**
     * Both scales are relative to the fitted picture, since getScale reads only zoomMatrix.
     */
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private Matrix baseMatrix;
    private Matrix zoomMatrix;
    private Matrix drawMatrix;
    private RectF rect;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        baseMatrix = new Matrix();
        zoomMatrix = new Matrix();
        drawMatrix = new Matrix();
        rect = new RectF();
        // Calls the super version because the override below ignores every scale type.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Clamps the new zoom to 1..3. At 2.5 with factor 1.5, the target 3.75 becomes 3,
                // so the matrix is scaled by 3/2.5 = 1.2 around the fingers' centre.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                zoomMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A picture zoomed past 1.01 goes back to the fitted state; otherwise it doubles
                // around the tap point.
                if (getScale() > 1.01f) {
                    zoomMatrix.reset();
                } else {
                    zoomMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                apply();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() > 1.01f) {
                    // distanceX/Y are the old position minus the new, so they are negated to move
                    // the picture with the finger.
                    zoomMatrix.postTranslate(-distanceX, -distanceY);
                    apply();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
        // Runs once the fields exist; calls made from the superclass constructor find them null
        // and return early.
        fit();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The view has no size until laid out, so the fit made before that is redone here.
        fit();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // The picture is always placed through the view's matrix.
    }

    /** The current zoom: 1 when the picture is fitted into the view. */
    public float getScale() {
        if (zoomMatrix == null) {
            return 1f;
        }
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        ViewParent parent = getParent();
        if (parent != null) {
            // The parent may not intercept while two fingers are down or a zoomed picture still
            // reaches past a side. ACTION_UP releases the hold, so the next gesture starts free.
            boolean keep = event.getPointerCount() > 1 || (getScale() > 1.01f && canMoveHorizontally());
            parent.requestDisallowInterceptTouchEvent(keep && event.getActionMasked() != MotionEvent.ACTION_UP);
        }
        return true;
    }

    /** Fits the picture into the view, centred, and forgets any zoom. */
    private void fit() {
        if (baseMatrix == null) {
            return;
        }
        zoomMatrix.reset();
        baseMatrix.reset();
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && viewWidth > 0 && viewHeight > 0) {
            RectF source = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF target = new RectF(0, 0, viewWidth, viewHeight);
            // Example: 2000x1000 into a 1000x1000 area scales by 0.5 and moves the 1000x500 result
            // down 250 to centre it. Unknown sizes leave the base as identity.
            baseMatrix.setRectToRect(source, target, Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    /** Shows the picture with base and zoom combined, moved so that it leaves no needless gap. */
    private void apply() {
        drawMatrix.set(baseMatrix);
        // postConcat applies zoom after base, so the zoom works in view coordinates.
        drawMatrix.postConcat(zoomMatrix);
        if (mapDrawable()) {
            int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            float dx = shift(rect.left, rect.right, viewWidth);
            float dy = shift(rect.top, rect.bottom, viewHeight);
            // The correction also goes into zoomMatrix, so the next gesture starts from the
            // corrected place.
            zoomMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(drawMatrix);
    }

    private static float shift(float start, float end, int size) {
        float length = end - start;
        // A side no longer than the view is centred: length 500 in 1000 starting at 100 gives 250
        // - 100 = 150. A longer side is pulled back only when it leaves a gap: start 50 gives -50,
        // end 900 gives +100.
        if (length <= size) {
            return (size - length) / 2 - start;
        } else if (start > 0) {
            return -start;
        } else if (end < size) {
            return size - end;
        }
        return 0;
    }

    /** Puts the drawable's shown bounds into rect; false when there is nothing to show. */
    private boolean mapDrawable() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return false;
        }
        rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        return true;
    }

    private boolean canMoveHorizontally() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        if (!mapDrawable()) {
            return false;
        }
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // One pixel of slack keeps rounding from counting as room to move.
        return rect.left < -1 || rect.right > viewWidth + 1;
    }
}
