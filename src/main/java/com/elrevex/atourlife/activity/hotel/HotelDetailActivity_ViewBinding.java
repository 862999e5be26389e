/*
 * Wires a HotelDetailActivity to its layout with the ButterKnife helpers. The constructor looks up
 * each required view by resource id, casts it to the field's type and stores it on the activity.
 * Eleven of those views get a debouncing click listener, and all eleven forward to the same
 * onViewClicked method on the activity. This class also keeps its own reference to each of those
 * eleven views so that unbind can detach the listeners. unbind first clears the activity's fields,
 * then the listeners, then the base class's bindings, and it may run only once per instance.
 */
package com.elrevex.atourlife.activity.hotel;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity_ViewBinding;
import com.elrevex.atourlife.view.VpSwipeRefreshLayout;
import com.youth.banner.Banner;

/**
 * Extends the base activity's binding, so fields declared on the base activity are bound by the
 * superclass and only this activity's own fields are handled here.
 */
public class HotelDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Doubles as the "still bound" flag: unbind nulls it, and a null value makes any later unbind
   * throw.
   */
  private HotelDetailActivity target;

  /**
   * Listener-bearing views are kept here only so unbind can remove their listeners. Views that
   * have no listener are not stored, since clearing the activity's field is enough for them.
   */
  private View tvCollectView;
  private View tvShareView;
  private View scrollPhotoShareView;
  private View hotelGradeLayoutView;
  private View hotelDetailLocationLayoutView;
  private View hotelDetailSelectdataView;
  private View hotelDetailDataLayoutView;
  private View hotelDetailPhoneView;
  private View tvCloseView;
  private View scrollPhotoCloseView;
  private View scrollPhotoDownView;

  @UiThread
  public HotelDetailActivity_ViewBinding(HotelDetailActivity target) {
    // Binds against the window's decor view, so every id in the activity's content is searchable.
    // The content view must already be set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotelDetailActivity_ViewBinding(final HotelDetailActivity target, View source) {
    // The superclass binds its fields first, so a missing base view fails before any of this
    // class's lookups run.
    super(target, source);

    this.target = target;

    // Scratch reference reused for each view that needs both a field cast and a click listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent from source or the
    // view has another class. The quoted description is used only to name the field in that error
    // message.
    target.chainRoomListListview = Utils.findRequiredViewAsType(source, R.id.chainRoomList_listview, "field 'chainRoomListListview'", RecyclerView.class);
    target.newHotelIvError = Utils.findRequiredViewAsType(source, R.id.new_hotel_iv_error, "field 'newHotelIvError'", ImageView.class);
    target.newHotelErrorMsg = Utils.findRequiredViewAsType(source, R.id.new_hotel_error_msg, "field 'newHotelErrorMsg'", TextView.class);
    target.newHotelLayout = Utils.findRequiredViewAsType(source, R.id.new_hotel_layout, "field 'newHotelLayout'", LinearLayout.class);
    target.chainRoomListEmpty = Utils.findRequiredViewAsType(source, R.id.chainRoomList_empty, "field 'chainRoomListEmpty'", LinearLayout.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", VpSwipeRefreshLayout.class);
    // This is a two-step lookup: find the view untyped, cast it into the field, then reuse the
    // same object for the listener and for tvCollectView. The description names both the field and
    // the method so a failure says which binding needed the view.
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'photoShare' and method 'onViewClicked'");
    // castView performs the type check here, so a layout change to a non-ImageView fails at bind
    // time rather than on first use.
    target.photoShare = Utils.castView(view, R.id.tv_collect, "field 'photoShare'", ImageView.class);
    tvCollectView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before a re-enable it posts
    // to the main thread has run. A rapid double tap therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this class calls this same method, so the view passed in is the only
        // thing that tells the eleven clickable views apart.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'photoDown' and method 'onViewClicked'");
    target.photoDown = Utils.castView(view, R.id.tv_share, "field 'photoDown'", ImageView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hotelDetailLayout = Utils.findRequiredViewAsType(source, R.id.hotel_detail_title_layout, "field 'hotelDetailLayout'", RelativeLayout.class);
    target.scrollHotmal = Utils.findRequiredViewAsType(source, R.id.scroll_hotmal, "field 'scrollHotmal'", TextView.class);
    // Same find, cast and listen sequence as above. The listener is attached only after the field
    // is set, so the activity never receives a click for an unset field.
    view = Utils.findRequiredView(source, R.id.scroll_photo_share, "field 'scrollPhotoShare' and method 'onViewClicked'");
    target.scrollPhotoShare = Utils.castView(view, R.id.scroll_photo_share, "field 'scrollPhotoShare'", ImageView.class);
    scrollPhotoShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.headview = Utils.findRequiredViewAsType(source, R.id.header, "field 'headview'", LinearLayout.class);
    target.scrollHotelDetailTitleLayout = Utils.findRequiredViewAsType(source, R.id.scroll_hotel_detail_title_layout, "field 'scrollHotelDetailTitleLayout'", RelativeLayout.class);
    target.hotelGradle = Utils.findRequiredViewAsType(source, R.id.hotel_gradle, "field 'hotelGradle'", TextView.class);
    target.hotelGradleStore = Utils.findRequiredViewAsType(source, R.id.hotel_gradle_store, "field 'hotelGradleStore'", TextView.class);
    target.hotelGradleCount = Utils.findRequiredViewAsType(source, R.id.hotel_gradle_count, "field 'hotelGradleCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hotel_grade_layout, "field 'hotelGradeLayout' and method 'onViewClicked'");
    target.hotelGradeLayout = Utils.castView(view, R.id.hotel_grade_layout, "field 'hotelGradeLayout'", LinearLayout.class);
    hotelGradeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hotelDetailName = Utils.findRequiredViewAsType(source, R.id.hotel_detail_name, "field 'hotelDetailName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hotel_detail_location_layout, "field 'hotelDetailLocationLayout' and method 'onViewClicked'");
    target.hotelDetailLocationLayout = Utils.castView(view, R.id.hotel_detail_location_layout, "field 'hotelDetailLocationLayout'", LinearLayout.class);
    hotelDetailLocationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hotel_detail_selectdata, "field 'hotelDetailSelectdata' and method 'onViewClicked'");
    target.hotelDetailSelectdata = Utils.castView(view, R.id.hotel_detail_selectdata, "field 'hotelDetailSelectdata'", TextView.class);
    hotelDetailSelectdataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hotelDetailDay = Utils.findRequiredViewAsType(source, R.id.hotel_detail_day, "field 'hotelDetailDay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hotel_detail_data_layout, "field 'hotelDetailDataLayout' and method 'onViewClicked'");
    target.hotelDetailDataLayout = Utils.castView(view, R.id.hotel_detail_data_layout, "field 'hotelDetailDataLayout'", LinearLayout.class);
    hotelDetailDataLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hotel_detail_phone, "field 'hotel_detail_phone' and method 'onViewClicked'");
    target.hotel_detail_phone = Utils.castView(view, R.id.hotel_detail_phone, "field 'hotel_detail_phone'", ImageView.class);
    hotelDetailPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain typed lookups with no listener; unbind clears these fields but has nothing else to
    // undo for them.
    target.female_guests = Utils.findRequiredViewAsType(source, R.id.female_guests, "field 'female_guests'", ImageView.class);
    target.hotelName = Utils.findRequiredViewAsType(source, R.id.hotel_name, "field 'hotelName'", TextView.class);
    target.near_Business_name = Utils.findRequiredViewAsType(source, R.id.near_Business_name, "field 'near_Business_name'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvOpenningHours = Utils.findRequiredViewAsType(source, R.id.tv_openningHours, "field 'tvOpenningHours'", TextView.class);
    target.tvMeetingRoomType = Utils.findRequiredViewAsType(source, R.id.tv_meetingRoomType, "field 'tvMeetingRoomType'", TextView.class);
    target.tvparkingType = Utils.findRequiredViewAsType(source, R.id.tv_parkingType, "field 'tvparkingType'", TextView.class);
    target.tvBreakfastFee = Utils.findRequiredViewAsType(source, R.id.tv_breakfastFee, "field 'tvBreakfastFee'", TextView.class);
    // tv_close, scroll_photo_close and scroll_photo_down have no activity field; only a listener
    // is bound. The reference kept in this class is the only one this binding holds for each.
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
    tvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.scroll_photo_close, "method 'onViewClicked'");
    scrollPhotoCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.scroll_photo_down, "method 'onViewClicked'");
    scrollPhotoDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target into a local and nulls the field before clearing anything. A second call
    // then throws at the check instead of working on an already-cleared activity.
    HotelDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field this class set, so code in the activity that reads one after unbind
    // gets null rather than a view from the torn-down layout.
    target.chainRoomListListview = null;
    target.newHotelIvError = null;
    target.newHotelErrorMsg = null;
    target.newHotelLayout = null;
    target.chainRoomListEmpty = null;
    target.swipeLayout = null;
    target.photoShare = null;
    target.photoDown = null;
    target.hotelDetailLayout = null;
    target.scrollHotmal = null;
    target.scrollPhotoShare = null;
    target.headview = null;
    target.scrollHotelDetailTitleLayout = null;
    target.hotelGradle = null;
    target.hotelGradleStore = null;
    target.hotelGradleCount = null;
    target.hotelGradeLayout = null;
    target.hotelDetailName = null;
    target.hotelDetailLocationLayout = null;
    target.hotelDetailSelectdata = null;
    target.hotelDetailDay = null;
    target.hotelDetailDataLayout = null;
    target.hotel_detail_phone = null;
    target.female_guests = null;
    target.hotelName = null;
    target.near_Business_name = null;
    target.banner = null;
    target.tvOpenningHours = null;
    target.tvMeetingRoomType = null;
    target.tvparkingType = null;
    target.tvBreakfastFee = null;

    // Each anonymous listener captures target, so leaving the listeners attached would keep the
    // activity reachable through its views. None of these fields is null at this point, because
    // the constructor either assigned all eleven or threw.
    tvCollectView.setOnClickListener(null);
    tvCollectView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    scrollPhotoShareView.setOnClickListener(null);
    scrollPhotoShareView = null;
    hotelGradeLayoutView.setOnClickListener(null);
    hotelGradeLayoutView = null;
    hotelDetailLocationLayoutView.setOnClickListener(null);
    hotelDetailLocationLayoutView = null;
    hotelDetailSelectdataView.setOnClickListener(null);
    hotelDetailSelectdataView = null;
    hotelDetailDataLayoutView.setOnClickListener(null);
    hotelDetailDataLayoutView = null;
    hotelDetailPhoneView.setOnClickListener(null);
    hotelDetailPhoneView = null;
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
    scrollPhotoCloseView.setOnClickListener(null);
    scrollPhotoCloseView = null;
    scrollPhotoDownView.setOnClickListener(null);
    scrollPhotoDownView = null;

    // The base class clears its own fields last, after this class's cleanup has completed.
    super.unbind();
  }
}
