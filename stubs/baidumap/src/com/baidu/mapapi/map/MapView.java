// Stand-in for Baidu Map's MapView (com.baidu.mapapi.map): a plain view with no map tiles that draws a grid, the centre's coordinates and each marker's icon around it.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.Locale;

public class MapView extends View {
    private final BaiduMap baiduMap = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean zoomControlsShown = true;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return baiduMap;
    }

    /**
     * Only paints a "+ −" label that takes no taps, where the real MapView shows working zoom
     * buttons.
     */
    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
        invalidate();
    }

    /** Nothing to resume: the stand-in has no tiles or location updates. */
    public void onResume() {
    }

    /**
     * Does nothing, where the real MapView pauses its map rendering here.
     */
    public void onPause() {
    }

    /**
     * Only removes the overlays, where the real MapView also frees the map and its resources.
     */
    public void onDestroy() {
        baiduMap.clear();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (300 * density), widthMeasureSpec), resolveSize((int) (200 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        MapStatus status = baiduMap.getMapStatus();
        canvas.drawColor(Color.rgb(236, 240, 228));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(Color.rgb(210, 214, 200));
        float step = 48 * density;
        for (float x = getWidth() / 2f % step; x < getWidth(); x += step) canvas.drawLine(x, 0, x, getHeight(), paint);
        for (float y = getHeight() / 2f % step; y < getHeight(); y += step) canvas.drawLine(0, y, getWidth(), y, paint);
        // Degrees per pixel at this zoom: the whole world is 256 * 2^zoom pixels wide.
        double degreesPerPixel = 360.0 / (256 * Math.pow(2, status.zoom)) / density;
        for (Overlay overlay : baiduMap.getOverlays()) {
            if (!(overlay instanceof Marker)) continue;
            Marker marker = (Marker) overlay;
            if (marker.getPosition() == null) continue;
            // Places markers linearly by degrees from the centre, without the Mercator stretching
            // of latitude that the real map applies.
            float x = (float) (getWidth() / 2f + (marker.getPosition().longitude - status.target.longitude) / degreesPerPixel);
            float y = (float) (getHeight() / 2f - (marker.getPosition().latitude - status.target.latitude) / degreesPerPixel);
            Drawable icon = marker.getIcon() == null ? null : ContextCompat.getDrawable(getContext(), marker.getIcon().getResourceId());
            int w = icon != null && icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : (int) (24 * density);
            int h = icon != null && icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : (int) (24 * density);
            if (icon != null) {
                icon.setBounds((int) (x - w / 2f), (int) (y - h), (int) (x + w / 2f), (int) y);
                icon.draw(canvas);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.RED);
                canvas.drawCircle(x, y - h / 2f, w / 2f, paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(11 * density);
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(String.format(Locale.US, "%.5f, %.5f  z%.0f", status.target.latitude, status.target.longitude, status.zoom),
                6 * density, getHeight() - 6 * density, paint);
        if (zoomControlsShown) {
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setTextSize(18 * density);
            canvas.drawText("+  \u2212", getWidth() - 8 * density, getHeight() - 8 * density, paint);
        }
    }
}
