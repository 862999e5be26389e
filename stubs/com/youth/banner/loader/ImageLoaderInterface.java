/*
 * Stand-in for banner (com.youth.banner), which no registry here serves:
 * only the members that the app uses.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

/** Makes the view of one banner page and fills it with one element of the banner's list. */
public interface ImageLoaderInterface<T extends View> extends Serializable {

    /** Fills view with path, the element of the list handed to Banner.setImages. */
    void displayImage(Context context, Object path, T view);

    T createImageView(Context context);
}
