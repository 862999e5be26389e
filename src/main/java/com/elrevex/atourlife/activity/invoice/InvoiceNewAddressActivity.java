/*
 * Form screen that adds a new invoice address or edits one passed in the launching Intent,
 * covering name, phone, region, street address and a default flag. When an Address extra is
 * present, the fields are prefilled and saving calls the update service; otherwise saving calls
 * the add service. A worker thread loads province, city and district lists for a three-level
 * picker, whose choice is written into the area text. The Save menu and the leave-changes dialog
 * both go through submit(), which validates the form, sends the request and, on success, returns
 * result code 123 for add or 124 for update, with an isUpData extra.
 */
package com.elrevex.atourlife.activity.invoice;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.activity.dialog.OperationDialog;
import com.elrevex.atourlife.api.AddressService;
import com.elrevex.atourlife.bean.Address;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.ProgressTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.StringUtils;
import com.elrevex.atourlife.utils.ToastUtils;
import com.elrevex.atourlife.viewModel.cityPickView.dao.RegionDAO;
import com.elrevex.atourlife.viewModel.cityPickView.model.RegionInfo;
import com.elrevex.atourlife.viewModel.cityPickView.view.OptionsPickerView;

import java.util.ArrayList;

public class InvoiceNewAddressActivity extends BaseActivity {
    @BindView(R.id.et_name) EditText etName;
    @BindView(R.id.et_phone) EditText etPhone;
    @BindView(R.id.tv_area) TextView tvArea;
    @BindView(R.id.et_address) EditText etAddress;
    @BindView(R.id.switch_default) SwitchCompat  switchDefault;

    private int checkedState = 0;//默认地址0否,1：是
    private Address mAddress;//如果传值,则为修改,不穿值则为新增

    /**
     * volatile so that a UI-thread read of item1 that sees the list also sees the item2 and item3
     * entries written before it on the worker thread.
     */
    private volatile ArrayList<RegionInfo> item1;
    /**
     * Indexed by province position in item1; item2.get(p) holds the cities of province p.
     */
    private ArrayList<ArrayList<RegionInfo>> item2 = new ArrayList<>();
    /**
     * Indexed by province and then city, so item3.get(p).get(c) holds the districts of city c in
     * province p.
     */
    private ArrayList<ArrayList<ArrayList<RegionInfo>>> item3 = new ArrayList<>();
    private OptionsPickerView pvOptions;

    /**
     * Joins the three chosen names with no separator; a level whose index is past its list adds ""
     * instead. For example, options (2, 0, 5) give the name of province 2, then its first city,
     * then that city's sixth district.
     */
    private OptionsPickerView.OnOptionsSelectListener mOnOptionsSelectListener = (options1, options2, options3) -> {
        String tx1 = "";
        if(null != item1 && options1 < item1.size()){
            tx1 = item1.get(options1).getPickerViewText();
        }
        String tx2 = "";
        if(null != item2 && options2 < item2.get(options1).size()){
            tx2 = item2.get(options1).get(options2).getPickerViewText();
        }
        String tx3 = "";
        if(null != item3 && options3 < item3.get(options1).get(options2).size()){
            tx3 = item3.get(options1).get(options2).get(options3).getPickerViewText();
        }
        tvArea.setText(tx1 + tx2 + tx3);
    };

    @Override
    public int getPageId() {
        // Returns 34 when editing an existing address and 33 when adding, so the answer depends on
        // initView having already set mAddress.
        return mAddress != null?34:33;
    }

    @Override
    protected void init() {
        // The Save menu action runs the same validation and request path as the leave dialog.
        setTextMenu(R.string.save, v -> submit());
        initView();
        initListener();
        loadData();
    }

    protected void initView() {
        // The extra key is the simple class name; when the extra is absent, mAddress stays null
        // and the screen works in add mode.
        mAddress = (Address) getIntent().getSerializableExtra(Address.class.getSimpleName());
        if (mAddress != null) {
            setTitle(R.string.edit_invoice_address);
            setModifyData();
        } else {
            setTitle(R.string.add_invoice_address);
        }
    }

