/*
 * Callbacks a dialog implements for showing, cancelling, dismissing, confirming and binding its
 * title view.
 */
package com.elrevex.atourlife.fragment.base;

import android.view.View;

public interface AtourDialogFragment {
    void show();
    void onCancel();
    void onDismiss();
    boolean setCancelable();
    void bindTitleView(View view);
    void onConfirm(AtourDialogFragment dialogFragment);
}
