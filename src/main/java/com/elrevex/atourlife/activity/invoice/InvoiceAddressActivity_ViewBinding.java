/*
 * Binds InvoiceAddressActivity's two view fields from the source view and sends clicks on
 * tvInvoiceAddress to target.onClick. unbind nulls the fields, detaches that listener and hands
 * off to the base class; a second unbind throws.
 */
package com.elrevex.atourlife.activity.invoice;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity_ViewBinding;

public class InvoiceAddressActivity_ViewBinding extends BaseActivity_ViewBinding {
  private InvoiceAddressActivity target;

  private View view2131755590;

  @UiThread
  public InvoiceAddressActivity_ViewBinding(InvoiceAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceAddressActivity_ViewBinding(final InvoiceAddressActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The view is also kept in a field so unbind can detach its click listener.
    view = Utils.findRequiredView(source, R.id.tv_invoice_address, "field 'tvInvoiceAddress' and method 'onClick'");
    target.tvInvoiceAddress = Utils.castView(view, R.id.tv_invoice_address, "field 'tvInvoiceAddress'", TextView.class);
    view2131755590 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // one quick double tap opens the add screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InvoiceAddressActivity target = this.target;
    // Fires when unbind is called twice on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInvoiceAddress = null;
    target.rvList = null;

    view2131755590.setOnClickListener(null);
    view2131755590 = null;

    super.unbind();
  }
}
