/*
 * Links HotelRoomDetailFragment's annotated fields and click handler to the views of an inflated
 * layout, and later removes those links. The constructor finds five required views and stores them
 * in the fragment's fields. It also puts debouncing click listeners on the close and view
 * controls, which pass the click on to the fragment's onClick. unbind clears the fields and the
 * listeners and may be called only once.
 */
package com.elrevex.atourlife.activity.hotel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevex.atourlife.R;
import com.youth.banner.Banner;
import com.zhy.view.flowlayout.TagFlowLayout;

public class HotelRoomDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment is held until unbind, which sets this field to null to mark that the bindings are
   * gone.
   */
  private HotelRoomDetailFragment target;

  /**
   * The two clicked views are kept so that unbind can remove their listeners.
   */
  private View view2131755492;

  private View view2131755496;

  @UiThread
  public HotelRoomDetailFragment_ViewBinding(final HotelRoomDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the source view or the view has the wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout_tag, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.rvTwo = Utils.findRequiredViewAsType(source, R.id.rv_two, "field 'rvTwo'", RecyclerView.class);
    target.rvOne = Utils.findRequiredViewAsType(source, R.id.rv_one, "field 'rvOne'", RecyclerView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view2131755492 = view;
    // The debouncing listener ignores rapid repeat clicks before passing one on to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_view, "method 'onClick'");
    view2131755496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HotelRoomDetailFragment target = this.target;
    // Calling unbind a second time throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tagFlowLayout = null;
    target.rvTwo = null;
    target.rvOne = null;
    target.banner = null;

    view2131755492.setOnClickListener(null);
    view2131755492 = null;
    view2131755496.setOnClickListener(null);
    view2131755496 = null;
  }
}
