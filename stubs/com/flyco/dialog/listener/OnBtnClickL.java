/*
 * Stand-in for FlycoDialog (com.flyco.dialog), which no registry here serves:
 * only the members that the app uses.
 */
package com.flyco.dialog.listener;

/** Click on one of an alert dialog's buttons. */
public interface OnBtnClickL {
    void onBtnClick();
}
