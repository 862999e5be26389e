/*
 * Binds WechatBindPhoneActivity's five view fields from the layout and sends taps on the get-code
 * button to its onViewClicked; unbind reverses this once. The one-argument constructor searches
 * under the window's decor view, so the content layout must be set first. A missing or wrongly
 * typed id throws at bind time.
 */
package com.elrevex.atourlife.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity_ViewBinding;

import io.github.rockerhieu.emojicon.EmojiconTextView;

public class WechatBindPhoneActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WechatBindPhoneActivity target;
  /**
   * The button is kept here so unbind can remove its listener after the activity's field is
   * nulled.
   */
  private View tvGetCurrentVerifyCodeClickView;

  @UiThread
  public WechatBindPhoneActivity_ViewBinding(WechatBindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WechatBindPhoneActivity_ViewBinding(final WechatBindPhoneActivity target, View source) {
    super(target, source);

    this.target = target;

    target.etCurrentPhone = Utils.findRequiredViewAsType(source, R.id.et_current_phone, "field 'etCurrentPhone'", EditText.class);
    target.etCurrentPhoneVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_current_phone_verify_code, "field 'etCurrentPhoneVerifyCode'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_get_current_verify_code, "field 'tvGetCurrentVerifyCode' and method 'onViewClicked'");
    target.tvGetCurrentVerifyCode = Utils.castView(view, R.id.tv_get_current_verify_code, "field 'tvGetCurrentVerifyCode'", Button.class);
    tvGetCurrentVerifyCodeClickView = view;
    // The debounced listener calls onViewClicked without the view, since only this one view is
    // routed to it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.wechatImage = Utils.findRequiredViewAsType(source, R.id.wechat_image, "field 'wechatImage'", ImageView.class);
    target.wechatName = Utils.findRequiredViewAsType(source, R.id.wechat_name, "field 'wechatName'", EmojiconTextView.class);
  }

  @Override
  public void unbind() {
    WechatBindPhoneActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCurrentPhone = null;
    target.etCurrentPhoneVerifyCode = null;
    target.tvGetCurrentVerifyCode = null;
    target.wechatImage = null;
    target.wechatName = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the button
    // no longer keeps it reachable.
    tvGetCurrentVerifyCodeClickView.setOnClickListener(null);
    tvGetCurrentVerifyCodeClickView = null;

    super.unbind();
  }
}
