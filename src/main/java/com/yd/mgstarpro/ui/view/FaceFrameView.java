/*
 * Covers the whole view with a dark fill, then cuts the opaque area of a bitmap resource out of it
 * at the center, leaving a see-through window.
 */
package com.yd.mgstarpro.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.yd.mgstarpro.R;

public class FaceFrameView extends View {

    private Paint paint;
    private Bitmap yuanBmp;

    public FaceFrameView(Context context) {
        super(context);
        init(context);
    }

    public FaceFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#191919"));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        // Decoded once at construction and reused on every draw.
        yuanBmp = BitmapFactory.decodeResource(getResources(), R.drawable.yuan);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);

        // XOR clears pixels where both the fill and the bitmap are opaque, so the bitmap's shape
        // becomes transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));

        // Integer division centers the bitmap, e.g. a width of 1080 and a bitmap width of 600 put
        // the left edge at 240.
        canvas.drawBitmap(yuanBmp, getWidth()/2 - yuanBmp.getWidth()/2, getHeight()/2 - yuanBmp.getHeight()/2, paint);
        // Reset because the same paint draws the fill on the next frame.
        paint.setXfermode(null);
    }


}
