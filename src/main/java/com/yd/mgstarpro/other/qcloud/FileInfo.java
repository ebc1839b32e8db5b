/*
 * Per-file record for a batch upload. key, type, folder and path are fixed at construction; only
 * newName and newNameFull change, and they are set once that file's upload succeeds.
 */
package com.yd.mgstarpro.other.qcloud;

/**
 * 批量上传的一个文件：key为结果分组的键，folder为存储桶中的目录，path为本地路径；
 * 上传成功后newName为上传的文件名，newNameFull为文件的访问地址
 */
public class FileInfo {

    private String key;
    private int type;
    private String folder;
    private String path;
    private String newName;
    private String newNameFull;

    public FileInfo(String key, int type, String folder, String path, String newName, String newNameFull) {
        this.key = key;
        this.type = type;
        this.folder = folder;
        this.path = path;
        this.newName = newName;
        this.newNameFull = newNameFull;
    }

    public String getKey() {
        return key;
    }

    public int getType() {
        return type;
    }

    public String getFolder() {
        return folder;
    }

    public String getPath() {
        return path;
    }

    public String getNewName() {
        return newName;
    }

    /**
     * Set from the upload callback thread, before the batch result is reported.
     */
    public void setNewName(String newName) {
        this.newName = newName;
    }

    public String getNewNameFull() {
        return newNameFull;
    }

    /**
     * Receives the access URL that the storage service returned for the uploaded object.
     */
    public void setNewNameFull(String newNameFull) {
        this.newNameFull = newNameFull;
    }
}
