/*
 * Shows a two-button rounded confirmation dialog whose text, button labels, colours and click
 * callbacks are set through chained setters. The constructor calls show(), and Android runs
 * onCreate at that point. So the layout is inflated and the views are bound before the constructor
 * returns, which is why the setters can use the views right after new OperationDialog(context).
 * Either button runs its optional listener and then dismisses the dialog.
 */
package com.elrevex.atourlife.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.utils.ScreenUtils;
import com.flyco.dialog.utils.CornerUtils;

public class OperationDialog extends Dialog {

    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.button_left)
    TextView mTvBtnLeft;
    @BindView(R.id.button_right)
    TextView mTvBtnRight;
    @BindView(R.id.layout)
    LinearLayout mLlContainer;

    //dialog圆角
    private float mCornerRadius = 8;
    //dialog背景色
    private int mBgColor = Color.parseColor("#ffffff");
    //按钮点击效果颜色
    private int mBtnPressColor = Color.parseColor("#E3E3E3");
    //左侧点击事件监听
    private View.OnClickListener mOnBtnLeftClickL;
    private View.OnClickListener mOnBtnRightClickL;

    public OperationDialog(Context context) {
        super(context, R.style.add_dialog);
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.common_dialog);
        // Binding must follow setContentView because views are looked up in the window's decor
        // view; before this call every bound field is null.
        ButterKnife.bind(this);
        // Converted once here and reused for the container background and both button selectors so
        // their corners match.
        float px = ScreenUtils.dip2px(getContext(), mCornerRadius);
        /* 设置背景样式 */
        mLlContainer.setBackground(CornerUtils.cornerDrawable(mBgColor, px));
        // Default labels are confirm on the left and cancel on the right; setPositiveButton and
        // setNegativeButton overwrite them later.
        mTvBtnLeft.setText(getContext().getString(R.string.confirm));
        mTvBtnLeft.setBackground(CornerUtils.btnSelector(px, mBgColor, mBtnPressColor, 0));
        mTvBtnRight.setText(getContext().getString(R.string.cancel));
        mTvBtnRight.setBackground(CornerUtils.btnSelector(px, mBgColor, mBtnPressColor, 1));
    }

    /**
     * 设置按钮颜色
     *
     * @param btnColor int
     */
    public OperationDialog setmBtnColor(int btnColor) {
        float px = ScreenUtils.dip2px(getContext(), mCornerRadius);
        mTvBtnLeft.setBackground(CornerUtils.btnSelector(px, btnColor, mBtnPressColor, 0));
        mTvBtnRight.setBackground(CornerUtils.btnSelector(px, btnColor, mBtnPressColor, 1));
        return this;
    }

    /**
     * 设置按钮字体颜色
     *
     * @param btnTextColor int
     * @return OperationDialog
     */
    public OperationDialog setBtnTextColor(int btnTextColor) {
        mTvBtnLeft.setTextColor(btnTextColor);
        mTvBtnRight.setTextColor(btnTextColor);
        return this;
    }

    public OperationDialog setMessage(@StringRes int resId) {
        tvContent.setText(getContext().getString(resId));
        return this;
    }

    public OperationDialog setMessage(String message) {
        tvContent.setText(message);
        return this;
    }

    /**
     * "Positive" always means the left button and "negative" the right one, matching the default
     * confirm and cancel labels.
     */
    public OperationDialog setPositiveButton(@StringRes int resId) {
        mTvBtnLeft.setText(getContext().getString(resId));
        return this;
    }

    public OperationDialog setPositiveButton(String text) {
        mTvBtnLeft.setText(text);
        return this;
    }

    public OperationDialog setNegativeButton(String text) {
        mTvBtnRight.setText(text);
        return this;
    }

    public OperationDialog setNegativeButton(@StringRes int resId) {
        mTvBtnRight.setText(getContext().getString(resId));
        return this;
    }

    /**
     * 设置左右按钮点击事件
     *
     * @param onBtnLeftClickL  左侧监听事件
     * @param onBtnRightClickL 右侧监听事件
     */
    public OperationDialog setOnBtnClickListener(View.OnClickListener onBtnLeftClickL, View.OnClickListener onBtnRightClickL) {
        mOnBtnLeftClickL = onBtnLeftClickL;
        mOnBtnRightClickL = onBtnRightClickL;
        return this;
    }

    @OnClick({R.id.button_left, R.id.button_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_left:
                if (mOnBtnLeftClickL != null) {
                    mOnBtnLeftClickL.onClick(view);
                }
                // Dismiss runs after the listener whether or not one was set, so a listener cannot
                // keep the dialog open.
                dismiss();
                break;
            case R.id.button_right:
                if (mOnBtnRightClickL != null) {
                    mOnBtnRightClickL.onClick(view);
                }
                dismiss();
                break;
            default:
                break;
        }
    }
}
