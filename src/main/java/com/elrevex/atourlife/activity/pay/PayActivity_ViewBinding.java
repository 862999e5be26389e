/*
 * Binds the pay screen's views into PayActivity's fields and wires its buttons, switches and radio
 * buttons to the activity's onClick, onChecked, onPointClick and onPayCheckedChanged handlers. The
 * constructor looks up each view under the given root, assigns it to the target, and keeps every
 * view that gets a listener in a private field. unbind reverses this: it nulls the target's view
 * fields, detaches each kept listener and then lets the base binding clear its own views. A
 * binding can be unbound once; a second unbind throws.
 */
package com.elrevex.atourlife.activity.pay;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity_ViewBinding;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PayActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity whose fields are filled; set to null by unbind, which uses it to detect a repeated
   * unbind.
   */
  private PayActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's layout must already be set,
   * or the required lookups fail.
   */
  @UiThread public PayActivity_ViewBinding(PayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public PayActivity_ViewBinding(final PayActivity target, View source) {
    // The base binding runs first and binds the fields shared by all activities before this class
    // binds the pay views.
    super(target, source);

    this.target = target;

    // Reused for each view that needs both a field and a listener, so the raw view can be kept for
    // unbind.
    View view;
    // The quoted description only appears in the exception thrown when the id is missing or the
    // view has another type.
    target.tvHotelName = Utils.findRequiredViewAsType(source, R.id.tv_hotel_name, "field 'tvHotelName'", TextView.class);
    target.tvRoomTypeName = Utils.findRequiredViewAsType(source, R.id.tv_room_type_name, "field 'tvRoomTypeName'", TextView.class);
    target.tvRoomCount = Utils.findRequiredViewAsType(source, R.id.tv_room_count, "field 'tvRoomCount'", TextView.class);
    target.tvRoomOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_room_order_date, "field 'tvRoomOrderDate'", TextView.class);
    target.layoutCountdown = Utils.findRequiredViewAsType(source, R.id.layout_countdown, "field 'layoutCountdown'", LinearLayout.class);
    target.countdownView = Utils.findRequiredViewAsType(source, R.id.view_payment_time, "field 'countdownView'", CountdownView.class);
    target.tvDefaultAmount = Utils.findRequiredViewAsType(source, R.id.tv_default_amount, "field 'tvDefaultAmount'", TextView.class);
    target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", TextView.class);
    // The lookup and the cast are separate steps because the uncast view is also stored and given
    // a listener.
    view = Utils.findRequiredView(source, R.id.btn_payment, "field 'btnPayment' and method 'onClick'");
    target.btnPayment = Utils.castView(view, R.id.btn_payment, "field 'btnPayment'", Button.class);
    // Kept so unbind can remove the click listener, which holds a reference to the activity.
    btnPaymentView = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive before it is re-enabled,
    // so a fast double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvTitleBooking = Utils.findRequiredViewAsType(source, R.id.tv_title_booking, "field 'tvTitleBooking'", TextView.class);
    target.tvBooking = Utils.findRequiredViewAsType(source, R.id.tv_booking, "field 'tvBooking'", TextView.class);
    target.layoutSVF = Utils.findRequiredViewAsType(source, R.id.layout_svf, "field 'layoutSVF'", LinearLayout.class);
    // Both switches report to the same onChecked handler; the activity tells them apart by the
    // CompoundButton it receives.
    view = Utils.findRequiredView(source, R.id.sc_pay_store_check, "field 'scPaystore' and method 'onChecked'");
    target.scPaystore = Utils.castView(view, R.id.sc_pay_store_check, "field 'scPaystore'", SwitchCompat.class);
    scPaystoreView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      @Instrumented
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // VdsAgent is told of each change before the activity handles it.
        VdsAgent.onCheckedChanged(this, p0, p1);
        target.onChecked(p0, p1);
      }
    });
    target.layoutPoint = Utils.findRequiredViewAsType(source, R.id.layout_point, "field 'layoutPoint'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sc_pay_integral_check, "field 'scPayIntegral' and method 'onChecked'");
    target.scPayIntegral = Utils.castView(view, R.id.sc_pay_integral_check, "field 'scPayIntegral'", SwitchCompat.class);
    scPayIntegralView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      @Instrumented
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        VdsAgent.onCheckedChanged(this, p0, p1);
        target.onChecked(p0, p1);
      }
    });
    target.orderStore = Utils.findRequiredViewAsType(source, R.id.order_store, "field 'orderStore'", TextView.class);
    target.tvStoreText = Utils.findRequiredViewAsType(source, R.id.tv_store_text, "field 'tvStoreText'", TextView.class);
    target.tvStoreFull = Utils.findRequiredViewAsType(source, R.id.tv_store_full, "field 'tvStoreFull'", TextView.class);
    target.etStore = Utils.findRequiredViewAsType(source, R.id.et_store, "field 'etStore'", EditText.class);
    target.layoutStore = Utils.findRequiredViewAsType(source, R.id.layout_store, "field 'layoutStore'", RelativeLayout.class);
    // The image shares onClick with the pay button, so onClick must handle both views.
    view = Utils.findRequiredView(source, R.id.point_image_left, "field 'pointImageLeft' and method 'onClick'");
    target.pointImageLeft = Utils.castView(view, R.id.point_image_left, "field 'pointImageLeft'", ImageView.class);
    pointImageLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.orderPoint = Utils.findRequiredViewAsType(source, R.id.order_point, "field 'orderPoint'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.layoutInputPoint = Utils.findRequiredViewAsType(source, R.id.layout_input_point, "field 'layoutInputPoint'", LinearLayout.class);
    // The minus and plus buttons share onPointClick and are told apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.ibtn_sub, "field 'ibtnSub' and method 'onPointClick'");
    target.ibtnSub = Utils.castView(view, R.id.ibtn_sub, "field 'ibtnSub'", ImageButton.class);
    ibtnSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onPointClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_plus, "field 'ibtnPlus' and method 'onPointClick'");
    target.ibtnPlus = Utils.castView(view, R.id.ibtn_plus, "field 'ibtnPlus'", ImageButton.class);
    ibtnPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onPointClick(clickedView);
      }
    });
    target.payScroll = Utils.findRequiredViewAsType(source, R.id.pay_scroll, "field 'payScroll'", ScrollView.class);
    target.tvUseKey = Utils.findRequiredViewAsType(source, R.id.tv_use_key, "field 'tvUseKey'", TextView.class);
    target.tvPointMax = Utils.findRequiredViewAsType(source, R.id.tv_point_max, "field 'tvPointMax'", TextView.class);
    target.tvBeyondBalance = Utils.findRequiredViewAsType(source, R.id.tv_beyond_balance, "field 'tvBeyondBalance'", TextView.class);
    target.tvUseValue = Utils.findRequiredViewAsType(source, R.id.tv_use_value, "field 'tvUseValue'", TextView.class);
    target.tvPointDeduction = Utils.findRequiredViewAsType(source, R.id.tv_point_deduction, "field 'tvPointDeduction'", TextView.class);
    target.tvOrderInfo = Utils.findRequiredViewAsType(source, R.id.tv_order_info, "field 'tvOrderInfo'", TextView.class);
    target.layoutUse = Utils.findRequiredViewAsType(source, R.id.layout_use, "field 'layoutUse'", LinearLayout.class);
    // These radio buttons get no field on the activity; only their listener is bound, and the view
    // is kept for unbind.
    view = Utils.findRequiredView(source, R.id.rbtn_alipay, "method 'onPayCheckedChanged'");
    rbtnAlipayView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      @Instrumented
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        VdsAgent.onCheckedChanged(this, p0, p1);
        // castParam turns the CompoundButton into a RadioButton for the handler and throws, naming
        // both methods, if the view is another type.
        target.onPayCheckedChanged(Utils.castParam(p0, "onCheckedChanged", 0, "onPayCheckedChanged", 0, RadioButton.class), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbtn_wechat_pay, "method 'onPayCheckedChanged'");
    rbtnWechatPayView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      @Instrumented
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        VdsAgent.onCheckedChanged(this, p0, p1);
        target.onPayCheckedChanged(Utils.castParam(p0, "onCheckedChanged", 0, "onPayCheckedChanged", 0, RadioButton.class), p1);
      }
    });
  }

  /**
   * Clears every view reference so the activity's views are not kept after the binding ends.
   */
  @Override public void unbind() {
    PayActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so that any later unbind hits the guard above.
    this.target = null;

    target.tvHotelName = null;
    target.tvRoomTypeName = null;
    target.tvRoomCount = null;
    target.tvRoomOrderDate = null;
    target.layoutCountdown = null;
    target.countdownView = null;
    target.tvDefaultAmount = null;
    target.tvPayAmount = null;
    target.btnPayment = null;
    target.tvTitleBooking = null;
    target.tvBooking = null;
    target.layoutSVF = null;
    target.scPaystore = null;
    target.layoutPoint = null;
    target.scPayIntegral = null;
    target.orderStore = null;
    target.tvStoreText = null;
    target.tvStoreFull = null;
    target.etStore = null;
    target.layoutStore = null;
    target.pointImageLeft = null;
    target.orderPoint = null;
    target.tvPoint = null;
    target.tablayout = null;
    target.layoutInputPoint = null;
    target.ibtnSub = null;
    target.ibtnPlus = null;
    target.payScroll = null;
    target.tvUseKey = null;
    target.tvPointMax = null;
    target.tvBeyondBalance = null;
    target.tvUseValue = null;
    target.tvPointDeduction = null;
    target.tvOrderInfo = null;
    target.layoutUse = null;

    // Detaching listeners drops the anonymous listeners, which each hold the final target captured
    // in the constructor.
    btnPaymentView.setOnClickListener(null);
    btnPaymentView = null;
    ((CompoundButton) scPaystoreView).setOnCheckedChangeListener(null);
    scPaystoreView = null;
    ((CompoundButton) scPayIntegralView).setOnCheckedChangeListener(null);
    scPayIntegralView = null;
    pointImageLeftView.setOnClickListener(null);
    pointImageLeftView = null;
    ibtnSubView.setOnClickListener(null);
    ibtnSubView = null;
    ibtnPlusView.setOnClickListener(null);
    ibtnPlusView = null;
    ((CompoundButton) rbtnAlipayView).setOnCheckedChangeListener(null);
    rbtnAlipayView = null;
    ((CompoundButton) rbtnWechatPayView).setOnCheckedChangeListener(null);
    rbtnWechatPayView = null;

    // The base class is unbound last, after this class's fields and listeners are released.
    super.unbind();
  }

  /**
   * Views that had a listener attached in the constructor; each is detached and nulled in unbind.
   */
  private View btnPaymentView;
  private View scPaystoreView;
  private View scPayIntegralView;
  private View pointImageLeftView;
  private View ibtnSubView;
  private View ibtnPlusView;
  private View rbtnAlipayView;
  private View rbtnWechatPayView;
}
