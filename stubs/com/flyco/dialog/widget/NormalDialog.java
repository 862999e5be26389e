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
import android.widget.TextView;

import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BaseAlertDialog;

/**
 * A white rounded alert: title, content, then a row of buttons split by thin lines. STYLE_ONE:
 * title and content start-aligned, the title underlined; STYLE_TWO: both centred, no underline.
 */
public class NormalDialog extends BaseAlertDialog<NormalDialog> {
    public static final int STYLE_ONE = 0;
    public static final int STYLE_TWO = 1;

    private static final int BG_COLOR = 0xFFFFFFFF;
    private static final int PRESS_COLOR = 0xFFE3E3E3;
    private static final int LINE_COLOR = 0xFFDCDCDC;

    private int mStyle = STYLE_ONE;
    private View mVLineTitle;
    private View mVLineLeft;
    private View mVLineRight;

    public NormalDialog(Context context) {
        super(context);
        mTitleTextColor = 0xFF61AEDC;
    }

    public NormalDialog style(int style) {
        mStyle = style;
        refresh();
        return this;
    }

    @Override
    public View onCreateView() {
        createViews();
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackground(CornerUtils.cornerDrawable(BG_COLOR, dp2px(5)));

        mTvTitle.setPadding(dp2px(20), dp2px(15), dp2px(20), dp2px(10));
        root.addView(mTvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mVLineTitle = new View(getContext());
        mVLineTitle.setBackgroundColor(mTitleTextColor);
        root.addView(mVLineTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(1)));

        mTvContent.setPadding(dp2px(20), dp2px(15), dp2px(20), dp2px(15));
        mTvContent.setMinHeight(dp2px(68));
        mTvContent.setLineSpacing(0, 1.2f);
        root.addView(mTvContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(getContext());
        line.setBackgroundColor(LINE_COLOR);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        mVLineLeft = verticalLine();
        mVLineRight = verticalLine();
        buttons.addView(mTvBtnLeft, weighted());
        buttons.addView(mVLineLeft, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(mTvBtnMiddle, weighted());
        buttons.addView(mVLineRight, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(mTvBtnRight, weighted());
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(45)));
        return root;
    }

    private View verticalLine() {
        View line = new View(getContext());
        line.setBackgroundColor(LINE_COLOR);
        return line;
    }

    private static LinearLayout.LayoutParams weighted() {
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
    }

    @Override
    public void setUiBeforShow() {
        super.setUiBeforShow();
        boolean styleOne = mStyle == STYLE_ONE;
        mTvTitle.setGravity(styleOne ? Gravity.START | Gravity.CENTER_VERTICAL : Gravity.CENTER);
        mTvContent.setGravity(styleOne ? Gravity.START | Gravity.CENTER_VERTICAL : Gravity.CENTER);
        // The underline always takes the title text colour here, whereas the library's
        // NormalDialog keeps a separate title-line colour that can be set apart from the title
        // text.
        mVLineTitle.setBackgroundColor(mTitleTextColor);
        mVLineTitle.setVisibility(styleOne && mIsTitleShow ? View.VISIBLE : View.GONE);
        // Lines: one between left and right for 2 buttons, both for 3, none for 1.
        mVLineLeft.setVisibility(mBtnNum >= 2 ? View.VISIBLE : View.GONE);
        mVLineRight.setVisibility(mBtnNum == 3 ? View.VISIBLE : View.GONE);
        float radius = dp2px(5);
        mTvBtnLeft.setBackground(CornerUtils.btnSelector(radius, BG_COLOR, PRESS_COLOR, 0));
        mTvBtnRight.setBackground(CornerUtils.btnSelector(radius, BG_COLOR, PRESS_COLOR, 1));
        mTvBtnMiddle.setBackground(CornerUtils.btnSelector(radius, BG_COLOR, PRESS_COLOR, mBtnNum == 1 ? -1 : 2));
    }
}
