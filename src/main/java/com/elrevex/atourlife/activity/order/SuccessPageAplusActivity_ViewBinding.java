/*
 * Connects SuccessPageAplusActivity's view fields and click handler to the views under a root
 * view, and undoes this in unbind. The constructor finds each required view, assigns nine fields,
 * and gives four clickable views a debouncing listener that forwards to target.onClick. Those four
 * views are kept in fields so unbind can detach their listeners. It follows the same pattern as
 * the SuccessPageActivity binding, with more fields.
 */
package com.elrevex.atourlife.activity.order;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity_ViewBinding;

public class SuccessPageAplusActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SuccessPageAplusActivity target;

  private View view2131756027;

  private View view2131756031;

  private View view2131756029;

  private View view2131756022;

  @UiThread
  public SuccessPageAplusActivity_ViewBinding(SuccessPageAplusActivity target) {
    // With no explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuccessPageAplusActivity_ViewBinding(final SuccessPageAplusActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_payment, "field 'layoutPayment' and method 'onClick'");
    // Unlike SuccessPageActivity's binding, layoutPayment is cast to Button here, so the layout
    // must use a Button for this id, or castView throws.
    target.layoutPayment = Utils.castView(view, R.id.layout_payment, "field 'layoutPayment'", Button.class);
    view2131756027 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPrefix = Utils.findRequiredViewAsType(source, R.id.tv_prefix, "field 'tvPrefix'", TextView.class);
    target.countdownView = Utils.findRequiredViewAsType(source, R.id.view_payment_time, "field 'countdownView'", CountdownView.class);
    target.llCountdown = Utils.findRequiredViewAsType(source, R.id.ll_countdown, "field 'llCountdown'", LinearLayout.class);
    // findRequiredViewAsType finds and casts in one step, and throws if the view is missing or of
    // another type.
    target.tvMemberPrivilegeIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_member_privilege_introduce, "field 'tvMemberPrivilegeIntroduce'", TextView.class);
    target.tvUpgradeExplain = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_explain, "field 'tvUpgradeExplain'", TextView.class);
    target.rvPrivilege = Utils.findRequiredViewAsType(source, R.id.rv_privilege, "field 'rvPrivilege'", RecyclerView.class);
    // bt_save_customized is the one clickable view that this binding has and SuccessPageActivity's
    // does not; it is both stored in a field and routed to onClick.
    view = Utils.findRequiredView(source, R.id.bt_save_customized, "field 'btSaveCustomized' and method 'onClick'");
    target.btSaveCustomized = Utils.castView(view, R.id.bt_save_customized, "field 'btSaveCustomized'", Button.class);
    view2131756031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llLabel = Utils.findRequiredViewAsType(source, R.id.ll_label, "field 'llLabel'", LinearLayout.class);
    // btn_order_detail and tv_back_home bind only a click handler, with no field.
    view = Utils.findRequiredView(source, R.id.btn_order_detail, "method 'onClick'");
    view2131756029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back_home, "method 'onClick'");
    view2131756022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SuccessPageAplusActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared, so the activity holds no views after
    // unbinding.
    target.layoutPayment = null;
    target.tvPrefix = null;
    target.countdownView = null;
    target.llCountdown = null;
    target.tvMemberPrivilegeIntroduce = null;
    target.tvUpgradeExplain = null;
    target.rvPrivilege = null;
    target.btSaveCustomized = null;
    target.llLabel = null;

    // All four listeners set in the constructor are removed, in the same order they were added.
    view2131756027.setOnClickListener(null);
    view2131756027 = null;
    view2131756031.setOnClickListener(null);
    view2131756031 = null;
    view2131756029.setOnClickListener(null);
    view2131756029 = null;
    view2131756022.setOnClickListener(null);
    view2131756022 = null;

    // The base class clears its own bindings last.
    super.unbind();
  }
}
