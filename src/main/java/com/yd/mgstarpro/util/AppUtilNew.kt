/*
 * Uploads flow-event attachments to cloud storage, and downloads attachments into the app's
 * external cache before copying them into the public Download folder. startDownloadFile builds a
 * cache path from the stored name and the original name, then reuses a cached file or fetches it
 * over HTTP. The result then goes through saveDownloadFile and startSaveFile, which copies on a
 * worker thread using MediaStore on Android Q and later, or a direct file copy below Q. A progress
 * dialog is shown first; success and failure handlers dismiss it and show a toast.
 * resolveChildFile keeps every built path inside its intended directory.
 */
package com.yd.mgstarpro.util

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.transfer.COSXMLUploadTask
import com.yd.mgstarpro.application.MyApplication
import com.yd.mgstarpro.other.qcloud.QCloudUtil
import com.yd.mgstarpro.ui.activity.BaseActivity
import com.yd.mgstarpro.ui.adapter.FlowEventFileInfo
import java.io.File
import java.io.FileInputStream
import org.xutils.common.Callback
import org.xutils.common.util.LogUtil
import org.xutils.x

// 下载路径
private const val DOWNLOAD_PATH = "FileDownload"

/**
 * 获取随机数
 * @return
 */
fun getRandomInt() : Int {
    // Because Math.random() lies in [0, 1), the result is 0 to 899999; for example, 0.5 gives
    // 450000.
    return (Math.random() * 900000).toInt()
}

/**
 * 获取文件后缀名
 * @param fileName
 * @return
 */
fun getFileSuffix(fileName: String) : String {
    // Takes the text from the last dot, dot included: "a.tar.gz" gives ".gz", "README" gives "",
    // and ".bashrc" gives ".bashrc".
    val suffixPoint = fileName.lastIndexOf(".")
    return if(suffixPoint >= 0) fileName.substring(suffixPoint) else ""
}




/**
 * 上传流水事件附件文件
 * @param activity
 * @param srcFileName
 * @param fileUri
 * @param listener
 */
fun startUploadFlowEventFile(activity: BaseActivity, srcFileName: String, fileUri: Uri, listener: OnUploadFlowEventFileListener) {
    activity.showProgressDialog("正在上传文件...", null, null)

    // The stored name joins the user number, the current millis and a random int, then adds the
    // source suffix, so repeated uploads of one file get distinct names.
    val uploadFileName = "android_flow_event_" + (activity.application as MyApplication).user.userNO + "_" + System.currentTimeMillis() + "_" +
            getRandomInt() + getFileSuffix(srcFileName)
    QCloudUtil.uploadUriFile(activity, fileUri, "upload_file", uploadFileName, object : CosXmlResultListener {
        override fun onSuccess(request: CosXmlRequest, result: CosXmlResult) {
            activity.runOnUiThread {
                activity.dismissProgressDialog()
                // The result is cast to an upload task result to read its eTag, which is passed on
                // with both the original and the stored names.
                val eTag = (result as COSXMLUploadTask.COSXMLUploadTaskResult).eTag
                listener.onSuccess(FlowEventFileInfo(srcFileName, uploadFileName, eTag, ""))
            }
        }

        // Failure is shown only as a toast; the listener is not called.
        override fun onFail(request: CosXmlRequest?, clientException: CosXmlClientException?, serviceException: CosXmlServiceException?) {
            activity.runOnUiThread {
                activity.dismissProgressDialog()
                activity.toast("上传文件失败，请重试！")
            }
        }
    })
}

/**
 * 下载文件
 * @param activity
 * @param fileInfo
 */
