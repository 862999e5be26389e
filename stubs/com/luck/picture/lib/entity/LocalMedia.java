/*
 * Stand-in for PictureSelector (com.luck.picture.lib), which no registry here serves:
 * only the members that the app uses.
 */
package com.luck.picture.lib.entity;

/** A picked picture: its file and the compressed copy to upload. */
public class LocalMedia {

    private String path;
    private String compressPath;
    private boolean compressed;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }
}
