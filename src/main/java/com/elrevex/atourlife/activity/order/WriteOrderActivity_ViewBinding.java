/*
 * Connects the order-filling activity's layout to its fields and event handlers, and later undoes
 * that link. The constructor runs the base binding first. It then looks up each view by resource
 * id, stores it on the activity's fields, and attaches click or check-change listeners that
 * forward to the activity's onClick, OnCheckedChanged and onDepositChecked methods. Views that
 * carry a listener are also kept in this object's own fields, which is the only state unbind needs
 * to detach those listeners. unbind can succeed only once per instance; it clears this class's
 * bindings before handing over to the base class.
 */
package com.elrevex.atourlife.activity.order;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity_ViewBinding;
import com.elrevex.atourlife.view.AlwaysMarqueeTextView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Holds the activity reference plus one view per attached listener. Views bound only as fields are
 * not kept here, because unbind clears them through the activity.
 */
public class WriteOrderActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and nulled at the start of unbind; a null value marks this binding as
   * already cleared.
   */
  private WriteOrderActivity target;

  /**
   * Each of these thirteen fields holds a view whose listener must be removed in unbind. Nine
   * carry click listeners and four carry check-change listeners.
   */
  private View layoutCancelPolicyView;
  private View radioButton2View;
  private View radioButton3View;
  private View invoiceLinearView;
  private View layoutCouponView;
  private View layoutFreeCouponView;
  private View invoiceView;
  private View depositTipsView;
  private View roomNumber1View;
  private View residePersonView;
  private View personView;
  private View priceDetailView;
  private View reserveButtonView;

  /**
   * Binds against the window's decor view, so the id lookups search the whole window content, not
   * just one subtree.
   */
  @UiThread
  public WriteOrderActivity_ViewBinding(WriteOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes the root view to search. Every lookup below is a required one, so a layout lacking any
   * of these ids makes construction fail rather than leave a field null.
   */
  @UiThread
  public WriteOrderActivity_ViewBinding(final WriteOrderActivity target, View source) {
    // Runs the base binding first, so fields declared for the base activity are set before this
    // class binds its own.
    super(target, source);

    this.target = target;

    // Reused holder for each view that needs both a field and a listener, or a listener only.
    View view;
    // The description string feeds the error message if the id is not found, naming both the field
    // and the handler that depend on it.
    view = Utils.findRequiredView(source, R.id.layout_cancel_policy, "field 'layoutCancelPolicy' and method 'onClick'");
    // castView checks the found view against LinearLayout and fails with the field name if the
    // layout uses another type.
    target.layoutCancelPolicy = Utils.castView(view, R.id.layout_cancel_policy, "field 'layoutCancelPolicy'", LinearLayout.class);
    layoutCancelPolicyView = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // handled. It then passes the view to the activity's shared onClick, which must tell its nine
    // callers apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Field-only bindings: findRequiredViewAsType combines the lookup and the type check. No
    // listener is attached, so these views need no entry in this object.
    target.rlNoRoomStatus = Utils.findRequiredViewAsType(source, R.id.rl_no_room_status, "field 'rlNoRoomStatus'", RelativeLayout.class);
    target.tvCancelTips = Utils.findRequiredViewAsType(source, R.id.tv_cancel_tips, "field 'tvCancelTips'", TextView.class);
    target.ivDownArrow = Utils.findRequiredViewAsType(source, R.id.iv_down_arrow, "field 'ivDownArrow'", ImageView.class);
    target.tvHotelName = Utils.findRequiredViewAsType(source, R.id.tv_hotel_name, "field 'tvHotelName'", TextView.class);
    target.tvChainType = Utils.findRequiredViewAsType(source, R.id.tv_chain_type, "field 'tvChainType'", TextView.class);
    target.tvRoomTypeTime = Utils.findRequiredViewAsType(source, R.id.tv_room_type_time, "field 'tvRoomTypeTime'", TextView.class);
    target.rvMebRight = Utils.findRequiredViewAsType(source, R.id.rv_meb_right, "field 'rvMebRight'", RecyclerView.class);
    // Room-count buttons 1, 2 and 3 all route to the same OnCheckedChanged. Only buttons 2 and 3
    // are stored on the activity; button 1 is bound further down for its listener alone.
    view = Utils.findRequiredView(source, R.id.rbtn_room_number2, "field 'radioButton2' and method 'OnCheckedChanged'");
    target.radioButton2 = Utils.castView(view, R.id.rbtn_room_number2, "field 'radioButton2'", RadioButton.class);
    radioButton2View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      // The platform calls this for both checking and unchecking, and also on programmatic
      // setChecked calls, so the handler receives p1 as false for a button losing its check.
      @Instrumented
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // The VdsAgent hook is called with the same listener, button and state before the activity
        // handler runs.
        VdsAgent.onCheckedChanged(this, p0, p1);
        target.OnCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbtn_room_number3, "field 'radioButton3' and method 'OnCheckedChanged'");
    target.radioButton3 = Utils.castView(view, R.id.rbtn_room_number3, "field 'radioButton3'", RadioButton.class);
    radioButton3View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Instrumented
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        VdsAgent.onCheckedChanged(this, p0, p1);
        target.OnCheckedChanged(p0, p1);
      }
    });
    // None of these lookups depends on another, so their order here does not matter.
    target.layoutHotelVoucher = Utils.findRequiredViewAsType(source, R.id.layout_hotel_voucher, "field 'layoutHotelVoucher'", LinearLayout.class);
    target.rvHotelVoucher = Utils.findRequiredViewAsType(source, R.id.rv_hotel_voucher, "field 'rvHotelVoucher'", RecyclerView.class);
    target.layoutMebRight = Utils.findRequiredViewAsType(source, R.id.layout_meb_right, "field 'layoutMebRight'", LinearLayout.class);
    target.roomNumberLinear = Utils.findRequiredViewAsType(source, R.id.room_number_linear, "field 'roomNumberLinear'", RelativeLayout.class);
    target.etResidePerson1 = Utils.findRequiredViewAsType(source, R.id.et_reside_person1, "field 'etResidePerson1'", EditText.class);
    target.etResidePerson2 = Utils.findRequiredViewAsType(source, R.id.et_reside_person2, "field 'etResidePerson2'", EditText.class);
    target.etResidePerson3 = Utils.findRequiredViewAsType(source, R.id.et_reside_person3, "field 'etResidePerson3'", EditText.class);
    // These two are bound as plain View with no type check, so any widget kind at these ids is
    // accepted.
    target.viewResidePerson1 = Utils.findRequiredView(source, R.id.view_reside_person1, "field 'viewResidePerson1'");
    target.viewResidePerson2 = Utils.findRequiredView(source, R.id.view_reside_person2, "field 'viewResidePerson2'");
    target.residePersonLinear = Utils.findRequiredViewAsType(source, R.id.reside_person_linear, "field 'residePersonLinear'", RelativeLayout.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.layoutOrderCoupon = Utils.findRequiredViewAsType(source, R.id.layout_order_coupon, "field 'layoutOrderCoupon'", LinearLayout.class);
    target.layoutCouponTips = Utils.findRequiredViewAsType(source, R.id.layout_coupon_tips, "field 'layoutCouponTips'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_coupon, "field 'layoutCoupon' and method 'onClick'");
    target.layoutCoupon = Utils.castView(view, R.id.layout_coupon, "field 'layoutCoupon'", LinearLayout.class);
    layoutCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivCouponSelected = Utils.findRequiredViewAsType(source, R.id.iv_coupon_selected, "field 'ivCouponSelected'", ImageView.class);
    // Field name and id differ here: the text view at order_coupon becomes tvOrderCoupon. The
    // free-room text below likewise comes from order_free_coupon, and its clickable row from
    // ll_free_coupon.
    target.tvOrderCoupon = Utils.findRequiredViewAsType(source, R.id.order_coupon, "field 'tvOrderCoupon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_free_coupon, "field 'layoutFreeCoupon' and method 'onClick'");
    target.layoutFreeCoupon = Utils.castView(view, R.id.ll_free_coupon, "field 'layoutFreeCoupon'", LinearLayout.class);
    layoutFreeCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivFreeRoomSelected = Utils.findRequiredViewAsType(source, R.id.iv_free_room_selected, "field 'ivFreeRoomSelected'", ImageView.class);
    target.tvFreeRommCoupon = Utils.findRequiredViewAsType(source, R.id.order_free_coupon, "field 'tvFreeRommCoupon'", TextView.class);
    target.orderDetailInvoiceType = Utils.findRequiredViewAsType(source, R.id.order_detail_invoice_type, "field 'orderDetailInvoiceType'", TextView.class);
    // Bound as AlwaysMarqueeTextView, so the id must point to that subclass, not a plain TextView.
    target.orderDetailInvoice = Utils.findRequiredViewAsType(source, R.id.order_detail_invoice, "field 'orderDetailInvoice'", AlwaysMarqueeTextView.class);
    view = Utils.findRequiredView(source, R.id.invoice_linear, "field 'invoiceLinear' and method 'onClick'");
    target.invoiceLinear = Utils.castView(view, R.id.invoice_linear, "field 'invoiceLinear'", LinearLayout.class);
    invoiceLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.orderNoteEditView = Utils.findRequiredViewAsType(source, R.id.order_note_edit_view, "field 'orderNoteEditView'", EditText.class);
    target.rvTag = Utils.findRequiredViewAsType(source, R.id.rv_tag, "field 'rvTag'", RecyclerView.class);
    // The deposit checkbox uses its own handler, onDepositChecked, which takes the same argument
    // order as the room buttons' handler.
    view = Utils.findRequiredView(source, R.id.deposit_tips, "field 'cbDepositTips' and method 'onDepositChecked'");
    target.cbDepositTips = Utils.castView(view, R.id.deposit_tips, "field 'cbDepositTips'", CheckBox.class);
    depositTipsView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Instrumented
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        VdsAgent.onCheckedChanged(this, p0, p1);
        target.onDepositChecked(p0, p1);
      }
    });
    target.ivICheckIn = Utils.findRequiredViewAsType(source, R.id.iv_icheckin, "field 'ivICheckIn'", ImageView.class);
    target.tvOrderAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tvOrderAmount'", TextView.class);
    target.tvCouponAmount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_amount, "field 'tvCouponAmount'", TextView.class);
    target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tvDeposit'", TextView.class);
    // The reserve button goes through the same shared onClick as the clickable rows above.
    view = Utils.findRequiredView(source, R.id.reserve_button, "field 'reserveButton' and method 'onClick'");
    target.reserveButton = Utils.castView(view, R.id.reserve_button, "field 'reserveButton'", Button.class);
    reserveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No field is set for room button 1. The cast to CompoundButton below is not type-checked by
    // the lookup, so a non-checkable view at this id fails with a ClassCastException at bind time.
    view = Utils.findRequiredView(source, R.id.rbtn_room_number1, "method 'OnCheckedChanged'");
    roomNumber1View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Instrumented
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        VdsAgent.onCheckedChanged(this, p0, p1);
        target.OnCheckedChanged(p0, p1);
      }
    });
    // The next four views exist only to receive clicks. Each forwards to onClick and is kept just
    // so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_reside_person, "method 'onClick'");
    residePersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_person, "method 'onClick'");
    personView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invoice, "method 'onClick'");
    invoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_info_price_detail, "method 'onClick'");
    priceDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Tears down in order: clear the target reference, null every field set on the activity, remove
   * every listener this class attached, and finally let the base class clean up its part.
   */
  @Override
  public void unbind() {
    WriteOrderActivity target = this.target;
    // A second call finds target already null and throws instead of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the guard above trips on any later call even if a step
    // below fails.
    this.target = null;

    // Nulling these releases the activity's hold on views from this layout; any read of these
    // fields after unbind yields null.
    target.layoutCancelPolicy = null;
    target.rlNoRoomStatus = null;
    target.tvCancelTips = null;
    target.ivDownArrow = null;
    target.tvHotelName = null;
    target.tvChainType = null;
    target.tvRoomTypeTime = null;
    target.rvMebRight = null;
    target.radioButton2 = null;
    target.radioButton3 = null;
    target.layoutHotelVoucher = null;
    target.rvHotelVoucher = null;
    target.layoutMebRight = null;
    target.roomNumberLinear = null;
    target.etResidePerson1 = null;
    target.etResidePerson2 = null;
    target.etResidePerson3 = null;
    target.viewResidePerson1 = null;
    target.viewResidePerson2 = null;
    target.residePersonLinear = null;
    target.etMobile = null;
    target.layoutOrderCoupon = null;
    target.layoutCouponTips = null;
    target.layoutCoupon = null;
    target.ivCouponSelected = null;
    target.tvOrderCoupon = null;
    target.layoutFreeCoupon = null;
    target.ivFreeRoomSelected = null;
    target.tvFreeRommCoupon = null;
    target.orderDetailInvoiceType = null;
    target.orderDetailInvoice = null;
    target.invoiceLinear = null;
    target.orderNoteEditView = null;
    target.rvTag = null;
    target.cbDepositTips = null;
    target.ivICheckIn = null;
    target.tvOrderAmount = null;
    target.tvCouponAmount = null;
    target.tvDeposit = null;
    target.reserveButton = null;

    // Each listener is removed so its view no longer calls into the activity, and then the holder
    // field is nulled. The four check-change views need the same CompoundButton cast as in the
    // constructor.
    layoutCancelPolicyView.setOnClickListener(null);
    layoutCancelPolicyView = null;
    ((CompoundButton) radioButton2View).setOnCheckedChangeListener(null);
    radioButton2View = null;
    ((CompoundButton) radioButton3View).setOnCheckedChangeListener(null);
    radioButton3View = null;
    layoutCouponView.setOnClickListener(null);
    layoutCouponView = null;
    layoutFreeCouponView.setOnClickListener(null);
    layoutFreeCouponView = null;
    invoiceLinearView.setOnClickListener(null);
    invoiceLinearView = null;
    ((CompoundButton) depositTipsView).setOnCheckedChangeListener(null);
    depositTipsView = null;
    reserveButtonView.setOnClickListener(null);
    reserveButtonView = null;
    ((CompoundButton) roomNumber1View).setOnCheckedChangeListener(null);
    roomNumber1View = null;
    residePersonView.setOnClickListener(null);
    residePersonView = null;
    personView.setOnClickListener(null);
    personView = null;
    invoiceView.setOnClickListener(null);
    invoiceView = null;
    priceDetailView.setOnClickListener(null);
    priceDetailView = null;

    // Base cleanup runs last, after this class's own fields and listeners are gone, the reverse of
    // the constructor, where the base bound first.
    super.unbind();
  }
}
