/*
 * Binds the order-detail activity's views into its fields and wires eleven clickable views to the
 * activity's single onClick method. The constructor looks up each id in the given source view. For
 * clickable ones it keeps a private reference here and attaches a debouncing listener that
 * forwards to target.onClick. Views that carry no field in the activity are still held here so
 * their listeners can be detached later. unbind reverses all of this: it nulls the activity's
 * fields, removes every listener through the kept references, then defers to the base binder.
 */
package com.elrevex.atourlife.activity.order;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity_ViewBinding;

public class OrderDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind, which uses it as the "already unbound" flag.
   */
  private OrderDetailActivity target;

  /**
   * These eleven references exist only so unbind can remove the listeners. Each anonymous listener
   * captures the activity, so a listener left on a view would keep the activity reachable.
   */
  private View cancelClickView;
  private View bookingAgainClickView;
  private View paymentClickView;
  private View commentClickView;
  private View deleteClickView;
  private View invoiceDetailClickView;
  private View aplusSelectClickView;
  private View editClickView;
  private View orderDetailClickView;
  private View hotelNavigationClickView;
  private View contactHotelPhoneClickView;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Lookups run against the window decor view, so this only succeeds after the activity's layout
    // has been inflated into the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // One scratch variable is reused for every clickable lookup. The matching per-view field
    // captures its value before the next lookup overwrites it.
    View view;
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    target.tvSurplusTime = Utils.findRequiredViewAsType(source, R.id.tv_surplus_time, "field 'tvSurplusTime'", TextView.class);
    // The activity's countdownView field is bound to the layout id view_payment_time, so changing
    // either name means updating this mapping.
    target.countdownView = Utils.findRequiredViewAsType(source, R.id.view_payment_time, "field 'countdownView'", CountdownView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    // Clickable fields are found once as a plain View, then cast separately. The same instance is
    // then stored in the activity field, kept for unbind and given the listener, so all three
    // refer to one view.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    cancelClickView = view;
    // The debouncing listener suppresses rapid repeated taps before calling the activity. Every
    // button here shares one onClick, which must tell the buttons apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_booking_again, "field 'btnBookingAgain' and method 'onClick'");
    target.btnBookingAgain = Utils.castView(view, R.id.btn_booking_again, "field 'btnBookingAgain'", Button.class);
    bookingAgainClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_payment, "field 'btnPayment' and method 'onClick'");
    target.btnPayment = Utils.castView(view, R.id.btn_payment, "field 'btnPayment'", Button.class);
    paymentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_comment, "field 'btnComment' and method 'onClick'");
    target.btnComment = Utils.castView(view, R.id.btn_comment, "field 'btnComment'", Button.class);
    commentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onClick'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    deleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // From here the plain display fields are bound without listeners, so removing one needs only
    // this line and its matching null in unbind.
    target.tvHotelName = Utils.findRequiredViewAsType(source, R.id.tv_hotel_name, "field 'tvHotelName'", TextView.class);
    target.tvOrderRoomType = Utils.findRequiredViewAsType(source, R.id.tv_order_room_type, "field 'tvOrderRoomType'", TextView.class);
    target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
    target.tvOrderLiveTime = Utils.findRequiredViewAsType(source, R.id.tv_order_live_time, "field 'tvOrderLiveTime'", TextView.class);
    target.tvHotelAddress = Utils.findRequiredViewAsType(source, R.id.tv_hotel_address, "field 'tvHotelAddress'", TextView.class);
    target.tvHotelPhone = Utils.findRequiredViewAsType(source, R.id.tv_hotel_phone, "field 'tvHotelPhone'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvOrderLiveName = Utils.findRequiredViewAsType(source, R.id.tv_order_live_name, "field 'tvOrderLiveName'", TextView.class);
    target.tvOrderLivePhone = Utils.findRequiredViewAsType(source, R.id.tv_order_live_phone, "field 'tvOrderLivePhone'", TextView.class);
    target.layoutInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.layout_invoice_title, "field 'layoutInvoiceTitle'", LinearLayout.class);
    target.tvInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_invoice_title, "field 'tvInvoiceTitle'", TextView.class);
    // A TextView gets a click listener just like the buttons. Its field is bound for display, and
    // its click also routes to the shared onClick.
    view = Utils.findRequiredView(source, R.id.tv_invoice_detail, "field 'tvInvoiceDetail' and method 'onClick'");
    target.tvInvoiceDetail = Utils.castView(view, R.id.tv_invoice_detail, "field 'tvInvoiceDetail'", TextView.class);
    invoiceDetailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvOrderAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_address, "field 'tvOrderAddress'", TextView.class);
    target.tvOrderRemark = Utils.findRequiredViewAsType(source, R.id.tv_order_remark, "field 'tvOrderRemark'", TextView.class);
    target.layoutCancelTips = Utils.findRequiredViewAsType(source, R.id.layout_cancel_tips, "field 'layoutCancelTips'", LinearLayout.class);
    target.tvCancelTips = Utils.findRequiredViewAsType(source, R.id.tv_cancel_tips, "field 'tvCancelTips'", TextView.class);
    target.layoutHotelVoucher = Utils.findRequiredViewAsType(source, R.id.layout_hotel_voucher, "field 'layoutHotelVoucher'", LinearLayout.class);
    target.rvHotelVoucher = Utils.findRequiredViewAsType(source, R.id.rv_hotel_voucher, "field 'rvHotelVoucher'", RecyclerView.class);
    target.rvPrivilege = Utils.findRequiredViewAsType(source, R.id.rv_privilege, "field 'rvPrivilege'", RecyclerView.class);
    target.llAplusPrivilege = Utils.findRequiredViewAsType(source, R.id.ll_aplus_privilege, "field 'llAplusPrivilege'", LinearLayout.class);
    // Like the view above, this TextView is both a bound field and a click target, and it is
    // cleared in both halves of unbind.
    view = Utils.findRequiredView(source, R.id.tv_aplus_select, "field 'tvAplusSelect' and method 'onClick'");
    target.tvAplusSelect = Utils.castView(view, R.id.tv_aplus_select, "field 'tvAplusSelect'", TextView.class);
    aplusSelectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // An ImageView click target follows the same find, cast, keep, listen pattern. Its type
    // differs only in the castView class argument.
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'onClick'");
    target.ivEdit = Utils.castView(view, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    editClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.rlAplus = Utils.findRequiredViewAsType(source, R.id.rl_aplus, "field 'rlAplus'", RelativeLayout.class);
    // This view has no activity field, so it is found but not cast. The private reference is its
    // only handle, used later to detach the listener.
    view = Utils.findRequiredView(source, R.id.tv_order_detail, "method 'onClick'");
    orderDetailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // This is also a listener-only view with no field. If the id disappears from the layout,
    // binding still fails because the lookup is required.
    view = Utils.findRequiredView(source, R.id.tv_hotel_navigation, "method 'onClick'");
    hotelNavigationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // This is the last listener-only view. It too is held only here so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.tv_contact_hotel_phone, "method 'onClick'");
    contactHotelPhoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // The target is read into a local and the field nulled first, so a repeated unbind throws
    // instead of touching already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned is nulled here, including the click targets. A field
    // added above without a matching line here would keep its view referenced after unbind.
    target.tvOrderState = null;
    target.tvSurplusTime = null;
    target.countdownView = null;
    target.tvOrderPrice = null;
    target.tvTotalPrice = null;
    target.btnCancel = null;
    target.btnBookingAgain = null;
    target.btnPayment = null;
    target.btnComment = null;
    target.btnDelete = null;
    target.tvHotelName = null;
    target.tvOrderRoomType = null;
    target.tvOrderCount = null;
    target.tvOrderLiveTime = null;
    target.tvHotelAddress = null;
    target.tvHotelPhone = null;
    target.tvOrderNum = null;
    target.tvOrderLiveName = null;
    target.tvOrderLivePhone = null;
    target.layoutInvoiceTitle = null;
    target.tvInvoiceTitle = null;
    target.tvInvoiceDetail = null;
    target.tvOrderAddress = null;
    target.tvOrderRemark = null;
    target.layoutCancelTips = null;
    target.tvCancelTips = null;
    target.layoutHotelVoucher = null;
    target.rvHotelVoucher = null;
    target.rvPrivilege = null;
    target.llAplusPrivilege = null;
    target.tvAplusSelect = null;
    target.ivEdit = null;
    target.tvTag = null;
    target.rlAplus = null;

    // Listeners are removed through the private references rather than the activity fields, which
    // are already null at this point. This also covers the three views that never had a field.
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    bookingAgainClickView.setOnClickListener(null);
    bookingAgainClickView = null;
    paymentClickView.setOnClickListener(null);
    paymentClickView = null;
    commentClickView.setOnClickListener(null);
    commentClickView = null;
    deleteClickView.setOnClickListener(null);
    deleteClickView = null;
    invoiceDetailClickView.setOnClickListener(null);
    invoiceDetailClickView = null;
    aplusSelectClickView.setOnClickListener(null);
    aplusSelectClickView = null;
    editClickView.setOnClickListener(null);
    editClickView = null;
    orderDetailClickView.setOnClickListener(null);
    orderDetailClickView = null;
    hotelNavigationClickView.setOnClickListener(null);
    hotelNavigationClickView = null;
    contactHotelPhoneClickView.setOnClickListener(null);
    contactHotelPhoneClickView = null;

    // The base binder is released last, after this subclass has dropped all its own references.
    super.unbind();
  }
}
