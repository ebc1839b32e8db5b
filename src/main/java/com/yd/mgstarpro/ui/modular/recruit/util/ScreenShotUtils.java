package com.yd.mgstarpro.ui.modular.recruit.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.provider.MediaStore;

import androidx.core.widget.NestedScrollView;

/**
 * Pictures of the recruitment posters: a whole scroll view drawn to a bitmap, and a bitmap saved
 * to the phone's gallery.
 */
public class ScreenShotUtils {

    /**
     * Draws the whole content of the scroll view, the part scrolled out of sight included; null
     * when it has no size yet.
     */
    public static Bitmap shotNestedScrollView(NestedScrollView scrollView) {
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        if (scrollView.getWidth() <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * Saves the bitmap to the gallery; the saved picture's URI, or null when it could not be saved.
     */
    public static String savePicture(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "recruit_" + System.currentTimeMillis(), null);
    }
}
