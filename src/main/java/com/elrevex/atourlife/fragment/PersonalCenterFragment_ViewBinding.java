/*
 * Connects PersonalCenterFragment to its inflated layout. The constructor looks up each required
 * view in source and casts the typed ones into the fragment's fields. It gives every clickable
 * view a debouncing listener that forwards the tapped view to target.onClick. unbind() then clears
 * the target, nulls the fragment's view fields and detaches every listener, so the fragment keeps
 * no views afterwards. Binding must happen on the UI thread once the layout exists, and a second
 * unbind throws IllegalStateException.
 */
package com.elrevex.atourlife.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevex.atourlife.R;

import io.github.rockerhieu.emojicon.EmojiconTextView;

/**
 * Binds the personal centre's views onto PersonalCenterFragment fields and routes every clickable
 * row to the single target.onClick, which tells them apart by view id.
 */
public class PersonalCenterFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private PersonalCenterFragment target;

  /**
   * These clickable views are kept only so unbind can detach their listeners; the views the
   * fragment reads live in its own fields instead.
   */
  private View ivMessageView;
  private View loginMemberEquityLayoutView;
  private View headPortraitLayoutView;
  private View rlUserInfoView;
  private View rlCollectionView;
  private View rlCommentView;
  private View rlGiftView;
  private View rlStorageView;
  private View tvOrderView;
  private View tvCouponView;
  private View llTripView;
  private View llIntegralView;
  private View rlPropsView;
  private View tvMarketView;
  private View tvLoginView;
  private View ivSettingView;
  private View llUnloginMemberEquityView;

  /**
   * Must run on the UI thread; source is the root view in which every id below is looked up.
   */
  @UiThread
  public PersonalCenterFragment_ViewBinding(final PersonalCenterFragment target, View source) {
    this.target = target;

    // Reused for each clickable view in turn, and each one is stored in its own field before this
    // variable moves on.
    View view;
    // findRequiredView throws if the id is missing, and the description names the field and method
    // in that error, so a layout without iv_message fails right here rather than on first use.
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'personalInfoMessage' and method 'onClick'");
    // This view both fills personalInfoMessage and takes a click listener, so it is cast for the
    // fragment and also kept in ivMessageView.
    target.personalInfoMessage = Utils.castView(view, R.id.iv_message, "field 'personalInfoMessage'", ImageView.class);
    ivMessageView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been reset,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view through unchanged, so onClick must tell the rows apart by
        // p0.getId().
        target.onClick(p0);
      }
    });
    // Display-only views are bound by type with no listener, so they need no matching View field
    // here and are cleared only on the fragment.
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvDayNight = Utils.findRequiredViewAsType(source, R.id.tv_day_night, "field 'tvDayNight'", TextView.class);
    target.unloginLayout = Utils.findRequiredViewAsType(source, R.id.rl_unlogin_layout, "field 'unloginLayout'", RelativeLayout.class);
    target.loginSuccessLayout = Utils.findRequiredViewAsType(source, R.id.ll_login_success_layout, "field 'loginSuccessLayout'", LinearLayout.class);
    // Cast to EmojiconTextView, so the layout must declare that class at tv_user_name, or the cast
    // fails with an error naming tvUserName.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", EmojiconTextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.ivHeadPortrait = Utils.findRequiredViewAsType(source, R.id.iv_head_portrait, "field 'ivHeadPortrait'", ImageView.class);
    target.ivGradle = Utils.findRequiredViewAsType(source, R.id.iv_gradle, "field 'ivGradle'", ImageView.class);
    target.memberName = Utils.findRequiredViewAsType(source, R.id.member_name, "field 'memberName'", TextView.class);
    target.tvGradle = Utils.findRequiredViewAsType(source, R.id.tv_gradle, "field 'tvGradle'", TextView.class);
    // Views bound only for clicks get no fragment field; the local field exists solely so unbind
    // can remove the listener.
    view = Utils.findRequiredView(source, R.id.login_member_equity_layout, "method 'onClick'");
    loginMemberEquityLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining rows repeat the same three steps: find the view, store it and attach a
    // listener that forwards to onClick.
    view = Utils.findRequiredView(source, R.id.head_portrait_layout, "method 'onClick'");
    headPortraitLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_info, "method 'onClick'");
    rlUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_collection, "method 'onClick'");
    rlCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_comment, "method 'onClick'");
    rlCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gift, "method 'onClick'");
    rlGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_storage, "method 'onClick'");
    rlStorageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order, "method 'onClick'");
    tvOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_coupon, "method 'onClick'");
    tvCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_trip, "method 'onClick'");
    llTripView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_integral, "method 'onClick'");
    llIntegralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_props, "method 'onClick'");
    rlPropsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_market, "method 'onClick'");
    tvMarketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound whatever the login state, since both tv_login and the logged-in layouts are required
    // in the same layout.
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onClick'");
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onClick'");
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last binding; any clickable view added above needs a matching pair of lines in unbind,
    // or its listener stays attached.
    view = Utils.findRequiredView(source, R.id.ll_unlogin_member_equity, "method 'onClick'");
    llUnloginMemberEquityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call super, so these clears still run.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first so the field can be cleared before the fragment's fields are nulled
    // through the local.
    PersonalCenterFragment target = this.target;
    // A second call finds target null and throws instead of running the clears twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view the constructor assigned on the fragment, so any access to them after
    // unbind reads null.
    target.personalInfoMessage = null;
    target.tvBalance = null;
    target.tvDayNight = null;
    target.unloginLayout = null;
    target.loginSuccessLayout = null;
    target.tvUserName = null;
    target.tvIntegral = null;
    target.ivHeadPortrait = null;
    target.ivGradle = null;
    target.memberName = null;
    target.tvGradle = null;

    // Removing each listener breaks the path from the view back to the fragment through the
    // anonymous listener, and nulling the field drops this binding's own reference.
    ivMessageView.setOnClickListener(null);
    ivMessageView = null;
    loginMemberEquityLayoutView.setOnClickListener(null);
    loginMemberEquityLayoutView = null;
    headPortraitLayoutView.setOnClickListener(null);
    headPortraitLayoutView = null;
    rlUserInfoView.setOnClickListener(null);
    rlUserInfoView = null;
    rlCollectionView.setOnClickListener(null);
    rlCollectionView = null;
    rlCommentView.setOnClickListener(null);
    rlCommentView = null;
    rlGiftView.setOnClickListener(null);
    rlGiftView = null;
    rlStorageView.setOnClickListener(null);
    rlStorageView = null;
    tvOrderView.setOnClickListener(null);
    tvOrderView = null;
    tvCouponView.setOnClickListener(null);
    tvCouponView = null;
    llTripView.setOnClickListener(null);
    llTripView = null;
    llIntegralView.setOnClickListener(null);
    llIntegralView = null;
    rlPropsView.setOnClickListener(null);
    rlPropsView = null;
    tvMarketView.setOnClickListener(null);
    tvMarketView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    llUnloginMemberEquityView.setOnClickListener(null);
    llUnloginMemberEquityView = null;
  }
}
