// Stand-in for Tencent COS's CosXmlService (com.tencent.cos.xml): the object store, kept on this machine in the folder the system property "cos.upload.dir" names (by default the app's files/cos folder, which it then sets the property to, so the server stand-in serves the objects from there too), one sub-folder per bucket.
package com.tencent.cos.xml;

import android.content.Context;

import java.io.File;

public class CosXmlService {
    /** The setting that names the folder the uploads are stored in. */
    public static final String UPLOAD_DIR_PROPERTY = "cos.upload.dir";

    private final Context context;
    private final CosXmlServiceConfig config;

    public CosXmlService(Context context, CosXmlServiceConfig config) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = config;
    }

    public Context getContext() {
        return context;
    }

    public CosXmlServiceConfig getConfig() {
        return config;
    }

    /** The file an object of the bucket is stored in. */
    public File getObjectFile(String bucket, String cosPath) {
        String dir = System.getProperty(UPLOAD_DIR_PROPERTY);
        if (dir == null || dir.isEmpty()) System.setProperty(UPLOAD_DIR_PROPERTY, dir = new File(context.getFilesDir(), "cos").getPath());
        File root = new File(dir);
        String path = cosPath.startsWith("/") ? cosPath.substring(1) : cosPath;
        return new File(new File(root, bucket), path);
    }
}
