/*
 * Stand-in for FlycoDialog (com.flyco.dialog), which no registry here serves:
 * only the members that the app uses.
 */
package com.flyco.dialog.widget.base;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;

/**
 * An alert with a title, a content text and one to three buttons (left, right, middle). Subclasses
 * build the views in onCreateView() with {@link #createViews()} and arrange them. Every setter
 * also updates the views when they already exist, so settings made after show() take effect.
 * btnText/btnTextColor/setOnBtnClickL take 1 value (middle), 2 (left, right) or 3 (left, right,
 * middle). A button without a listener dismisses the dialog.
 */
public abstract class BaseAlertDialog<T extends BaseAlertDialog<T>> extends BaseDialog<T> {
    protected String mTitle = "温馨提示";
    protected boolean mIsTitleShow = true;
    protected float mTitleTextSize = 22;
    protected int mTitleTextColor = 0xFF000000;
    protected String mContent = "";
    protected float mContentTextSize = 17;
    protected int mContentTextColor = 0xFF383838;
    protected int mBtnNum = 2;
    protected String mBtnLeftText = "取消";
    protected String mBtnRightText = "确定";
    protected String mBtnMiddleText = "继续";
    protected int mBtnLeftTextColor = 0xFF8A8A8A;
    protected int mBtnRightTextColor = 0xFF8A8A8A;
    protected int mBtnMiddleTextColor = 0xFF8A8A8A;
    protected float mBtnTextSize = 15;
    protected OnBtnClickL mOnBtnLeftClickL;
    protected OnBtnClickL mOnBtnRightClickL;
    protected OnBtnClickL mOnBtnMiddleClickL;

    protected TextView mTvTitle;
    protected TextView mTvContent;
    protected TextView mTvBtnLeft;
    protected TextView mTvBtnRight;
    protected TextView mTvBtnMiddle;

    public BaseAlertDialog(Context context) {
        super(context);
        widthScale(0.88f);
    }

    /** Makes the title, content and button views with their click handling. */
    protected void createViews() {
        mTvTitle = new TextView(getContext());
        mTvContent = new TextView(getContext());
        mTvBtnLeft = createButton(() -> mOnBtnLeftClickL);
        mTvBtnRight = createButton(() -> mOnBtnRightClickL);
        mTvBtnMiddle = createButton(() -> mOnBtnMiddleClickL);
    }

    private interface ListenerRef {
        OnBtnClickL get();
    }

    private TextView createButton(final ListenerRef ref) {
        TextView button = new TextView(getContext());
        button.setGravity(Gravity.CENTER);
        button.setSingleLine(true);
        button.setOnClickListener(v -> {
            OnBtnClickL l = ref.get();
            if (l != null) {
                l.onBtnClick();
            } else {
                dismiss();
            }
        });
        return button;
    }

    @Override
    public void setUiBeforShow() {
        mTvTitle.setVisibility(mIsTitleShow ? View.VISIBLE : View.GONE);
        mTvTitle.setText(mTitle);
        mTvTitle.setTextColor(mTitleTextColor);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTitleTextSize);
        mTvContent.setText(mContent);
        mTvContent.setTextColor(mContentTextColor);
        mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, mContentTextSize);
        applyButton(mTvBtnLeft, mBtnLeftText, mBtnLeftTextColor, mBtnNum >= 2);
        applyButton(mTvBtnRight, mBtnRightText, mBtnRightTextColor, mBtnNum >= 2);
        applyButton(mTvBtnMiddle, mBtnMiddleText, mBtnMiddleTextColor, mBtnNum == 1 || mBtnNum == 3);
    }

    private void applyButton(TextView button, String text, int color, boolean shown) {
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBtnTextSize);
        button.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    /** Re-applies the settings when the views exist (i.e. after the first show()). */
    protected void refresh() {
        if (mTvTitle != null) {
            setUiBeforShow();
        }
    }

    public T title(String title) {
        mTitle = title;
        refresh();
        return self();
    }

    public T isTitleShow(boolean isTitleShow) {
        mIsTitleShow = isTitleShow;
        refresh();
        return self();
    }

    /** Title size in sp. */
    public T titleTextSize(float titleTextSize) {
        mTitleTextSize = titleTextSize;
        refresh();
        return self();
    }

    public T content(String content) {
        mContent = content;
        refresh();
        return self();
    }

    /** Number of buttons: 1 (middle), 2 (left, right) or 3 (left, middle, right). */
    public T btnNum(int btnNum) {
        mBtnNum = btnNum;
        refresh();
        return self();
    }

    public T btnText(String... btnTexts) {
        if (btnTexts.length == 1) {
            mBtnMiddleText = btnTexts[0];
        } else if (btnTexts.length >= 2) {
            mBtnLeftText = btnTexts[0];
            mBtnRightText = btnTexts[1];
            if (btnTexts.length >= 3) {
                mBtnMiddleText = btnTexts[2];
            }
        }
        refresh();
        return self();
    }

    public T btnTextColor(int... btnTextColors) {
        if (btnTextColors.length == 1) {
            mBtnMiddleTextColor = btnTextColors[0];
        } else if (btnTextColors.length >= 2) {
            mBtnLeftTextColor = btnTextColors[0];
            mBtnRightTextColor = btnTextColors[1];
            if (btnTextColors.length >= 3) {
                mBtnMiddleTextColor = btnTextColors[2];
            }
        }
        refresh();
        return self();
    }

    public void setOnBtnClickL(OnBtnClickL... onBtnClickLs) {
        if (onBtnClickLs.length == 1) {
            mOnBtnMiddleClickL = onBtnClickLs[0];
        } else if (onBtnClickLs.length >= 2) {
            mOnBtnLeftClickL = onBtnClickLs[0];
            mOnBtnRightClickL = onBtnClickLs[1];
            if (onBtnClickLs.length >= 3) {
                mOnBtnMiddleClickL = onBtnClickLs[2];
            }
        }
    }
}
