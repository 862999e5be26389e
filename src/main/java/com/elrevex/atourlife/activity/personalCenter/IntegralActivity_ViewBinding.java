/*
 * Binds the views of an IntegralActivity layout to the activity's fields, and later clears them.
 * The constructor first lets the base binding do its own work. It then finds each required view in
 * the source view by id, cast to the field's type. unbind nulls these fields before calling the
 * base unbind, and it can succeed only once per binding instance.
 */
package com.elrevex.atourlife.activity.personalCenter;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity_ViewBinding;

public class IntegralActivity_ViewBinding extends BaseActivity_ViewBinding {
  private IntegralActivity target;

  @UiThread
  public IntegralActivity_ViewBinding(IntegralActivity target) {
    // With no source view given, the search runs over the activity window's decor view, so the
    // content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralActivity_ViewBinding(IntegralActivity target, View source) {
    super(target, source);

    this.target = target;

    target.vipIntegralTotalTextView = Utils.findRequiredViewAsType(source, R.id.vip_Integral_total_text_view, "field 'vipIntegralTotalTextView'", TextView.class);
    target.vipIntegralLayout = Utils.findRequiredViewAsType(source, R.id.vip_Integral_layout, "field 'vipIntegralLayout'", LinearLayout.class);
    target.tvIntegralDetail = Utils.findRequiredViewAsType(source, R.id.tv_integral_detail, "field 'tvIntegralDetail'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    IntegralActivity target = this.target;
    // A second unbind throws here instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vipIntegralTotalTextView = null;
    target.vipIntegralLayout = null;
    target.tvIntegralDetail = null;
    target.rvList = null;
    target.swipeLayout = null;

    super.unbind();
  }
}
