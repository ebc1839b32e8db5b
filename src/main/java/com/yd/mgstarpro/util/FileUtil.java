/*
 * Manages two image cache folders under the app's external files directory and turns content,
 * document and file URIs into filesystem paths. The constructor creates both folders.
 * getIndexPicName picks a free numbered name in the compressed-image folder, renameFile renames an
 * image inside its own folder, and delAllImg removes the files from both folders. uri2FilePath
 * sorts a URI by kind and authority; in the content-backed cases it reads the _data column through
 * getDataColumn.
 */
package com.yd.mgstarpro.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;

import org.xutils.common.util.LogUtil;
import org.xutils.x;

//ImgPhoto--图片本地缓存
public class FileUtil {
    private final String IMG_PHOTO = "ImgPhoto";//图片本地缓存
    private final String COM_IMG_PHOTO = "NewImgPhoto";//图片本地缓存
    private File basePath;//系统基本路径
    private File imgPath;//图片本地缓存路径
    private File comImgPath;//压缩图片本地缓存路径

    public FileUtil(Context context) {

        basePath = context.getExternalFilesDir(null);

        // The folders are created once per construction; the result of mkdirs is not checked.
        imgPath = new File(basePath, IMG_PHOTO);
        if (!imgPath.exists()) {
            imgPath.mkdirs();
        }
        comImgPath = new File(basePath, COM_IMG_PHOTO);
        if (!comImgPath.exists()) {
            comImgPath.mkdirs();
        }
    }

    public File getImgPath() {
        return imgPath;
    }

    public File getNewImgPath() {
        return comImgPath;
    }

    //自增命名图片-------------------------------------------------------------------
    public String getIndexPicName(String baseName, int index) {
        // Only the compressed folder is checked, and the method recurses until a free name is
        // found. For example, with baseName "IMG" and index 1, if IMG_1.jpg and IMG_2.jpg exist it
        // returns "IMG_3.jpg". It returns a file name, not a path.
        String name = baseName + "_" + index + ".jpg";
        File file = new File(comImgPath, name);
        if (file.exists()) {
            return getIndexPicName(baseName, index + 1);
        } else {
            return name;
        }
    }
    //重命名图片文件，需要清除缓存-------------------------------------------------------
    public File renameFile(File pic, String newPicName) {
        String picPath = pic.toString();
        // The parent is found by cutting the path at its last "/", so the renamed file stays in
        // the same folder as pic.
        File parentFile = new File(picPath.substring(0, picPath.lastIndexOf("/")));
        File newPic = new File(parentFile, newPicName);

        // When the source is already gone, an existing target is treated as a rename that has
        // already happened; otherwise null is returned.
        if (!pic.exists()) {
            if (newPic.exists()) {//文件存在，文件名存在
                return newPic;
            } else {//文件不存在，文件名不存在
                return null;
            }
        }

        // An existing target is deleted first so the rename does not collide with it; if that
        // delete fails, the method gives up with null.
        if (newPic.exists() && !newPic.delete()) {//文件名已经存在
            LogUtil.e("删除图片失败！");
            return null;
        }

        if (pic.renameTo(newPic)) {
            // The in-memory image cache is cleared so that a bitmap cached under a path before the
            // rename is not shown again.
            x.image().clearMemCache();
            return newPic;
        } else {
            LogUtil.e("修改名称失败！");
            return null;
        }
    }
    //删除当前路径所有文件
    public void delAllImg() {
        //清除缓存的图片1----------------------------------
        if (imgPath.exists()) {
            // Only plain files at the top level are deleted; subfolders and their contents are
            // left in place.
            File[] files = imgPath.listFiles();
            for (int i = 0; i < files.length; i++) {
                //只删除文件
                if (files[i] != null) {
                    if (files[i].isFile()) {
                        files[i].delete();
                    }
                }
            }
        }
        //清除缓存的图片2---------------------------------
        if (comImgPath.exists()) {
            File[] files = comImgPath.listFiles();
            for (int i = 0; i < files.length; i++) {
                //只删除文件
                if (files[i] != null) {
                    if (files[i].isFile()) {
                        files[i].delete();
                    }
                }
            }
        }
    }



    /*
    * 获取到uri中的path
    * */
    public static String uri2FilePath(Context con, Uri imageUri) {
        String filePath = null;
        //判断是否是document类型的uri
        if (DocumentsContract.isDocumentUri(con, imageUri)) {//是文档型的uri
            //如果是document类型的Uri，则通过document ID 处理
            if (isExternalStorageDocument(imageUri)) {
                //判断是否是外部文档，外部文档一般是指手机存储设备中的文件（例如：SD card)
                final String docId = DocumentsContract.getDocumentId(imageUri);
                // A docId such as "primary:DCIM/a.jpg" splits into "primary" and "DCIM/a.jpg",
                // giving the external storage root plus "/DCIM/a.jpg". Any other volume leaves
                // filePath null.
                final String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    filePath = Environment.getExternalStorageDirectory() + "/" + split[1];
                    return filePath;
                }
            } else if (isDownloadsDocument(imageUri)) {
                //判断是不是下载路径
                final String id = DocumentsContract.getDocumentId(imageUri);
                // The downloads document id is parsed as a long. A non-numeric id gives null.
                final Uri contentUri;
                try {
                    contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                } catch (NumberFormatException e) {
                    return null;
                }
                filePath = getDataColumn(con, contentUri, null, null);
                return filePath;
            } else if (isMediaDocument(imageUri)) {
                //判断是不是media路径
                final String docId = DocumentsContract.getDocumentId(imageUri);
                // A docId such as "image:42" gives type "image" and id "42", which is looked up in
                // the Images table with _id = 42; types other than image, video and audio return
                // null.
                final String[] split = docId.split(":");
                final String type = split[0];
                Uri contentUri = null;
                if ("image".equals(type)) {
                    //获取Media外部储存URI
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri == null) {
                    return null;
                }
                // The _ID column name is the same "_id" in the image, video and audio tables, so
                // one selection serves all three.
                final String selection = MediaStore.Images.Media._ID + "=?";
                final String[] selectionArgs = new String[]{split[1]};
                filePath = getDataColumn(con, contentUri, selection, selectionArgs);
                return filePath;
            }
        } else {
            if ("content".equalsIgnoreCase(imageUri.getScheme())) {
                //如果不是document类型的 uri，则使用普通方式处理
                if (isGooglePhotosUri(imageUri)) {
                    // For this authority, the last path segment of the URI is returned as is,
                    // without any query.
                    return imageUri.getLastPathSegment();
                } else {
                    filePath = getDataColumn(con, imageUri, null, null);
                }

            } else if ("file".equalsIgnoreCase(imageUri.getScheme())) {
                //如果是file类型的Uri，直接获取图片对应的路径
                filePath = imageUri.getPath();
                return filePath;
            }
        }
        // Document URIs that match no branch above, and schemes other than content and file, reach
        // this point with null.
        return filePath;

    }

    /**
     * 判断是否是外部文档
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }


    /**
     * 判断是否是下载路径
     */
    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }


    /**
     * 判断是否是Media路径
     */
    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }


    /**
     * 判断是否是Google相册图片
     */
    public static boolean isGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    /**
     * 查询uri对应的_data列
     */
    public static String getDataColumn(Context context, Uri uri, String selection,
                                       String[] selectionArgs) {

        Cursor cursor = null;
        final String column = MediaStore.Images.Media.DATA;
        final String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            // Only the first row is read; when there is no cursor or no row, null is returned.
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } finally {
            // The finally block closes the cursor even when getColumnIndexOrThrow throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
