/*
 * Wires FirstPageFragment to its inflated layout. The constructor looks up each required child of
 * the source view and stores nine of them in the fragment's fields. It attaches debounced click
 * listeners to seven views, and all seven forward to the single target.onViewClicked(View), which
 * must tell them apart by the view it receives. Each clicked view is also kept in a field of its
 * own so that unbind() can later detach its listener. unbind() may run only once after
 * construction: it drops the fragment reference, nulls the fragment's view fields and removes
 * every listener.
 */
package com.elrevex.atourlife.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.view.AtourActivitiesView;
import com.youth.banner.Banner;

public class FirstPageFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a null value marks the binding as already released.
   */
  private FirstPageFragment target;

  /**
   * Kept only so that unbind() can remove the listener set on this view; the same holds for each
   * view field below.
   */
  private View view2131755482;

  private View view2131755475;

  private View view2131755476;

  private View view2131755478;

  private View view2131755479;

  private View view2131755483;

  private View view2131755487;

  /**
   * Runs on the main thread. Each lookup throws an exception if the layout lacks the id or the
   * view has another type, and the message uses the quoted description to name the field or
   * method. The layout and the fragment's fields must therefore stay in step.
   */
  @UiThread
  public FirstPageFragment_ViewBinding(final FirstPageFragment target, View source) {
    this.target = target;

    View view;
    target.atourActivitiesView = Utils.findRequiredViewAsType(source, R.id.atour_activities, "field 'atourActivitiesView'", AtourActivitiesView.class);
    target.tvTakePhoto = Utils.findRequiredViewAsType(source, R.id.tv_take_photo, "field 'tvTakePhoto'", TextView.class);
    // tv_my_location is both a bound field and a click target, so it is looked up once without a
    // type, then cast into the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_my_location, "field 'tvMyLocation' and method 'onViewClicked'");
    target.tvMyLocation = Utils.castView(view, R.id.tv_my_location, "field 'tvMyLocation'", TextView.class);
    view2131755482 = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, so a quick double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.locationCity = Utils.findRequiredViewAsType(source, R.id.location_city, "field 'locationCity'", TextView.class);
    target.checkInOutData = Utils.findRequiredViewAsType(source, R.id.check_in_out_data, "field 'checkInOutData'", TextView.class);
    target.yaduoEverydayImage = Utils.findRequiredViewAsType(source, R.id.yaduo_everyday_image, "field 'yaduoEverydayImage'", ImageView.class);
    target.checkInDay = Utils.findRequiredViewAsType(source, R.id.check_in_day, "field 'checkInDay'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    // The six layouts from here on are click targets only, with no field in the fragment; the
    // local view variable is reused for each one.
    view = Utils.findRequiredView(source, R.id.near_hotel_layout, "method 'onViewClicked'");
    view2131755475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.take_phot_layout, "method 'onViewClicked'");
    view2131755476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhuju_layout, "method 'onViewClicked'");
    view2131755478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.location_city_layout, "method 'onViewClicked'");
    view2131755479 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_in_out_layout, "method 'onViewClicked'");
    view2131755483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.quick_book, "method 'onViewClicked'");
    view2131755487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Callable once: the first call nulls this.target, so a second call throws IllegalStateException
   * instead of touching the views again.
   */
  @Override
  @CallSuper
  public void unbind() {
    FirstPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the views be collected while the fragment instance lives
    // on; later code in the fragment then sees null rather than a detached view.
    target.atourActivitiesView = null;
    target.tvTakePhoto = null;
    target.tvMyLocation = null;
    target.locationCity = null;
    target.checkInOutData = null;
    target.yaduoEverydayImage = null;
    target.checkInDay = null;
    target.banner = null;
    target.swipeLayout = null;

    // Listeners are removed before the view fields are dropped, because each listener holds the
    // fragment and would keep it reachable from the view.
    view2131755482.setOnClickListener(null);
    view2131755482 = null;
    view2131755475.setOnClickListener(null);
    view2131755475 = null;
    view2131755476.setOnClickListener(null);
    view2131755476 = null;
    view2131755478.setOnClickListener(null);
    view2131755478 = null;
    view2131755479.setOnClickListener(null);
    view2131755479 = null;
    view2131755483.setOnClickListener(null);
    view2131755483 = null;
    view2131755487.setOnClickListener(null);
    view2131755487 = null;
  }
}
