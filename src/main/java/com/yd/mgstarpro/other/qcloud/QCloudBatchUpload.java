/*
 * Starts one storage upload per file in a keyed map and reports once: onFail at the first failure,
 * or onSuccess after the last success with the same FileInfo objects regrouped by key. All upload
 * callbacks funnel into the synchronized onUploadEnd, which counts down a shared counter and keeps
 * a failure flag. Because both are instance fields, starting another batch on the same instance
 * resets them.
 */
package com.yd.mgstarpro.other.qcloud;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.LogUtil;

/**
 * 批量上传文件到腾讯云：全部成功后回调onSuccess(按FileInfo的key分组)，有一个失败则回调一次onFail
 */
public class QCloudBatchUpload {

    private int uploadCount;
    private boolean isFail;

    public void startUploadFiles(BaseActivity activity, Map<String, List<FileInfo>> files, OnUploadFileListener listener) {
        final List<FileInfo> all = new ArrayList<>();
        for (List<FileInfo> list : files.values()) {
            all.addAll(list);
        }
        uploadCount = all.size();
        isFail = false;
        // An empty map, or one holding only empty lists, reports success at once on the calling
        // thread with an empty map.
        if (uploadCount == 0) {
            listener.onSuccess(new HashMap<String, List<FileInfo>>());
            return;
        }
        String userNO = ((MyApplication) activity.getApplication()).user.getUserNO();
        long time = System.currentTimeMillis();
        for (int i = 0; i < all.size(); i++) {
            final FileInfo fileInfo = all.get(i);
            String path = fileInfo.getPath();
            int suffixPoint = path.lastIndexOf(".");
            // A suffix is taken only when the last dot comes after the last slash:
            // "/a.b/photo.jpg" gives ".jpg", while "/a.b/photo" gets no suffix.
            String suffix = suffixPoint > path.lastIndexOf("/") ? path.substring(suffixPoint) : "";
            // All files share one time stamp, so the index i keeps names distinct. For example,
            // folder face, user U1, index 2 and .jpg give android_face_U1_<time>_2.jpg.
            final String fileName = "android_" + fileInfo.getFolder() + "_" + userNO + "_" + time + "_" + i + suffix;
            QCloudUtil.uploadFile(activity, path, fileInfo.getFolder(), fileName, new CosXmlResultListener() {
                @Override
                public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                    fileInfo.setNewName(fileName);
                    fileInfo.setNewNameFull(result.accessUrl);
                    onUploadEnd(all, listener, false);
                }

                @Override
                public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                    LogUtil.e("上传文件失败：" + fileInfo.getPath(), clientException != null ? clientException : serviceException);
                    onUploadEnd(all, listener, true);
                }
            });
        }
    }

    private synchronized void onUploadEnd(List<FileInfo> all, OnUploadFileListener listener, boolean fail) {
        // After the first failure every later result is dropped, so onFail fires once and
        // onSuccess never fires.
        if (isFail) {
            return;
        }
        if (fail) {
            isFail = true;
            listener.onFail();
            return;
        }
        // With 3 files the counter goes 3, 2, 1, 0, and only the third success builds the result.
        uploadCount--;
        if (uploadCount == 0) {
            Map<String, List<FileInfo>> result = new HashMap<>();
            for (FileInfo f : all) {
                List<FileInfo> list = result.get(f.getKey());
                if (null == list) {
                    list = new ArrayList<>();
                    result.put(f.getKey(), list);
                }
                list.add(f);
            }
            listener.onSuccess(result);
        }
    }
}
