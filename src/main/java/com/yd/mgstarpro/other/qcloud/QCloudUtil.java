/*
 * Uploads files to one Tencent COS bucket through a lazily built, shared TransferManager
 * configured for a fixed region over HTTPS. Each helper stores the object at folder/fileName and
 * returns the task after attaching the caller's result listener.
 */
package com.yd.mgstarpro.other.qcloud;

import android.content.Context;
import android.net.Uri;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;

import java.io.File;

/**
 * 腾讯云对象存储(COS)上传
 */
public class QCloudUtil {

    public static final String REGION = "ap-shanghai";
    public static final String BUCKET = "mgstar-files";
    //人脸图片目录
    public static final String FOLDER_FACE = "face";

    private static TransferManager transferManager;

    /**
     * Synchronized so that concurrent first calls build only one manager. Later calls return it
     * whatever context they pass.
     */
    private static synchronized TransferManager getTransferManager(Context context) {
        if (null == transferManager) {
            CosXmlServiceConfig config = new CosXmlServiceConfig.Builder()
                    .setRegion(REGION)
                    .isHttps(true)
                    .builder();
            // The application context keeps the static manager from holding an activity.
            CosXmlService cosXmlService = new CosXmlService(context.getApplicationContext(), config);
            transferManager = new TransferManager(cosXmlService, new TransferConfig.Builder().build());
        }
        return transferManager;
    }

    /**
     * 文件在存储桶中的路径
     */
    public static String getCosPath(String folder, String fileName) {
        // "face" and "a.jpg" give "face/a.jpg"; no slashes are trimmed.
        return folder + "/" + fileName;
    }

    /**
     * 上传本地文件
     */
    public static COSXMLUploadTask uploadFile(Context context, String srcPath, String folder, String fileName, CosXmlResultListener listener) {
        // A null upload id starts a new upload rather than resuming one.
        COSXMLUploadTask task = getTransferManager(context).upload(BUCKET, getCosPath(folder, fileName), srcPath, null);
        task.setCosXmlResultListener(listener);
        return task;
    }

    /**
     * 上传Uri指向的文件
     */
    public static COSXMLUploadTask uploadUriFile(Context context, Uri fileUri, String folder, String fileName, CosXmlResultListener listener) {
        COSXMLUploadTask task = getTransferManager(context).upload(BUCKET, getCosPath(folder, fileName), fileUri, null);
        task.setCosXmlResultListener(listener);
        return task;
    }

    /**
     * 上传人脸图片，文件名不变
     */
    public static COSXMLUploadTask uploadFaceFile(Context context, File file, CosXmlResultListener listener) {
        // The local name is reused as the object name, so two faces with the same file name go to
        // the same key.
        return uploadFile(context, file.getAbsolutePath(), FOLDER_FACE, file.getName(), listener);
    }
}
