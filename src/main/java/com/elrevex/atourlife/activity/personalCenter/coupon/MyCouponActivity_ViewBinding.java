/*
 * Binds MyCouponActivity's views by id when constructed and wires member_order's click to
 * onViewClicked, and unbind reverses both. The member_order view is looked up once, cast into the
 * memberOrder field, and also kept in view2131755722 so its listener can be removed later. Each
 * lookup is required, so a missing id or mismatched view class fails at construction.
 */
package com.elrevex.atourlife.activity.personalCenter.coupon;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity_ViewBinding;
import com.elrevex.atourlife.view.ClearEditText;

public class MyCouponActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyCouponActivity target;

  private View view2131755722;

  @UiThread
  public MyCouponActivity_ViewBinding(MyCouponActivity target) {
    // Uses the decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCouponActivity_ViewBinding(final MyCouponActivity target, View source) {
    super(target, source);

    this.target = target;

    target.vPager = Utils.findRequiredViewAsType(source, R.id.vPager, "field 'vPager'", ViewPager.class);

    View view;
    // The description names both the field and the method, so a failed lookup reports both uses.
    view = Utils.findRequiredView(source, R.id.member_order, "field 'memberOrder' and method 'onViewClicked'");
    target.memberOrder = Utils.castView(view, R.id.member_order, "field 'memberOrder'", TextView.class);
    view2131755722 = view;
    // DebouncingOnClickListener filters rapid repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });

    target.loginPhoneNumber = Utils.findRequiredViewAsType(source, R.id.login_phone_number, "field 'loginPhoneNumber'", ClearEditText.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class
    );
    target.myBillAddressPerson = Utils.findRequiredViewAsType(source, R.id.my_bill_address_person, "field 'myBillAddressPerson'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyCouponActivity target = this.target;
    // A second unbind throws; target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vPager = null;
    target.memberOrder = null;
    target.loginPhoneNumber = null;
    target.tabLayout = null;
    target.myBillAddressPerson = null;

    // Detaching the listener drops its reference to target, which the anonymous click listener
    // captured through the final parameter.
    view2131755722.setOnClickListener(null);
    view2131755722 = null;

    super.unbind();
  }
}
