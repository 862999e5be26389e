/*
 * Binds the address form's views from the layout into the activity's fields and sends clicks on
 * the area row to onClicl; unbind releases all of them.
 */
package com.elrevex.atourlife.activity.invoice;

import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity_ViewBinding;

public class InvoiceNewAddressActivity_ViewBinding extends BaseActivity_ViewBinding {
  private InvoiceNewAddressActivity target;

  private View layoutArea;

  @UiThread
  public InvoiceNewAddressActivity_ViewBinding(InvoiceNewAddressActivity target) {
    // Uses the window's decor view as the root to search for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceNewAddressActivity_ViewBinding(final InvoiceNewAddressActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Fails with an exception that names the field if the id is missing or the view has the wrong
    // type.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.switchDefault = Utils.findRequiredViewAsType(source, R.id.switch_default, "field 'switchDefault'", SwitchCompat.class);
    // The row is kept in a field so that unbind can detach its click listener.
    view = Utils.findRequiredView(source, R.id.layout_area, "method 'onClicl'");
    layoutArea = view;
    // The debouncing listener drops rapid repeated taps, so the picker is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicl(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InvoiceNewAddressActivity target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etPhone = null;
    target.tvArea = null;
    target.etAddress = null;
    target.switchDefault = null;

    layoutArea.setOnClickListener(null);
    layoutArea = null;

    // The parent's bindings are released after this class's own bindings.
    super.unbind();
  }
}
