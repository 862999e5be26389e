/*
 * Adds or edits an invoice title. A tab picks the full company form or a plain form with just a
 * name and code, radio buttons pick how the invoice is received, and express delivery needs an
 * address chosen in InvoiceAddressActivity. init reads an optional InvoiceInfoBean extra: if
 * present, the screen is in edit mode and the fields are prefilled. save validates the form, then
 * addInvoiceTitle sends an update or an add request, and on success the activity finishes with
 * result 138 (update) or 133 with the new bean (add). The fields type, getType, addressId and
 * checkedState are written by listeners and read when the request is built.
 */
package com.elrevex.atourlife.activity.invoice;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.activity.dialog.OperationDialog;
import com.elrevex.atourlife.api.InvoiceService;
import com.elrevex.atourlife.bean.Address;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.InvoiceInfoBean;
import com.elrevex.atourlife.enums.InvoiceEnum;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.ProgressTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.StringUtils;
import com.elrevex.atourlife.utils.ToastUtils;
import com.elrevex.atourlife.utils.UIUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class AddInvoiceTitleActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.layout_special_invoice)
    LinearLayout layoutSpecialInvoice;

    @BindView(R.id.add_invoice_increment_company_name)
    EditText add_invoice_increment_company_name;
    @BindView(R.id.add_invoice_increment_recognition_code)
    EditText add_invoice_increment_recognition_code;
    @BindView(R.id.add_invoice_increment_address)
    EditText add_invoice_increment_address;
    @BindView(R.id.add_invoice_increment_telephone)
    EditText add_invoice_increment_telephone;
    @BindView(R.id.add_invoice_increment_bank_name)
    EditText add_invoice_increment_bank_name;
    @BindView(R.id.add_invoice_increment_account)
    EditText add_invoice_increment_account;

    @BindView(R.id.rbtn_leave_store_receive)
    RadioButton rbLeaveStoreReceive;
    @BindView(R.id.rbtn_check_in_receive)
    RadioButton rbCheckInReceive;
    @BindView(R.id.rbtn_express_deliver)
    RadioButton rbExpressDeliver;
    @BindView(R.id.rgp_receive)
    RadioGroup rgpReceive;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.switch_default)
    SwitchCompat switchDefault;

    /**
     * Written by the tab listener. save runs the company-detail checks only when this is 2, and it
     * starts at 2 to agree with the first tab, which holds those details.
     */
    private int type = 2; //开票类型:1、3 普票 2 专票
    /**
     * Set through radioButtonCheckChange; only the value 3 makes addInvoiceTitle send addressId
     * rather than 0.
     */
    private int getType = 1; //领取类型:1 离店领取 2 入住领取 3 快递寄送
    /**
     * Zero or less means no address has been picked: tapping the express button then opens the
     * picker, and save rejects express delivery.
     */
    private int addressId = 0;
    /**
     * 1 when the default switch is on, otherwise 0; it is sent with the request, and exit compares
     * it with the starting state.
     */
    private int checkedState = 0;

    /**
     * Non-null only in edit mode; it decides the page id, the title, which request is sent, and
     * what exit compares against.
     */
    private InvoiceInfoBean invoiceInfoBean;

    @Override
    public int getPageId() {
        // Page id 31 in edit mode, 30 when adding.
        return invoiceInfoBean != null ? 31 : 30;
    }

    @Override
    protected void init() {
        // Must run before the getTabAt calls below, because it creates both tabs and registers the
        // listener that sets type and the special section's visibility when a tab is selected.
        initListener();
        invoiceInfoBean = (InvoiceInfoBean) getIntent().getSerializableExtra(InvoiceInfoBean.class.getSimpleName());
        if (invoiceInfoBean != null) {
            setTitle(R.string.edit_invoice);
            checkedState = invoiceInfoBean.getCheckedState();
            switchDefault.setChecked(checkedState == 1);
            // The tab bar is hidden in edit mode so the invoice kind can't be switched, but
            // select() below still drives the listener.
            tabLayout.setVisibility(View.GONE);
            switch (invoiceInfoBean.getType()) {
                case 1:
                case 3:
                    // Stored types 1 and 3 both open the plain tab, so the type sent on save comes
                    // from that tab's listener, not from the stored bean.
                    tabLayout.getTabAt(1).select();
                    add_invoice_increment_company_name.setText(invoiceInfoBean.getName());
                    // On the plain form the code is optional, so it is filled only when the bean
                    // has one.
                    if (!StringUtils.isEmpty(invoiceInfoBean.getRecognitionCode())) {
                        add_invoice_increment_recognition_code.setText(invoiceInfoBean.getRecognitionCode());
                    }
                    break;

                case 2:
                    tabLayout.getTabAt(0).select();
                    add_invoice_increment_company_name.setText(invoiceInfoBean.getName());
                    add_invoice_increment_recognition_code.setText(invoiceInfoBean.getRecognitionCode());
                    add_invoice_increment_address.setText(invoiceInfoBean.getAddress());
                    add_invoice_increment_telephone.setText(invoiceInfoBean.getTelephone());
                    add_invoice_increment_bank_name.setText(invoiceInfoBean.getBank());
                    add_invoice_increment_account.setText(invoiceInfoBean.getAccount());
                    break;
            }
            // Checking a radio button fires radioButtonCheckChange through the binding, which
            // restores getType; for express delivery, initAddress also sets addressId and the
            // address text.
            switch (invoiceInfoBean.getGetType()) {
                case 1:
                    rbLeaveStoreReceive.setChecked(true);
                    break;
                case 2:
                    rbCheckInReceive.setChecked(true);
                    break;
                case 3:
                    rbExpressDeliver.setChecked(true);
                    initAddress(invoiceInfoBean.getAddressInfo());
                    break;
            }
            if (invoiceInfoBean != null && invoiceInfoBean.getAddressInfo() != null) {
                addressId = invoiceInfoBean.getAddressInfo().getId();
            }
            // Whenever the bean carries an address with a positive id, express delivery is checked
            // and the address shown, even if the stored getType was different.
            if (addressId > 0 && invoiceInfoBean.getAddressInfo() != null) {
                rbExpressDeliver.setChecked(true);
                String addressFormat = getResources().getString(R.string.format_address_merge);
                tvAddress.setText(String.format(addressFormat, invoiceInfoBean.getAddressInfo().getArea(), invoiceInfoBean.getAddressInfo().getAddr()));
            }
        } else {
            setTitle(R.string.add_invoice);
            // A new title starts on the company-detail tab with leave-store collection selected.
            tabLayout.getTabAt(0).select();
            rbLeaveStoreReceive.setChecked(true);
        }
        // Back navigation goes through exit, so unsaved input triggers a confirmation before the
        // screen closes.
        setTextMenu(R.string.save, n -> save());
        setNavigation(n -> exit());
    }

    private void initListener() {
        // Tab order matters: position 0 is the company-detail form and position 1 is the plain
        // form, and both onTabSelected and init depend on it.
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.vat_special_invoice)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.plain_invoice)));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    type = InvoiceEnum.VAT_SPECIAL_INVOICE.getId();
                    layoutSpecialInvoice.setVisibility(View.VISIBLE);
                    // The hint tells the user the code is required here; the plain tab's hint
                    // marks it optional.
                    add_invoice_increment_recognition_code.setHint(getResources().getString(R.string.hint_unified_social_credit_code_not_null));
                } else {
                    type = InvoiceEnum.PERSONAL_INVOICE.getId();
                    layoutSpecialInvoice.setVisibility(View.GONE);
                    add_invoice_increment_recognition_code.setHint(getResources().getString(R.string.hint_unified_social_credit_code_null));
                }
                // Hides the keyboard on each tab switch so the layout change isn't hidden behind
                // it.
                UIUtils.hideSoftInput(AddInvoiceTitleActivity.this, getWindow().getDecorView().getWindowToken());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Tapping the address text always opens the picker; tapping the express button opens it
        // only while no address has been chosen.
        tvAddress.setOnClickListener(n -> toAddress());
        rbExpressDeliver.setOnClickListener(n -> {
            if (addressId <= 0) {
                toAddress();
            }
        });
        switchDefault.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            checkedState = isChecked ? 1 : 0;
        });
    }

    /**
     * Every field is trimmed before comparison. A field counts as unchanged if it equals the
     * stored value or if both are empty, so a stored null address with a blank input matches. The
     * name uses equals alone, so a null stored name always counts as changed. Only the text fields
     * and the default switch are compared, so changing just the receive option leads straight to
     * finish.
     */
    private void exit() {
        String name = add_invoice_increment_company_name.getText().toString().trim();
        String recognitionCode = add_invoice_increment_recognition_code.getText().toString().trim();
        String address = add_invoice_increment_address.getText().toString().trim();
        String telephone = add_invoice_increment_telephone.getText().toString().trim();
        String bank = add_invoice_increment_bank_name.getText().toString().trim();
        String account = add_invoice_increment_account.getText().toString().trim();
        // true when nothing was changed (edit) or nothing was entered (add)
        boolean isUpdate = invoiceInfoBean != null ? name.equals(invoiceInfoBean.getName()) && (recognitionCode.equals(invoiceInfoBean.getRecognitionCode()) || (StringUtils.isEmpty(invoiceInfoBean.getRecognitionCode()) && StringUtils.isEmpty(recognitionCode))) &&
                (address.equals(invoiceInfoBean.getAddress()) || (StringUtils.isEmpty(invoiceInfoBean.getAddress()) && StringUtils.isEmpty(address))) &&
                (telephone.equals(invoiceInfoBean.getTelephone()) || (StringUtils.isEmpty(invoiceInfoBean.getTelephone()) && StringUtils.isEmpty(telephone))) &&
                (bank.equals(invoiceInfoBean.getBank()) || (StringUtils.isEmpty(invoiceInfoBean.getBank()) && StringUtils.isEmpty(bank))) &&
                (account.equals(invoiceInfoBean.getAccount()) || (StringUtils.isEmpty(invoiceInfoBean.getAccount()) && StringUtils.isEmpty(account))) && checkedState == invoiceInfoBean.getCheckedState() :
                StringUtils.isEmpty(name) && StringUtils.isEmpty(recognitionCode) && StringUtils.isEmpty(address) &&
                        StringUtils.isEmpty(telephone) && StringUtils.isEmpty(bank) && StringUtils.isEmpty(account) && checkedState != 1;
        // Nothing changed, or nothing entered in add mode, so the screen closes without asking.
        if (isUpdate) {
            finish();
        } else {
            String format = getResources().getString(R.string.format_update_exit_tips);
            String update = getResources().getString(R.string.invoice);
            // The first listener closes without saving; the second runs save, which may stop on a
            // validation toast and leave the screen open.
            new OperationDialog(this).setMessage(String.format(format, update)).setPositiveButton(R.string.no).setNegativeButton(R.string.yes).
                    setOnBtnClickListener(n -> finish(), (n -> save())).setCancelable(true);
        }
    }

    /**
     * Only the button that becomes checked updates getType; the RadioGroup also unchecks the
     * others, firing this method with checked false, and those calls are ignored.
     */
    @OnCheckedChanged({R.id.rbtn_leave_store_receive, R.id.rbtn_check_in_receive, R.id.rbtn_express_deliver})
    void radioButtonCheckChange(RadioButton button, boolean checked) {
        if (checked) {
            switch (button.getId()) {
                case R.id.rbtn_leave_store_receive:
                    getType = 1;
                    break;
                case R.id.rbtn_check_in_receive:
                    getType = 2;
                    break;
                case R.id.rbtn_express_deliver:
                    getType = 3;
                    break;
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure, showing its toast. The title name is
     * required for every type.
     */
    private void save() {
        if (TextUtils.isEmpty(add_invoice_increment_company_name.getText().toString().trim())) {
            ToastUtils.show(this, "请输入发票抬头");
            return;
        }
        // The company details are checked only for type 2, which the first tab sets.
        if (type == 2) {
            String code = add_invoice_increment_recognition_code.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.show(this, "请输入信用代码或纳税人识别号");
                return;
            } else {
                // A code that contains any Chinese character is rejected with the same message as
                // an empty one.
                if (StringUtils.hasChinese(code)) {
                    ToastUtils.show(this, "请输入信用代码或纳税人识别号");
                    return;
                }
            }
            if (TextUtils.isEmpty(add_invoice_increment_address.getText().toString().trim())) {
                ToastUtils.show(this, "请输入公司注册地址");
                return;
            }
            if (TextUtils.isEmpty(add_invoice_increment_telephone.getText().toString().trim())) {
                ToastUtils.show(this, "请输入公司电话");
                return;
            }
            if (TextUtils.isEmpty(add_invoice_increment_bank_name.getText().toString().trim())) {
                ToastUtils.show(this, "请输入对外付款的开户行");
                return;
            }
            String bankAccount = add_invoice_increment_account.getText().toString().trim();
            if (TextUtils.isEmpty(bankAccount)) {
                ToastUtils.show(this, "请输入对外付款的银行账号");
                return;
            } else {
                // The account must pass StringUtils.isNumber; for example, an account with spaces
                // or dashes shows the account toast.
                if (!StringUtils.isNumber(bankAccount)) {
                    ToastUtils.show(this, "请输入对外付款的银行账号");
                    return;
                }
            }
        }
        // Applies to every type: express delivery needs a picked address.
        if (getType == 3 && addressId <= 0) {
            ToastUtils.show(this, "请选择寄送地址");
            return;
        }
        addInvoiceTitle();
    }

    /**
     * Reads the fields again rather than reusing save's values, so save must run first for them to
     * have been validated.
     */
    private void addInvoiceTitle() {
        String name = add_invoice_increment_company_name.getText().toString().trim();
        String recognitionCode = add_invoice_increment_recognition_code.getText().toString().trim();
        String address = add_invoice_increment_address.getText().toString().trim();
        String telephone = add_invoice_increment_telephone.getText().toString().trim();
        String bankName = add_invoice_increment_bank_name.getText().toString().trim();
        String account = add_invoice_increment_account.getText().toString().trim();
        // This local variable hides the field: if the user picks address 5 and then switches to
        // leave-store collection, getType is 1 and 0 is sent.
        int addressId = getType == 3 ? this.addressId : 0;
        if (invoiceInfoBean != null) {
            // An update sends the existing invoice id and the bean's state unchanged; an add sends
            // 0 in the state position.
            RetrofitUtils.create(InvoiceService.class).UpdateInvoice(invoiceInfoBean.getInvoiceId(), name, recognitionCode, address, telephone, bankName, account, type, getType, addressId,
                    invoiceInfoBean.getState(), checkedState).
                    compose(IoMainTransformer.create(this)).
                    compose(ProgressTransformer.create(this, getResources().getString(R.string.in_submit))).
                    compose(bindToLifecycle()).
                    subscribe(new MySubscriber());
        } else {
            // Each request goes through the IoMainTransformer, then a progress transformer showing
            // the in-submit text, then the lifecycle binding, before the subscriber receives it.
            RetrofitUtils.create(InvoiceService.class).AddInvoiceInfo(name, recognitionCode, address, telephone, bankName, account, type, getType, addressId, 0, checkedState).
                    compose(IoMainTransformer.create(this)).
                    compose(ProgressTransformer.create(this, getResources().getString(R.string.in_submit))).
                    compose(bindToLifecycle()).
                    subscribe(new Observer<ApiModel<InvoiceInfoBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(ApiModel<InvoiceInfoBean> model) {
                            // The server message is shown whether or not the call succeeded; only
                            // success returns 133 with the created bean and closes the screen.
                            ToastUtils.show(AddInvoiceTitleActivity.this, model.getErr_msg());
                            if (model.isSuccessful()) {
                                Intent intent = new Intent();
                                intent.putExtra(InvoiceInfoBean.class.getSimpleName(), model.getResult());
                                setResult(133, intent);
                                finish();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                            // Shows the keyboard again once the stream completes, including after
                            // a failed save that leaves the form open.
                            UIUtils.showSoftInput(AddInvoiceTitleActivity.this);
                        }
                    });
        }
    }

    /**
     * Handles update responses: it shows the server message, and on success finishes with result
     * 138 and no data.
     */
    private class MySubscriber implements Observer<ApiModel> {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(ApiModel model) {
            ToastUtils.show(AddInvoiceTitleActivity.this, model.getErr_msg());
            if (model.isSuccessful()) {
                setResult(138);
                finish();
            }
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {
            UIUtils.showSoftInput(AddInvoiceTitleActivity.this);
        }
    }

    /**
     * The current addressId is passed as "id" so the picker can show the current choice. Checking
     * the express button right away sets getType to 3 through the binding, even if the picker is
     * cancelled.
     */
    private void toAddress() {
        Intent intent = new Intent(AddInvoiceTitleActivity.this, InvoiceAddressActivity.class);
        intent.putExtra("id", addressId);
        startActivityForResult(intent, 100);
        rbExpressDeliver.setChecked(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply to request 100 with result 108 is handled; the address is read from the
        // extra keyed by the Address class's simple name.
        if (requestCode == 100 && resultCode == 108) {
            Address address = (Address) data.getSerializableExtra(Address.class.getSimpleName());
            initAddress(address);
        }
    }

    private void initAddress(Address address) {
        // A null address is ignored, so the previous addressId and text stay in place.
        if (address != null) {
            String addressFormat = getResources().getString(R.string.format_address_merge);
            addressId = address.getId();
            tvAddress.setText(String.format(addressFormat, address.getArea(), address.getAddr()));
        }
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.add_invoice_title_activity;
    }
}
