/*
 * Binds MemberMagicActivity's RecyclerView and the SwipeRefreshLayout around it by looking both up
 * in the source view and writing them into unusedList and unusedLayout. The parent binding handles
 * the base activity's views. unbind clears both fields and then calls the parent's unbind.
 */
package com.elrevex.atourlife.activity.personalCenter.more;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity_ViewBinding;

/**
 * Binds the list and its pull-to-refresh layout of MemberMagicActivity, and clears both on unbind.
 */
public class MemberMagicActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MemberMagicActivity target;

  @UiThread
  public MemberMagicActivity_ViewBinding(MemberMagicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberMagicActivity_ViewBinding(MemberMagicActivity target, View source) {
    // The base activity's views are bound first by the parent constructor.
    super(target, source);

    this.target = target;

    target.unusedList = Utils.findRequiredViewAsType(source, R.id.unused_list, "field 'unusedList'", RecyclerView.class);
    // findRequiredViewAsType throws if unused_layout is missing or is not a SwipeRefreshLayout.
    target.unusedLayout = Utils.findRequiredViewAsType(source, R.id.unused_layout, "field 'unusedLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MemberMagicActivity target = this.target;
    // unbind may run only once; a second call throws before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unusedList = null;
    target.unusedLayout = null;

    super.unbind();
  }
}
