package com.yd.mgstarpro.other.qcloud;

import java.util.List;
import java.util.Map;

/**
 * 批量上传的结果，在上传线程中回调
 */
public interface OnUploadFileListener {

    /**
     * 全部上传成功
     *
     * @param fileMap 上传成功的文件，按FileInfo的key分组
     */
    void onSuccess(Map<String, ? extends List<FileInfo>> fileMap);

    /**
     * 有文件上传失败
     */
    void onFail();
}
