/*
 * Stand-in for FlycoDialog (com.flyco.dialog), which no registry here serves:
 * only the members that the app uses.
 */
package com.flyco.dialog.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BaseAlertDialog;

/** A material-looking alert: start-aligned title and content, flat text buttons at the bottom end. */
public class MaterialDialog extends BaseAlertDialog<MaterialDialog> {
    private static final int BG_COLOR = 0xFFFFFFFF;
    private static final int PRESS_COLOR = 0xFFE3E3E3;

    public MaterialDialog(Context context) {
        super(context);
        mTitleTextColor = 0xDE000000;
        mContentTextColor = 0x8A000000;
        mContentTextSize = 16;
        mBtnLeftTextColor = 0xFF468ED0;
        mBtnRightTextColor = 0xFF468ED0;
        mBtnMiddleTextColor = 0xFF468ED0;
    }

    @Override
    public View onCreateView() {
        createViews();
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackground(CornerUtils.cornerDrawable(BG_COLOR, dp2px(3)));

        mTvTitle.setPadding(dp2px(20), dp2px(20), dp2px(20), 0);
        mTvTitle.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        root.addView(mTvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mTvContent.setPadding(dp2px(20), dp2px(20), dp2px(20), dp2px(20));
        mTvContent.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        mTvContent.setLineSpacing(0, 1.2f);
        root.addView(mTvContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        buttons.setPadding(dp2px(8), 0, dp2px(8), dp2px(8));
        float radius = dp2px(3);
        for (View button : new View[]{mTvBtnLeft, mTvBtnMiddle, mTvBtnRight}) {
            button.setPadding(dp2px(12), 0, dp2px(12), 0);
            button.setMinimumWidth(dp2px(64));
            button.setBackground(CornerUtils.btnSelector(radius, BG_COLOR, PRESS_COLOR, -2));
            buttons.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp2px(36)));
        }
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }
}
