/*
 * Connects ThirdPartyAuthorizationActivity's two view fields to the views with ids tv_set_password
 * and wechat_bind_account, and sends taps on the row to onViewClicked. unbind clears those fields
 * and the click listener, and can run only once.
 */
package com.elrevex.atourlife.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity_ViewBinding;

public class ThirdPartyAuthorizationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ThirdPartyAuthorizationActivity target;

  private View wechatBindAccountView;

  @UiThread
  public ThirdPartyAuthorizationActivity_ViewBinding(ThirdPartyAuthorizationActivity target) {
    // Uses the window's decor view as the root to search for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThirdPartyAuthorizationActivity_ViewBinding(final ThirdPartyAuthorizationActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // A missing id makes the lookup throw; the quoted text names the field in that error.
    target.tvSetPassword = Utils.findRequiredViewAsType(source, R.id.tv_set_password, "field 'tvSetPassword'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.wechat_bind_account, "field 'wechatBindAccount' and method 'onViewClicked'");
    target.wechatBindAccount = Utils.castView(view, R.id.wechat_bind_account, "field 'wechatBindAccount'", LinearLayout.class);
    // The row is kept so unbind can remove its listener.
    wechatBindAccountView = view;
    // The debouncing listener ignores a second tap that follows too closely, so one burst of taps
    // starts at most one authorization or dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ThirdPartyAuthorizationActivity target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSetPassword = null;
    target.wechatBindAccount = null;

    wechatBindAccountView.setOnClickListener(null);
    wechatBindAccountView = null;

    // The base class releases its own bindings after this class has cleared its fields.
    super.unbind();
  }
}
