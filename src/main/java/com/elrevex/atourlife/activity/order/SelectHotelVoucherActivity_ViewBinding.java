/*
 * Binds the voucher RecyclerView of SelectHotelVoucherActivity by looking it up in the source view
 * and writing it into the activity's rvList field. The parent binding handles the base activity's
 * views, and unbind clears rvList before handing over to the parent.
 */
package com.elrevex.atourlife.activity.order;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity_ViewBinding;

/**
 * Binds the voucher list of SelectHotelVoucherActivity and clears it on unbind.
 */
public class SelectHotelVoucherActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SelectHotelVoucherActivity target;

  @UiThread
  public SelectHotelVoucherActivity_ViewBinding(SelectHotelVoucherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectHotelVoucherActivity_ViewBinding(SelectHotelVoucherActivity target, View source) {
    // The parent constructor runs first, so the base activity's views are bound before this
    // class's field.
    super(target, source);

    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectHotelVoucherActivity target = this.target;
    // Calling unbind a second time throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;

    // The parent unbind runs last, after this class's own field has been cleared.
    super.unbind();
  }
}
