/*
 * Stand-in for PictureSelector (com.luck.picture.lib), which no registry here serves:
 * only the members that the app uses.
 */
package com.luck.picture.lib;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/** The settings of one picking request, ended by forResult. */
public class PictureSelectionModel {

    static final int SINGLE = 1;
    static final int MULTIPLE = 2;

    private final PictureSelector mSelector;
    final int mimeType;
    final boolean camera;
    boolean compress;
    int maxSelectNum = 9;
    int selectionMode = MULTIPLE;
    final List<LocalMedia> selected = new ArrayList<>();

    PictureSelectionModel(PictureSelector selector, int mimeType, boolean camera) {
        mSelector = selector;
        this.mimeType = mimeType;
        this.camera = camera;
    }

    /** true: every picked picture also gets a smaller JPEG copy at getCompressPath(). */
    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /** The system picker decides whether it offers the camera; kept for the call only. */
    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    /** The pictures picked before; in multiple mode the new picks are added to them. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        selected.clear();
        if (selectionMedia != null) {
            selected.addAll(selectionMedia);
        }
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        // The system picker does not stop at this number, unlike the library's own grid. Here the
        // limit is applied only when obtainMultipleResult merges the picks.
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** 1 = one picture, 2 = several. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    /** No cropping here; kept for the call only. */
    public PictureSelectionModel enableCrop(boolean enableCrop) {
        return this;
    }

    /** No cropping here; kept for the call only. */
    public PictureSelectionModel circleDimmedLayer(boolean circleDimmedLayer) {
        return this;
    }

    /** Starts the picker; the activity gets the pictures in onActivityResult(requestCode, ...). */
    public void forResult(int requestCode) {
        mSelector.start(this, requestCode);
    }
}
