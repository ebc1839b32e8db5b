/*
 * Launches the PictureSelector library for image picking. One entry opens the gallery for
 * multi-selection with a camera button and compression; the other opens the camera directly.
 * Results come back to the given activity under request codes 188 and 909.
 */
package com.yd.mgstarpro.ui.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.yd.mgstarpro.util.GlideEngine;

public class SelPhotoUtil {
    /**
     * MAX_SEL_NUM is a shared upper limit meant to be passed as maxSelectNum.
     */
    public static final int MAX_SEL_NUM = 15; //本应用图片选择最大数量

    public static void pictureSelector(Activity activity, int maxSelectNum) {
        // The compressed, camera and crop file names are each built from the current millisecond
        // time when this call is made, with a .jpeg extension.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .selectionMode(2) // 选择模式：多选
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .isCamera(true)// 是否显示拍照按钮
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .isPreviewImage(true)// 是否可预览图片
                .isCompress(true)// 是否压缩
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//指定横竖屏
                .renameCompressFile(System.currentTimeMillis() + ".jpeg")// 压缩图片重命名
                .cameraFileName(System.currentTimeMillis() + ".jpeg")//重命名拍照文件名
                .renameCropFileName(System.currentTimeMillis() + ".jpeg")
                .forResult(188);
    }

    /**
     * This entry opens the camera directly with compression but without the gallery options, and
     * it returns under request code 909 rather than 188.
     */
    public static void pictureSelectorTake(Activity activity) {
        //启动相机
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .isCompress(true)// 是否压缩
                .forResult(909);
    }
}
