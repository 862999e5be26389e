/*
 * Callback interface that reports a selection as a single int.
 */
package com.elrevex.atourlife.viewModel.cityPickView.listener;

public interface OnItemSelectedListener {
    public void onItemSelected(int selected);
}
