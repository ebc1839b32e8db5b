// Stand-in for Tencent COS's TransferManager (com.tencent.cos.xml.transfer): starts uploads of a file path or a content Uri into the store on this machine.
package com.tencent.cos.xml.transfer;

import android.net.Uri;

import com.tencent.cos.xml.CosXmlService;

public class TransferManager {
    private final CosXmlService service;

    public TransferManager(CosXmlService service, TransferConfig config) {
        this.service = service;
    }

    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        return new COSXMLUploadTask(service, bucket, cosPath, Uri.fromFile(new java.io.File(srcPath)));
    }

    public COSXMLUploadTask upload(String bucket, String cosPath, Uri srcUri, String uploadId) {
        return new COSXMLUploadTask(service, bucket, cosPath, srcUri);
    }
}
