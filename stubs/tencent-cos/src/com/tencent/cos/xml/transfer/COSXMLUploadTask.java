// Stand-in for Tencent COS's COSXMLUploadTask (com.tencent.cos.xml.transfer): copies the source into the store on this machine and answers the listener with the object's URL (COS's form on a placeholder host, https://<bucket>.cos.<region>.example/<cosPath>, which ServerRoute sends to the server stand-in, serving it from the store) and ETag (the MD5 of its bytes). The copy runs on the main thread's queue, after the caller's current step.
package com.tencent.cos.xml.transfer;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class COSXMLUploadTask {
    private final CosXmlService service;
    private final CosXmlRequest request;
    private final Uri source;
    private CosXmlResultListener listener;
    private CosXmlResult result;
    private CosXmlClientException error;
    private boolean done;

    COSXMLUploadTask(CosXmlService service, String bucket, String cosPath, Uri source) {
        this.service = service;
        this.request = new CosXmlRequest(bucket, cosPath);
        this.source = source;
        new Handler(Looper.getMainLooper()).post(this::upload);
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        this.listener = listener;
        if (done) {
            answer();
        }
    }

    private void upload() {
        File target = service.getObjectFile(request.getBucket(), request.getCosPath());
        try (InputStream in = service.getContext().getContentResolver().openInputStream(source)) {
            if (in == null) {
                throw new IOException("cannot open " + source);
            }
            File dir = target.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            try (OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    md5.update(buffer, 0, n);
                }
            }
            COSXMLUploadTaskResult uploaded = new COSXMLUploadTaskResult();
            uploaded.httpCode = 200;
            uploaded.accessUrl = (service.getConfig().isHttps() ? "https://" : "http://") + request.getBucket() + ".cos."
                    + service.getConfig().getRegion() + ".example/" + request.getCosPath().replaceFirst("^/", "");
            uploaded.eTag = String.format("%032x", new BigInteger(1, md5.digest()));
            result = uploaded;
        } catch (IOException | SecurityException | NoSuchAlgorithmException e) {
            target.delete();
            error = new CosXmlClientException("upload of " + source + " failed", e);
        }
        done = true;
        answer();
    }

    private void answer() {
        if (listener == null) {
            return;
        }
        CosXmlResultListener l = listener;
        listener = null;
        if (error != null) {
            l.onFail(request, error, null);
        } else {
            l.onSuccess(request, result);
        }
    }

    public static class COSXMLUploadTaskResult extends CosXmlResult {
        public String eTag;
    }
}
