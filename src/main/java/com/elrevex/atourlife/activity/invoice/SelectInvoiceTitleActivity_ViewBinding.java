/*
 * Connects SelectInvoiceTitleActivity's annotated fields and handlers to the views of its layout,
 * and later releases them. The constructor finds each required view by id and stores it in the
 * activity's field. It also installs two listeners: a checked-change listener on the switch that
 * notifies the GrowingIO agent and then calls onChecked, and a debouncing click listener on the
 * add button that calls onClick. unbind clears the fields and listeners and can succeed only once,
 * because a second call throws.
 */
package com.elrevex.atourlife.activity.invoice;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity_ViewBinding;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SelectInvoiceTitleActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SelectInvoiceTitleActivity target;

  private View selectInvoiceIsChooseView;

  private View btnAddInvoiceView;

  @UiThread
  public SelectInvoiceTitleActivity_ViewBinding(SelectInvoiceTitleActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectInvoiceTitleActivity_ViewBinding(final SelectInvoiceTitleActivity target,
      View source) {
    // The base binding binds the BaseActivity fields before this class binds its own.
    super(target, source);

    this.target = target;

    target.selectInvoiceIsTitle = Utils.findRequiredViewAsType(source, R.id.select_invoice_is_title, "field 'selectInvoiceIsTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.select_invoice_is_choose, "field 'selectInvoiceIsChoose' and method 'onChecked'");
    target.selectInvoiceIsChoose = Utils.castView(view, R.id.select_invoice_is_choose, "field 'selectInvoiceIsChoose'", SwitchCompat.class);
    // The switch and button views are kept so unbind can detach their listeners.
    selectInvoiceIsChooseView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
            new CompoundButton.OnCheckedChangeListener()
            {
              @Override
              @Instrumented
              public void onCheckedChanged(CompoundButton compoundButton, boolean checked)
              {
                // The GrowingIO agent is told of the change before the activity's handler runs.
                VdsAgent.onCheckedChanged(this, compoundButton, checked);
                target.onChecked();
              }


            });
    view = Utils.findRequiredView(source, R.id.btn_add_invoice, "field 'btnAddInvoice' and method 'onClick'");
    target.btnAddInvoice = Utils.castView(view, R.id.btn_add_invoice, "field 'btnAddInvoice'", Button.class);
    btnAddInvoiceView = view;
    // The debouncing listener ignores rapid repeat taps, so onClick does not start the add screen
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.layoutRv = Utils.findRequiredViewAsType(source, R.id.layout_rv, "field 'layoutRv'", RelativeLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectInvoiceTitleActivity target = this.target;
    // target is cleared at once, so any later unbind call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectInvoiceIsTitle = null;
    target.selectInvoiceIsChoose = null;
    target.btnAddInvoice = null;
    target.layoutRv = null;
    target.rvList = null;

    ((CompoundButton) selectInvoiceIsChooseView).setOnCheckedChangeListener(null);
    selectInvoiceIsChooseView = null;
    btnAddInvoiceView.setOnClickListener(null);
    btnAddInvoiceView = null;

    super.unbind();
  }
}
