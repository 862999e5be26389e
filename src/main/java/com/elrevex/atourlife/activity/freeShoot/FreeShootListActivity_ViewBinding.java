/*
 * Connects FreeShootListActivity to its layout. The constructor finds the container and the
 * publish button in the source view, assigns them to the activity's fields and wires the button to
 * onClick. unbind reverses this, so the activity keeps no view references.
 */
package com.elrevex.atourlife.activity.freeShoot;

import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity_ViewBinding;

public class FreeShootListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FreeShootListActivity target;

  private View btnPublishView;

  @UiThread
  public FreeShootListActivity_ViewBinding(FreeShootListActivity target) {
    // With no source view given, the window's decor view is searched, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreeShootListActivity_ViewBinding(final FreeShootListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.container, "field 'rvList'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_publish_img, "field 'btnPublishImg' and method 'onClick'");
    target.btnPublishImg = Utils.castView(view, R.id.btn_publish_img, "field 'btnPublishImg'", FloatingActionButton.class);
    btnPublishView = view;
    // DebouncingOnClickListener ignores a click that comes too soon after another, so a double tap
    // cannot open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FreeShootListActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.rvList = null;
    target.btnPublishImg = null;

    // Removing the listener drops its reference to the target activity.
    btnPublishView.setOnClickListener(null);
    btnPublishView = null;

    super.unbind();
  }
}
