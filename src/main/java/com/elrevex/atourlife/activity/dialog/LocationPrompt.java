/*
 * Tells the user that location access is off. init fills the message view, and the single confirm
 * button dismisses the dialog, whose layout comes from provideRootLayout.
 */
package com.elrevex.atourlife.activity.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrevex.atourlife.R;

/**
 * 定位服务未开启的提示框，只有一个"我知道了"按钮。由调用方 show()。
 */
public class LocationPrompt extends BaseDialog {

    @BindView(R.id.tv_single_operation_dialog_message)
    TextView tvSingleOperationDialogMessage;
    @BindView(R.id.tv_single_operation_dialog_confirm)
    TextView tvSingleOperationDialogConfirm;

    public LocationPrompt(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void init() {
        tvSingleOperationDialogMessage.setText("您未开启定位服务，请在手机设置中允许应用访问您的位置");
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.dialog_location_prompt;
    }

    @OnClick(R.id.tv_single_operation_dialog_confirm)
    void OnClic(View view) {
        dismiss();
    }
}
