/*
 * Callback interface whose one method receives an untyped object on dismissal.
 */
package com.elrevex.atourlife.viewModel.cityPickView.listener;

public interface OnDismissListener {
    public void onDismiss(Object object);
}
