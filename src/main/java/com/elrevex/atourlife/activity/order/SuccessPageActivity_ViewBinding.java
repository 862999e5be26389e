/*
 * Connects SuccessPageActivity's view fields and click handler to the views under a root view, and
 * undoes this in unbind. The constructor finds each required view, assigns the fields, and gives
 * the three clickable views a listener that forwards to target.onClick, which switches on the view
 * id. Those three views are also kept in fields so unbind can detach their listeners.
 */
package com.elrevex.atourlife.activity.order;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity_ViewBinding;

public class SuccessPageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SuccessPageActivity target;

  private View view2131756027;

  private View view2131756029;

  private View view2131756022;

  @UiThread
  public SuccessPageActivity_ViewBinding(SuccessPageActivity target) {
    // With no explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuccessPageActivity_ViewBinding(final SuccessPageActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, using the quoted description in its message;
    // castView throws if the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.layout_payment, "field 'layoutPayment' and method 'onClick'");
    target.layoutPayment = Utils.castView(view, R.id.layout_payment, "field 'layoutPayment'", LinearLayout.class);
    view2131756027 = view;
    // DebouncingOnClickListener drops a quick repeat click, so a double tap does not start two
    // activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPrefix = Utils.findRequiredViewAsType(source, R.id.tv_prefix, "field 'tvPrefix'", TextView.class);
    target.countdownView = Utils.findRequiredViewAsType(source, R.id.view_payment_time, "field 'countdownView'", CountdownView.class);
    target.llCountdown = Utils.findRequiredViewAsType(source, R.id.ll_countdown, "field 'llCountdown'", LinearLayout.class);
    target.tvPaySuccess = Utils.findRequiredViewAsType(source, R.id.tv_pay_success, "field 'tvPaySuccess'", TextView.class);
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
    SuccessPageActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutPayment = null;
    target.tvPrefix = null;
    target.countdownView = null;
    target.llCountdown = null;
    target.tvPaySuccess = null;

    // Detaching the listeners stops the stored views from keeping a reference to the activity
    // through target.
    view2131756027.setOnClickListener(null);
    view2131756027 = null;
    view2131756029.setOnClickListener(null);
    view2131756029 = null;
    view2131756022.setOnClickListener(null);
    view2131756022 = null;

    // The base class clears its own bindings after this class's bindings are cleared.
    super.unbind();
  }
}