    private void initListener() {
        pvOptions = new OptionsPickerView(this);
        pvOptions.setOnoptionsSelectListener(mOnOptionsSelectListener);
        // This listener is registered after initView, so setChecked in setModifyData does not pass
        // through it; that is why setModifyData assigns checkedState itself.
        switchDefault.setOnCheckedChangeListener((compoundButton, b) -> checkedState = b?1:0);
        // The toolbar back arrow goes through the unsaved-changes check instead of finishing
        // directly.
        setNavigation(view -> exit());
    }

    private void exit() {
        String nameString = etName.getText().toString().trim();
        String phoneString = etPhone.getText().toString().trim();
        String areaString = tvArea.getText().toString().trim();
        String infoString = etAddress.getText().toString().trim();
        boolean isUpdate;
        if (mAddress != null) {
            // In edit mode, the form counts as changed if any trimmed field or the default flag
            // differs from the loaded address.
            isUpdate = !(nameString.equals(mAddress.getName()) && phoneString.equals(mAddress.getMobile()) && areaString.equals(mAddress.getArea())
                    && infoString.equals(mAddress.getAddr()) && checkedState == mAddress.getCheckedstate());
        } else {
            // In add mode, any non-empty field or the switch turned on counts as a change; if all
            // fields are blank and the switch is off, the screen finishes at once.
            isUpdate = !(StringUtils.isEmpty(nameString) && StringUtils.isEmpty(phoneString) && StringUtils.isEmpty(areaString)
                    && StringUtils.isEmpty(infoString) && checkedState != 1);
        }

        if (isUpdate) {
            // The format string gets the usual_address text inserted to build the prompt.
            String tips = getResources().getString(R.string.format_update_exit_tips);
            String addressTips = getResources().getString(R.string.usual_address);
            new OperationDialog(this)
                    .setMessage(String.format(tips, addressTips))
                    .setPositiveButton(R.string.no)
                    .setNegativeButton(R.string.yes)
                    .setOnBtnClickListener(v -> finish(), v -> submit())
                    .setCancelable(true);
        } else {
            finish();
        }
    }

    protected void loadData() {
        // Region lists are read on a worker thread. item1 is assigned after item2 and item3 are
        // filled, so showPickerView finds either no lists or all of them.
        new Thread(() -> {
            if (null != item1 && null != item2 && null != item3) {
                return;
            }
            //获取省
            ArrayList<RegionInfo> provinces = (ArrayList<RegionInfo>) RegionDAO.getProvenceOrCity(InvoiceNewAddressActivity.this, 1);
            //遍历省获取市
            for (RegionInfo info : provinces) {
                // One city list is added per province, in province order, so item2 lines up index
                // for index with the provinces.
                item2.add((ArrayList<RegionInfo>) RegionDAO.getProvenceOrCityOnParent(InvoiceNewAddressActivity.this, info.getId()));
            }

            //遍历市获取区
            for (ArrayList<RegionInfo> twos : item2) {
                // One district list per city, in the same order as that province's city list.
                ArrayList<ArrayList<RegionInfo>> threes = new ArrayList<>();
                for (RegionInfo info : twos) {
                    threes.add((ArrayList<RegionInfo>) RegionDAO.getProvenceOrCityOnParent(InvoiceNewAddressActivity.this, info.getId()));
                }
                item3.add(threes);
            }
            item1 = provinces;
        }).start();
    }

    @OnClick(R.id.layout_area)
    public void onClicl(View v) {
        // Only the area row is bound to this handler; it opens the region picker.
        switch (v.getId()) {
            case R.id.layout_area:
                showPickerView();
                break;
        }
    }

    private void submit() {
        // Checks run in order: name, phone, area, then address; the first failure shows a toast,
        // focuses the field where it can, and stops the save.
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            ToastUtils.show(InvoiceNewAddressActivity.this, getResources().getString(R.string.common_toast_name));
            etName.requestFocus();
            return;
        }

        // The trimmed phone must pass StringUtils.isMobileNO, not just be non-empty.
        if (!StringUtils.isMobileNO(etPhone.getText().toString().trim())) {
            ToastUtils.show(InvoiceNewAddressActivity.this, getResources().getString(R.string.common_toast_phone_error));
            etPhone.requestFocus();
            return;
        }

