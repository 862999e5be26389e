/*
 * Stand-in for banner (com.youth.banner), which no registry here serves:
 * only the members that the app uses.
 */
package com.youth.banner.listener;

/** Click on a banner page; position is the 0-based index in the list given to setImages. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
