/*
 * Finds the RecyclerView and SwipeRefreshLayout of a PersonalMessage by id and stores them in its
 * fields, on top of the base class's binding; unbind nulls them before releasing the base
 * bindings.
 */
package com.elrevex.atourlife.activity.message;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity_ViewBinding;

public class PersonalMessage_ViewBinding extends BaseActivity_ViewBinding {
  private PersonalMessage target;

  @UiThread
  public PersonalMessage_ViewBinding(PersonalMessage target) {
    // Uses the activity's decor view as the root for the lookups, so its content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalMessage_ViewBinding(PersonalMessage target, View source) {
    super(target, source);

    this.target = target;

    // Either lookup throws if its view is missing or has the wrong type, which fails before init
    // can use the fields.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PersonalMessage target = this.target;
    // A cleared target marks the bindings as released, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.swipeLayout = null;

    super.unbind();
  }
}