        // The area is a picker-filled TextView, so no focus is requested here.
        if (TextUtils.isEmpty(tvArea.getText().toString().trim())) {
            ToastUtils.show(InvoiceNewAddressActivity.this, getResources().getString(R.string.common_toast_area));
            return;
        }

        if (TextUtils.isEmpty(etAddress.getText().toString().trim())) {
            ToastUtils.show(InvoiceNewAddressActivity.this, getResources().getString(R.string.common_toast_addr));
            etAddress.requestFocus();
            return;
        }

        // The presence of mAddress picks between creating a record and updating one.
        if (mAddress == null) {
            addByAddress();
        } else {
            updateByAddress();
        }
    }

    private void setModifyData() {
        //默认地址0否,1：是
        checkedState = mAddress.getCheckedstate();
        switchDefault.setChecked(mAddress.getCheckedstate()==1);
        //收件人姓名
        etName.setText(mAddress.getName());
        // Puts the cursor at the end of the prefilled name.
        etName.setSelection(mAddress.getName().length());
        //收件人手机号
        etPhone.setText(mAddress.getMobile());
        //所在地区
        tvArea.setText(mAddress.getArea());
        //详细地址
        etAddress.setText(mAddress.getAddr());
    }

    private void addByAddress() {
        String area = tvArea.getText().toString().trim();
        String addr = etAddress.getText().toString().trim();
        String name = etName.getText().toString().trim();
        String mobile = etPhone.getText().toString().trim();

        RetrofitUtils.create(AddressService.class).addByAddress(area, addr, name, mobile, checkedState)
                .compose(IoMainTransformer.create(this))
                .compose(ProgressTransformer.create(this, getResources().getString(R.string.in_submit)))
                .subscribe(model -> {
                    // The server's message is shown whether or not the request succeeded; only on
                    // success does the screen return its result and close.
                    ToastUtils.show(InvoiceNewAddressActivity.this, model.getErr_msg());
                    if (model.isSuccessful()) {
                        Intent intent1 = new Intent();
                        intent1.putExtra("isUpData", true);
                        setResult(123, intent1);
                        finish();
                    }
                }, throwable -> ToastUtils.show(this, getResources().getString(R.string.query_search_network)));
    }

    private void updateByAddress() {
        int id = mAddress.getId();
        String area = tvArea.getText().toString().trim();
        String addr = etAddress.getText().toString().trim();
        String name = etName.getText().toString().trim();
        String mobile = etPhone.getText().toString().trim();
        // Sends the stored id of the address being edited along with the trimmed field values.
        RetrofitUtils.create(AddressService.class).updateAddressInfo(id, area, addr, name, mobile, checkedState, 1)
                .compose(IoMainTransformer.create(this))
                .compose(ProgressTransformer.create(this, "正在提交..."))
                .subscribe(model -> {
                    ToastUtils.show(InvoiceNewAddressActivity.this, model.getErr_msg());
                    if (model.isSuccessful()) {
                        Intent intent1 = new Intent();
                        intent1.putExtra("isUpData", true);
                        // Result code 124 lets the caller tell an update from an add, which uses
                        // 123.
                        setResult(124, intent1);
                        finish();
                    }
                }, throwable -> ToastUtils.show(this, getResources().getString(R.string.query_search_network)));
    }

    private void showPickerView() {
        // region data is loaded on a background thread and may not be ready yet
        if (item1 == null || item1.isEmpty() || item2.isEmpty() || item3.isEmpty()) {
            return;
        }
        //收起软键盘
        softIsAlive(false);
        pvOptions.setTitle("选择城市");
        pvOptions.setPicker(item1, item2, item3, true);
        pvOptions.setCyclic(false, false, false);
        // The picker always opens at the first province, city and district, not at the area
        // already shown.
        pvOptions.setSelectOptions(0, 0, 0);
        pvOptions.show();
    }

    /**
     * When true, toggles the soft keyboard; when false, hides it using the window token. Nothing
     * happens while the decor view is not yet created.
     */
    private void softIsAlive(boolean alive) {
        View v = getWindow().peekDecorView();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (alive) {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first closes an open picker and only leaves the screen when no picker is
        // showing.
        if (KeyEvent.KEYCODE_BACK == keyCode && pvOptions.isShowing()) {
            pvOptions.dismiss();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.invoice_new_add_activity;
    }
}
