/*
 * Shows an upgrade prompt whose version, texts and forced flag are read from the arguments bundle
 * in onCreate. The base class then inflates the layout, binds the views and calls setSubView,
 * which fills the texts and hides the cancel button when the upgrade is forced. It then calls
 * initEvent, which wires the two buttons. The listener must be set before the user taps upgrade,
 * or that tap does nothing.
 */
package com.elrevex.atourlife.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.fragment.base.BaseDialogFragment;

/**
 * Description:版本升级提示框，强制升级时不能取消
 */
public class UpgradeVersionDialogFragment extends BaseDialogFragment {

    /**
     * Keys in the arguments bundle. DIALOG_BACK true means the upgrade is forced: the dialog can't
     * be cancelled and has no "later" button. DIALOG_TITLE holds the description of the new
     * version.
     */
    private static final String DIALOG_BACK = "dialog_back";
    private static final String DIALOG_TITLE = "dialog_title";
    private static final String DIALOG_MSG = "dialog_message";
    private static final String DIALOG_BUTTON = "dialog_button";
    private static final String DIALOG_VERSION = "dialog_version";

    @BindView(R.id.tv_upgrade_version)
    TextView tvUpgradeVersion;
    @BindView(R.id.tv_upgrade_title)
    TextView tvUpgradeTitle;
    @BindView(R.id.tv_upgrade_message)
    TextView tvUpgradeMessage;
    @BindView(R.id.tv_upgrade_confirm)
    TextView tvUpgradeConfirm;
    @BindView(R.id.tv_upgrade_cancel)
    TextView tvUpgradeCancel;

    private View.OnClickListener onClickDialogListener;

    private boolean mustUpdate;
    private String title;
    private String msg;
    private String btn;
    private String version;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // this.bundle is filled by the base onCreate, so super must run first; a missing
        // DIALOG_BACK key reads as false, meaning the upgrade is optional.
        mustUpdate = this.bundle.getBoolean(DIALOG_BACK);
        title = this.bundle.getString(DIALOG_TITLE);
        msg = this.bundle.getString(DIALOG_MSG);
        btn = this.bundle.getString(DIALOG_BUTTON);
        version = this.bundle.getString(DIALOG_VERSION);
        // With false, the back key and touches outside no longer dismiss the dialog, so a forced
        // upgrade can only be left through the upgrade button's listener.
        setCancelable(!mustUpdate);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_upgrade_version;
    }

    @Override
    protected void setSubView() {
        // With version 1.2.0 this shows 发现新版本 V1.2.0; if no version was passed, Java string
        // joining shows "null" after the V.
        tvUpgradeVersion.setText("发现新版本 V" + version);
        tvUpgradeTitle.setText(title);
        tvUpgradeMessage.setText(msg);
        tvUpgradeConfirm.setText(btn);
        tvUpgradeCancel.setVisibility(mustUpdate ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initEvent() {
        // The upgrade button only reports the click; the caller starts the download and dismisses.
        tvUpgradeConfirm.setOnClickListener(v -> {
            if (onClickDialogListener != null) {
                onClickDialogListener.onClick(v);
            }
        });
        // Goes through the base onCancel, which dismisses the dialog, so overriding onCancel
        // changes what cancel does here too.
        tvUpgradeCancel.setOnClickListener(v -> onCancel());
    }

    public void setOnClickDialogListener(View.OnClickListener onClickDialogListener) {
        this.onClickDialogListener = onClickDialogListener;
    }
}
