/*
 * Connects an AddInvoiceTitleActivity to the views under a source view. Each field is looked up by
 * id and cast to its declared widget type. The three receive-mode radio buttons also get
 * check-change listeners that forward to target.radioButtonCheckChange. The binding keeps the
 * target and those three buttons so that unbind can null every bound field, detach the listeners
 * and then let the base class clear its own bindings. Construction and unbind run on the UI
 * thread, and unbind may run only once per binding.
 */
package com.elrevex.atourlife.activity.invoice;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity_ViewBinding;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class AddInvoiceTitleActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind; a null value here marks the binding as already
   * released.
   */
  private AddInvoiceTitleActivity target;

  /**
   * Kept only so unbind can remove the check listener from this button; the other two view fields
   * play the same role for the other two buttons.
   */
  private View view2131755359;

  private View view2131755360;

  private View view2131755361;

  @UiThread
  public AddInvoiceTitleActivity_ViewBinding(AddInvoiceTitleActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddInvoiceTitleActivity_ViewBinding(final AddInvoiceTitleActivity target, View source) {
    // The base binding runs first, so the fields it binds are set before this class adds its own.
    super(target, source);

    this.target = target;

    View view;
    // A missing id, or a view of another type, fails here with an exception that quotes the field
    // description string, rather than leaving a null field.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.rgpReceive = Utils.findRequiredViewAsType(source, R.id.rgp_receive, "field 'rgpReceive'", RadioGroup.class);
    // The view is fetched untyped first because it serves two purposes: it is cast into the field
    // and it is also given a listener below.
    view = Utils.findRequiredView(source, R.id.rbtn_leave_store_receive, "field 'rbLeaveStoreReceive' and method 'radioButtonCheckChange'");
    target.rbLeaveStoreReceive = Utils.castView(view, R.id.rbtn_leave_store_receive, "field 'rbLeaveStoreReceive'", RadioButton.class);
    view2131755359 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      @Instrumented
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // VdsAgent sees every check change before the activity does. Both check and uncheck events
        // are forwarded, and p1 tells which one it is.
        VdsAgent.onCheckedChanged(this, p0, p1);
        // castParam narrows the CompoundButton to the RadioButton the target method expects, so
        // all three buttons share one handler that must tell them apart itself.
        target.radioButtonCheckChange(Utils.castParam(p0, "onCheckedChanged", 0, "radioButtonCheckChange", 0, RadioButton.class), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbtn_check_in_receive, "field 'rbCheckInReceive' and method 'radioButtonCheckChange'");
    target.rbCheckInReceive = Utils.castView(view, R.id.rbtn_check_in_receive, "field 'rbCheckInReceive'", RadioButton.class);
    view2131755360 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      @Instrumented
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        VdsAgent.onCheckedChanged(this, p0, p1);
        target.radioButtonCheckChange(Utils.castParam(p0, "onCheckedChanged", 0, "radioButtonCheckChange", 0, RadioButton.class), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbtn_express_deliver, "field 'rbExpressDeliver' and method 'radioButtonCheckChange'");
    target.rbExpressDeliver = Utils.castView(view, R.id.rbtn_express_deliver, "field 'rbExpressDeliver'", RadioButton.class);
    view2131755361 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      @Instrumented
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        VdsAgent.onCheckedChanged(this, p0, p1);
        target.radioButtonCheckChange(Utils.castParam(p0, "onCheckedChanged", 0, "radioButtonCheckChange", 0, RadioButton.class), p1);
      }
    });
    // The remaining fields get no listeners, so unbind only has to null them.
    target.layoutSpecialInvoice = Utils.findRequiredViewAsType(source, R.id.layout_special_invoice, "field 'layoutSpecialInvoice'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.add_invoice_increment_company_name = Utils.findRequiredViewAsType(source, R.id.add_invoice_increment_company_name, "field 'add_invoice_increment_company_name'", EditText.class);
    target.add_invoice_increment_recognition_code = Utils.findRequiredViewAsType(source, R.id.add_invoice_increment_recognition_code, "field 'add_invoice_increment_recognition_code'", EditText.class);
    target.add_invoice_increment_address = Utils.findRequiredViewAsType(source, R.id.add_invoice_increment_address, "field 'add_invoice_increment_address'", EditText.class);
    target.add_invoice_increment_telephone = Utils.findRequiredViewAsType(source, R.id.add_invoice_increment_telephone, "field 'add_invoice_increment_telephone'", EditText.class);
    target.add_invoice_increment_bank_name = Utils.findRequiredViewAsType(source, R.id.add_invoice_increment_bank_name, "field 'add_invoice_increment_bank_name'", EditText.class);
    target.add_invoice_increment_account = Utils.findRequiredViewAsType(source, R.id.add_invoice_increment_account, "field 'add_invoice_increment_account'", EditText.class);
    target.switchDefault = Utils.findRequiredViewAsType(source, R.id.switch_default, "field 'switchDefault'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    AddInvoiceTitleActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer refers to the activity, even if a later
    // step throws.
    this.target = null;

    target.tabLayout = null;
    target.rgpReceive = null;
    target.rbLeaveStoreReceive = null;
    target.rbCheckInReceive = null;
    target.rbExpressDeliver = null;
    target.layoutSpecialInvoice = null;
    target.tvAddress = null;
    target.add_invoice_increment_company_name = null;
    target.add_invoice_increment_recognition_code = null;
    target.add_invoice_increment_address = null;
    target.add_invoice_increment_telephone = null;
    target.add_invoice_increment_bank_name = null;
    target.add_invoice_increment_account = null;
    // Listeners are removed only after the fields are nulled; the stored view references still
    // hold the three buttons, which is why they are kept as fields.
    target.switchDefault = null;

    ((CompoundButton) view2131755359).setOnCheckedChangeListener(null);
    view2131755359 = null;
    ((CompoundButton) view2131755360).setOnCheckedChangeListener(null);
    view2131755360 = null;
    ((CompoundButton) view2131755361).setOnCheckedChangeListener(null);
    view2131755361 = null;

    // The base class clears its bindings last, which reverses the constructor order.
    super.unbind();
  }
}
