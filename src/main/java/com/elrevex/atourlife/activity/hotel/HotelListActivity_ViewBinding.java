/*
 * Binds HotelListActivity's views from its layout, routes their clicks, and clears everything
 * again on unbind. The constructor looks up the city-name view, rvList and swipeLayout and stores
 * them on the target. It also sets click listeners on the city name and the back image, both of
 * which call target.OnClick. unbind nulls the target fields, removes both listeners and then calls
 * the base unbind.
 */
package com.elrevex.atourlife.activity.hotel;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity_ViewBinding;

public class HotelListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HotelListActivity target;

  private View view2131755563;

  private View view2131755564;

  @UiThread
  public HotelListActivity_ViewBinding(HotelListActivity target) {
    // The window's decor view serves as the root in which views are searched for.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotelListActivity_ViewBinding(final HotelListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.hotel_list_city_name, "field 'hotelListCityName' and method 'OnClick'");
    target.hotelListCityName = Utils.castView(view, R.id.hotel_list_city_name, "field 'hotelListCityName'", TextView.class);
    view2131755564 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap runs OnClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.hotel_list_back_img, "method 'OnClick'");
    view2131755563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HotelListActivity target = this.target;
    // A second unbind throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hotelListCityName = null;
    target.rvList = null;
    target.swipeLayout = null;

    // Removing the listeners stops these views from keeping a reference to the unbound activity.
    view2131755564.setOnClickListener(null);
    view2131755564 = null;
    view2131755563.setOnClickListener(null);
    view2131755563 = null;

    super.unbind();
  }
}
