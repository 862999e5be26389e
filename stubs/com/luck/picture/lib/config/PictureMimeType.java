/*
 * Stand-in for PictureSelector (com.luck.picture.lib), which no registry here serves:
 * only the members that the app uses.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    /** Picks images only. */
    public static int ofImage() {
        return 1;
    }
}
