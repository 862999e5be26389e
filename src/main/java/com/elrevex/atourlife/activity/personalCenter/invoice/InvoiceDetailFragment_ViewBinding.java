/*
 * Binds and releases the eight views of InvoiceDetailFragment. The constructor looks up each view
 * by id inside the inflated source view and writes it straight into the fragment's package-visible
 * fields. unbind sets those fields back to null. Each binding can be unbound only once: unbind
 * clears target first, so a second call throws IllegalStateException.
 */
package com.elrevex.atourlife.activity.personalCenter.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevex.atourlife.R;

public class InvoiceDetailFragment_ViewBinding implements Unbinder {
    private InvoiceDetailFragment target;

    @UiThread
    public InvoiceDetailFragment_ViewBinding(InvoiceDetailFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing from the layout or if the view is not
        // of the given class. The quoted field name appears in that error.
        target.mInvoiceType = Utils.findRequiredViewAsType(source, R.id.myinvoce_detail_invoice_type_text, "field 'mInvoiceType'", TextView.class);
        target.mNameText = Utils.findRequiredViewAsType(source, R.id.myinvoce_detail_name_text, "field 'mNameText'", TextView.class);
        target.mCreditText = Utils.findRequiredViewAsType(source, R.id.myinvoce_detail_credit_text, "field 'mCreditText'", TextView.class);
        target.mCampanyAddress = Utils.findRequiredViewAsType(source, R.id.myinvoce_detail_register_address_text, "field 'mCampanyAddress'", TextView.class);
        target.mCampanyPhone = Utils.findRequiredViewAsType(source, R.id.myinvoce_detail_company_phone_text, "field 'mCampanyPhone'", TextView.class);
        target.mBankName = Utils.findRequiredViewAsType(source, R.id.myinvoce_detail_bank_name_text, "field 'mBankName'", TextView.class);
        target.mBankAcc = Utils.findRequiredViewAsType(source, R.id.myinvoce_detail_bank_account_text, "field 'mBankAcc'", TextView.class);
        target.layoutAddedValueTax = Utils.findRequiredViewAsType(source, R.id.layout_added_value_tax, "field 'layoutAddedValueTax'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InvoiceDetailFragment target = this.target;
        // target is cleared before the fields are nulled, so a repeated unbind throws instead of
        // quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInvoiceType = null;
        target.mNameText = null;
        target.mCreditText = null;
        target.mCampanyAddress = null;
        target.mCampanyPhone = null;
        target.mBankName = null;
        target.mBankAcc = null;
        target.layoutAddedValueTax = null;
    }
}
