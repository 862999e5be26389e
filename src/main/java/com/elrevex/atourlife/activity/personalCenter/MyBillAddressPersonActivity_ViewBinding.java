/*
 * Binds the ViewPager, root LinearLayout and TabLayout of a MyBillAddressPersonActivity to its
 * fields, after the base binding has run. The views are looked up by id in the source view and
 * cast to each field's type. unbind clears them and then calls the base unbind.
 */
package com.elrevex.atourlife.activity.personalCenter;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity_ViewBinding;

public class MyBillAddressPersonActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyBillAddressPersonActivity target;

  @UiThread
  public MyBillAddressPersonActivity_ViewBinding(MyBillAddressPersonActivity target) {
    // With no source view given, the window's decor view is searched, so the activity's layout
    // must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBillAddressPersonActivity_ViewBinding(MyBillAddressPersonActivity target, View source) {
    super(target, source);

    this.target = target;

    target.vPager = Utils.findRequiredViewAsType(source, R.id.vPager, "field 'vPager'", ViewPager.class);
    target.myBillAddressPerson = Utils.findRequiredViewAsType(source, R.id.my_bill_address_person, "field 'myBillAddressPerson'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    MyBillAddressPersonActivity target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vPager = null;
    target.myBillAddressPerson = null;
    target.tabLayout = null;

    super.unbind();
  }
}
