/*
 * Draws a background certificate image scaled uniformly to the screen width, with one line of text
 * placed at a fixed point on the scaled image.
 */
package com.mellavo.interlinking.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.mellavo.interlinking.R;

public class CertificateView extends View {
    private Paint mPaint;
    private Matrix mMatrix;
    private Rect mBounds;
    private Bitmap mBitmap;
    private int screenWidth;
    private int screenHeight;

    public CertificateView(Context context) {
        super(context);
    }

    /**
     * Used when inflated from layout XML. It sets up the paint, the default display size and the
     * decoded background image that onDraw reads.
     */
    public CertificateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mBounds = new Rect();

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();

        mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_certificate);
        mMatrix = new Matrix();
    }

    public CertificateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Uniform scale factor: a 720 px wide image on a 1080 px screen gives 1.5.
        float scaleWidth = screenWidth * 1.0f / mBitmap.getWidth();
        //按屏幕宽度等比缩放
        mMatrix.setScale(scaleWidth, scaleWidth);
        canvas.drawBitmap(mBitmap, mMatrix, mPaint);

        // The text baseline follows the scale, so 84 px in image space lands at 126 px at scale
        // 1.5 and stays at the same spot on the image.
        canvas.drawText("证书编号：5555154832216521", 0, 84 * scaleWidth, mPaint);
    }
}
