/*
 * The constructor looks up each of the five views by id and stores it in the fragment's
 * package-visible fields, and unbind sets those fields back to null.
 */
package com.elrevex.atourlife.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevex.atourlife.R;

/**
 * Binds the text views of the upgrade dialog and clears them on unbind.
 */
public class UpgradeVersionDialogFragment_ViewBinding implements Unbinder {
  private UpgradeVersionDialogFragment target;

  @UiThread
  public UpgradeVersionDialogFragment_ViewBinding(UpgradeVersionDialogFragment target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and be a TextView, so a layout without one of these
    // ids fails here with a message naming the field.
    target.tvUpgradeVersion = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_version, "field 'tvUpgradeVersion'", TextView.class);
    target.tvUpgradeTitle = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_title, "field 'tvUpgradeTitle'", TextView.class);
    target.tvUpgradeMessage = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_message, "field 'tvUpgradeMessage'", TextView.class);
    target.tvUpgradeConfirm = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_confirm, "field 'tvUpgradeConfirm'", TextView.class);
    target.tvUpgradeCancel = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_cancel, "field 'tvUpgradeCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpgradeVersionDialogFragment target = this.target;
    // A second unbind throws instead of passing silently, because the first one already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind is caught by the check above.
    this.target = null;

    target.tvUpgradeVersion = null;
    target.tvUpgradeTitle = null;
    target.tvUpgradeMessage = null;
    target.tvUpgradeConfirm = null;
    target.tvUpgradeCancel = null;
  }
}