fun startDownloadFile(activity: BaseActivity, fileInfo: FlowEventFileInfo) {
    activity.showProgressDialog("正在下载...", null, null)
    // 下载到指定目录，已下载则直接保存
    val downloadFile = try {
        getDownloadFile(activity, fileInfo)
    } catch (e: IllegalArgumentException) {
        activity.dismissProgressDialog()
        activity.toast("文件下载失败，请重试！")
        LogUtil.e("文件下载失败！", e)
        return
    }
    // A file already in the cache is saved again without a network request.
    if (downloadFile.exists()) {
        val path = downloadFile.absolutePath
        saveDownloadFile(activity, path, fileInfo.srcFileName)
    } else {
        downloadFile(activity, fileInfo, downloadFile)
    }
}

/**
 * 保存到系统Download目录
 * @param activity
 * @param downloadFilePath
 */
fun saveDownloadFile(activity: BaseActivity, downloadFilePath: String, fileName: String) {
    startSaveFile(activity, downloadFilePath, fileName) {
        activity.dismissProgressDialog()
        activity.toast("\u201c${it}\u201d已保存至系统Download目录")
    }
}

/**
 * 下载文件
 * @param activity
 * @param fileInfo
 * @param downloadFile
 */
private fun downloadFile(activity: BaseActivity, fileInfo: FlowEventFileInfo, downloadFile: File) {
    val params = RequestParams(fileInfo.fileDownloadUrl)
    // The response is written to this cache path, so a later call finds it through exists() and
    // skips the download.
    params.saveFilePath = downloadFile.toString()

    x.http().get(params, object : Callback.CommonCallback<File> {
        override fun onSuccess(file: File) {
            val path = file.absolutePath
            saveDownloadFile(activity, path, fileInfo.srcFileName)
        }

        override fun onError(ex: Throwable?, isOnCallback: Boolean) {
            activity.dismissProgressDialog()
            activity.toast("文件下载失败，请重试！")
            LogUtil.e("文件下载失败！", ex)
        }

        override fun onCancelled(cex: Callback.CancelledException?) {}

        override fun onFinished() {}
    })
}

/**
 * 获取文件下载目录
 * @param activity
 * @param fileInfo
 */
private fun getDownloadFilePath(activity: BaseActivity, fileInfo: FlowEventFileInfo): File {
    val downloadFilePath = File(activity.externalCacheDir, DOWNLOAD_PATH)

    // Each stored name gets its own subdirectory, so attachments with the same original name from
    // different uploads don't overwrite each other:
    // externalCache/FileDownload/uploadFileName/srcFileName.
    val filePath = resolveChildFile(downloadFilePath, fileInfo.uploadFileName)
    if (!filePath.exists()) {
        // mkdirs also creates FileDownload if it is missing; its boolean result is ignored.
        filePath.mkdirs()
    }

    return filePath
}

/**
 * 获取下载文件
 * @param activity
 * @param fileInfo
 * @return
 */
private fun getDownloadFile(activity: BaseActivity, fileInfo: FlowEventFileInfo): File {
    val downloadFilePath = getDownloadFilePath(activity, fileInfo)
    return resolveChildFile(downloadFilePath, fileInfo.srcFileName)
}

/**
 * 获取位于指定目录内的文件
 * @param parent 目录
 * @param name 文件名
 * @return
 */
private fun resolveChildFile(parent: File, name: String): File {
    val file = File(parent, name)
    // Canonical paths resolve ".", ".." and symlinks before the check. The trailing separator
    // rejects the directory itself and siblings sharing a prefix. For example, with parent /c/dl,
    // the name "../dl2/f" becomes /c/dl2/f, which starts with "/c/dl" but not "/c/dl/", so it
    // throws.
    val basePath = parent.canonicalFile.path
    val targetPath = file.canonicalFile.path
    if (!targetPath.startsWith(basePath + File.separator)) {
        throw IllegalArgumentException("Invalid file name: $name")
    }
    return file
}

/**
 * 保存附件到系统Download目录
 * @param srcPath
 * @param fileName
 * @param onFinish
 */
