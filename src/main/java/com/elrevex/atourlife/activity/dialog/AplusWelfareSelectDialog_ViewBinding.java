/*
 * Binds the dialog's three views and its close and confirm buttons, and routes both button clicks
 * to onViewClicked, which tells them apart by view id. unbind nulls every bound field and detaches
 * both click listeners.
 */
package com.elrevex.atourlife.activity.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevex.atourlife.R;

public class AplusWelfareSelectDialog_ViewBinding implements Unbinder {
  private AplusWelfareSelectDialog target;

  private View flCloseView;
  private View btConfirmView;

  @UiThread
  public AplusWelfareSelectDialog_ViewBinding(AplusWelfareSelectDialog target) {
    // Without an explicit source, the dialog window's decor view is searched, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AplusWelfareSelectDialog_ViewBinding(final AplusWelfareSelectDialog target,
      View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if an id is absent from the layout, and the message names the
    // field.
    target.tvMemberPrivilegeIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_member_privilege_introduce, "field 'tvMemberPrivilegeIntroduce'", TextView.class);
    target.rvPrivilege = Utils.findRequiredViewAsType(source, R.id.rv_privilege, "field 'rvPrivilege'", RecyclerView.class);
    target.tvUpgradeExplain = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_explain,"field 'tvUpgradeExplain'",TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_close, "method 'onViewClicked'");
    flCloseView = view;
    // DebouncingOnClickListener drops further clicks until the pending one has been handled, so a
    // quick double tap does not fire twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'onViewClicked'");
    btConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AplusWelfareSelectDialog target = this.target;
    // A second unbind throws, so each binding can be cleared only once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvMemberPrivilegeIntroduce = null;
    target.rvPrivilege = null;
    target.tvUpgradeExplain = null;
    flCloseView.setOnClickListener(null);
    flCloseView = null;
    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
  }
}
