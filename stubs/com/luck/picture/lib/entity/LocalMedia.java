/*
 * Stand-in for PictureSelector (com.luck.picture.lib), which no registry here serves:
 * only the members that the app uses.
 */
package com.luck.picture.lib.entity;

/** A picked picture: its file, the compressed copy to upload and its size in pixels. */
public class LocalMedia {

    private String path;
    private String compressPath;
    private boolean compressed;
    private String pictureType;
    private int width;
    private int height;

    public LocalMedia() {
    }

    public LocalMedia(String path, String pictureType) {
        this.path = path;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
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

    /** Nothing is cropped here: always false. */
    public boolean isCut() {
        return false;
    }

    /** Nothing is cropped here: always null. */
    public String getCutPath() {
        return null;
    }

    /** The MIME type of the file, e.g. "image/jpeg". */
    public String getPictureType() {
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
