/*
 * Returns the path of a face_img folder under the app's external cache directory, creating it and
 * any missing parents first.
 */
package com.yd.mgstarpro.util;

import android.content.Context;

import java.io.File;

/**
 * Description：在外部缓存目录中创建文件夹
 */
public class NewFileUtil {

    private static final String PATH_FACE_IMG = "face_img";

    public static String getFaceImgPath(Context context) {
        File dir = new File(context.getExternalCacheDir(), PATH_FACE_IMG);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.toString();
    }

}