fun startSaveFile(activity: BaseActivity, srcPath: String, fileName: String, onFinish: (String) -> Unit) {
    // The copy runs on a worker thread. onFinish is posted to the UI thread, and a copy error
    // thrown by the save is shown as a toast instead.
    Thread {
        // Both save branches rethrow their errors, so any copy failure reaches this catch.
        try {
            saveFileToSDCard(activity, srcPath, fileName)
        } catch (e: Exception) {
            activity.runOnUiThread {
                activity.dismissProgressDialog()
                activity.toast("文件保存失败，请重试！")
            }
            return@Thread
        }
        activity.runOnUiThread {
            // onFinish receives the display name, not the path of the copy.
            onFinish(fileName)
        }
    }.start()

}

/**
 * 保存文件
 * @param srcPath 文件路径
 * @param fileName 文件名
 */
fun saveFileToSDCard(context: Context, srcPath : String, fileName: String) {
    // 当版本大于等于android Q使用MediaStore进行操作
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        saveFileQ(context, srcPath, fileName)
    } else {
        saveFileP(srcPath, fileName)
    }
}

/**
 * android Q保存文件
 */
fun saveFileQ(context: Context, srcPath : String, fileName: String) {
    LogUtil.d("文件路径：$srcPath")
    LogUtil.d("文件名：$fileName")

    val current = System.currentTimeMillis()
    val values = ContentValues()

    // The file goes into a fixed subfolder of the public Download directory.
    values.put(MediaStore.MediaColumns.RELATIVE_PATH, "${Environment.DIRECTORY_DOWNLOADS}${File.separator}示例应用")
    values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
    // MediaStore date columns hold seconds, so the millis are divided by 1000.
    values.put(MediaStore.MediaColumns.DATE_ADDED, current/1000)
    values.put(MediaStore.MediaColumns.DATE_MODIFIED, current/1000)
    // The expiry is 86400000 ms ahead and applies while the row is pending; it is cleared below
    // once the copy succeeds.
    values.put(MediaStore.MediaColumns.DATE_EXPIRES, (current + 1000 * 60 * 60 * 24) / 1000) //24小时后
    //IS_PENDING = 1 表示数据独有(其它应用不可访问)，防止分区存储机制对保存的影响
    //需要待文件保存完毕再设置为0
    values.put(MediaStore.MediaColumns.IS_PENDING, 1)

    val resolver = context.contentResolver
    //设置为download
    val insertUri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI,values)!!
    LogUtil.d("保存文件中！uri：$insertUri")

    try {
        insertUri.let {
            // use closes both streams before the row is updated, so the content is complete when
            // it is published.
            resolver.openOutputStream(it)?.use { os ->
                FileInputStream(srcPath).use { fis ->
                    fis.copyTo(os)
                }
            }

            values.clear()
            // Setting IS_PENDING to 0 makes the entry visible to other apps, and a null
            // DATE_EXPIRES keeps it permanently.
            values.put(MediaStore.MediaColumns.IS_PENDING, 0)
            values.putNull(MediaStore.MediaColumns.DATE_EXPIRES)
            resolver.update(it, values, null, null)
        }
        LogUtil.d("保存文件成功！")
    } catch (e: Exception) {
        LogUtil.e("保存文件失败！", e)
        // ContentResolver.delete(Uri, Bundle) exists only from API 30 (R), so below R the inserted
        // row is not removed here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            insertUri.let {
                resolver.delete(it, null)
            }
        }
        // The error is rethrown so that startSaveFile shows the failure toast.
        throw e
    }
}

/**
 * android P保存文件
 * @param srcPath 文件路径
 * @param fileName 文件名
 */
fun saveFileP(srcPath : String, fileName: String) {
    try {
        val srcFile = File(srcPath)
        // Writes directly to Download. An escaping name or a failed copy is logged and thrown on,
        // and an existing file is overwritten.
        val destFile = resolveChildFile(File(Environment.getExternalStorageDirectory(), "Download"), fileName)
        // The true flag overwrites any existing file with the same name.
        srcFile.copyTo(destFile, true)
    } catch (e: Exception) {
        LogUtil.e("保存文件出错！", e)
        throw e
    }
}
