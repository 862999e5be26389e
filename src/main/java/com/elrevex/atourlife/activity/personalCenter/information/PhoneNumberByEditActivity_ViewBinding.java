/*
 * Binds PhoneNumberByEditActivity's TabLayout and ViewPager by looking them up in the source view
 * and writing them into mTabLayout and mViewPager. The parent binding handles the base activity's
 * views. unbind clears both fields and then calls the parent's unbind.
 */
package com.elrevex.atourlife.activity.personalCenter.information;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity_ViewBinding;

/**
 * Binds the tab strip and the pager of PhoneNumberByEditActivity, and clears both on unbind.
 */
public class PhoneNumberByEditActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PhoneNumberByEditActivity target;

  @UiThread
  public PhoneNumberByEditActivity_ViewBinding(PhoneNumberByEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneNumberByEditActivity_ViewBinding(PhoneNumberByEditActivity target, View source) {
    // The parent constructor binds the base activity's views before this class sets its own
    // fields.
    super(target, source);

    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
    // findRequiredViewAsType throws if view_pager is missing or not a ViewPager, so a layout
    // change shows up as soon as the page binds.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PhoneNumberByEditActivity target = this.target;
    // A second unbind throws; the local copy keeps the target for clearing its fields after the
    // member is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;

    super.unbind();
  }
}
