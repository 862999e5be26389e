/*
 * Shows a dialog with a title, a message and one confirm button, whose texts come from the bundle
 * under the three public keys. onCreate reads the strings, setSubView writes them into the bound
 * views, and initEvent turns off cancellation and forwards confirm taps to the registered listener
 * with this fragment as the argument.
 */
package com.elrevex.atourlife.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.fragment.base.BaseDialogFragment;

/**
 * Description:只有一个确定按钮的提示框
 */
public class AllSingleDialogFragment extends BaseDialogFragment {

    /**
     * Callers store the title, message and button text under these keys; a missing key yields
     * null, which leaves that view without text.
     */
    public static final String DIALOG_TITLE = "dialog_title";
    public static final String DIALOG_MSG = "dialog_message";
    public static final String DIALOG_BUTTON = "dialog_button";

    @BindView(R.id.tv_single_operation_dialog_title)
    TextView tv_single_operation_dialog_title;

    @BindView(R.id.tv_single_operation_dialog_message)
    TextView tv_single_operation_dialog_message;

    @BindView(R.id.tv_single_operation_dialog_confirm)
    TextView tv_single_operation_dialog_confirm;

    private OnFragmentConfirmListener onClickDialogListener;

    private String title;
    private String msg;
    private String btn;

    @Override
    @SuppressWarnings("ConstantConditions")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = this.bundle.getString(DIALOG_TITLE);
        msg = this.bundle.getString(DIALOG_MSG);
        btn = this.bundle.getString(DIALOG_BUTTON);
    }

    @Override
    protected void setSubView() {
        tv_single_operation_dialog_title.setText(title);
        tv_single_operation_dialog_message.setText(msg);
        tv_single_operation_dialog_confirm.setText(btn);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.view_dialog_single;
    }

    @Override
    protected void initEvent() {
        // Back press and outside taps cannot close the dialog, so it closes only through code such
        // as the listener or onCancel.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        tv_single_operation_dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping confirm does not dismiss by itself; the listener receives the fragment
                // and decides whether to close it, and with no listener set the tap does nothing.
                if (onClickDialogListener != null) {
                    onClickDialogListener.onConfirm(AllSingleDialogFragment.this);
                }
            }
        });
    }

    @Override
    public void onCancel() {
        dismiss();
    }

    public void setOnClickDialogListener(OnFragmentConfirmListener onClickDialogListener) {
        this.onClickDialogListener = onClickDialogListener;
    }

    public interface OnFragmentConfirmListener {
        void onConfirm(DialogFragment dialog);
    }

}
