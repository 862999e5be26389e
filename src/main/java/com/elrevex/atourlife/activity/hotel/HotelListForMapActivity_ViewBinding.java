/*
 * Connects the map hotel list screen's location and back image buttons to the activity's shared
 * onClick handler. The constructor looks up both views in a source view, keeps them in fields and
 * sets debounced listeners that forward each click to the target. unbind then removes both
 * listeners and drops the references.
 */
package com.elrevex.atourlife.activity.hotel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevex.atourlife.R;

public class HotelListForMapActivity_ViewBinding implements Unbinder {
  private HotelListForMapActivity target;

  private View viewHotelListImageButtonLocation;

  private View viewHotelListImageButtonBack;

  @UiThread
  public HotelListForMapActivity_ViewBinding(HotelListForMapActivity target) {
    // With no source given, the activity's window decor view is the root that both buttons are
    // looked up under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotelListForMapActivity_ViewBinding(final HotelListForMapActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, so a renamed or removed button fails
    // here rather than later on a click.
    view = Utils.findRequiredView(source, R.id.hotel_list_image_button_location, "method 'onClick'");
    viewHotelListImageButtonLocation = view;
    // DebouncingOnClickListener ignores a second click that arrives before the previous one has
    // been handled, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hotel_list_image_button_back, "method 'onClick'");
    viewHotelListImageButtonBack = view;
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
    // A second unbind call throws, so the bindings can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    // Setting the listeners to null drops the anonymous listeners that hold the target, so the
    // views no longer keep the activity reachable.
    viewHotelListImageButtonLocation.setOnClickListener(null);
    viewHotelListImageButtonLocation = null;
    viewHotelListImageButtonBack.setOnClickListener(null);
    viewHotelListImageButtonBack = null;
  }
}
