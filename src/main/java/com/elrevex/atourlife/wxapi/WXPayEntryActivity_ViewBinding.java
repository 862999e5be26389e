/*
 * Binds the result text view of WXPayEntryActivity on top of the base activity bindings. The
 * constructor looks the view up in source, which defaults to the window decor view, and fails if
 * the view is missing. unbind clears the field, and a second unbind throws IllegalStateException.
 */
package com.elrevex.atourlife.wxapi;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity_ViewBinding;

public class WXPayEntryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WXPayEntryActivity target;

  @UiThread
  public WXPayEntryActivity_ViewBinding(WXPayEntryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WXPayEntryActivity_ViewBinding(WXPayEntryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.payResultSuccessText = Utils.findRequiredViewAsType(source, R.id.pay_result_success_text, "field 'payResultSuccessText'", TextView.class);
  }

  @Override
  public void unbind() {
    WXPayEntryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payResultSuccessText = null;

    super.unbind();
  }
}
