/*
 * Stand-in for FlycoDialog (com.flyco.dialog), which no registry here serves:
 * only the members that the app uses.
 */
package com.flyco.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

/** Click on one item of an action sheet; position is the index in the sheet's items. */
public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
