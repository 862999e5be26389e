/*
 * Lets the user pick an invoice delivery address from the list returned by AddressService and
 * returns it to the caller. init reads a preselected id from the intent, sets up the adapter and
 * starts a fetch. convert marks the selected row and records it in selectByAddress, which
 * finishButton then puts into the result. Row taps change addressId and rebind the list, and long
 * presses delete through AddressManager. The edit icon and the add-address view both open
 * InvoiceNewAddressActivity with request code 100, and result codes 123 or 124 from it cause the
 * list to be fetched again.
 */
package com.elrevex.atourlife.activity.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.api.AddressService;
import com.elrevex.atourlife.bean.Address;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.core.AddressManager;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.StringUtils;
import com.elrevex.atourlife.utils.ToastUtils;
import com.elrevex.atourlife.view.AtourEmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class InvoiceAddressActivity extends BaseActivity implements AddressManager.AddressReqCallback {

    @BindView(R.id.tv_invoice_address)
    TextView tvInvoiceAddress;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private BaseQuickAdapter<Address, BaseViewHolder> mAdapter;
    private AddressManager addressManager;
    /**
     * Id of the row to show as chosen. A value of 0 means nothing was chosen, and then the address
     * whose checkedstate is 1 counts as selected.
     */
    private int addressId;
    /**
     * Filled in only as selected rows are bound, so it holds the last bound row that matched and
     * stays null until such a row has been drawn.
     */
    private Address selectByAddress;

    @Override
    protected int provideRootLayout() {
        return R.layout.invoice_address_activity;
    }

    @Override
    protected void init() {
        setTitle(R.string.hotel_invoice_address_common);
        setTextMenu(R.string.finish, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finishButton();
            }
        });
        // Passing the field as the default keeps 0 when the caller sent no "id" extra.
        addressId = getIntent().getIntExtra("id", addressId);
        // The activity is both the context and the callback, so delete results come back through
        // deleteSuccess below.
        addressManager = new AddressManager(this, this);
        initAdatper();
        refreshData();
    }

    private void initAdatper() {
        mAdapter = new BaseQuickAdapter<Address, BaseViewHolder>(R.layout.common_address_recycle_item, null) {
            @Override
            protected void convert(BaseViewHolder helper, Address item) {
                // Example: with addressId 0 and rows whose checkedstate is 0, 1, 0, only the
                // second row is selected. After a tap on the third row, say id 57, addressId
                // becomes 57 and only that row matches, because the default rule applies only
                // while addressId is 0.
                boolean isSelected = addressId == item.getId() || (addressId == 0 && item.getCheckedstate() == 1);
                if (isSelected) {
                    selectByAddress = item;
                }
                // A missing mobile becomes an empty string so the format below never receives
                // null; any other number passes through StringUtils.replacePhone.
                String phone = StringUtils.isEmpty(item.getMobile()) ? "" : StringUtils.replacePhone(item.getMobile());
                String nameMobileFormat = getResources().getString(R.string.format_space);
                String addressFormat = getResources().getString(R.string.format_address_merge);
                // The check box uses the full selection rule, while view_selected depends only on
                // an exact id match, so a default address chosen because addressId is 0 is checked
                // without that marker. tv_default follows checkedstate alone. addOnClickListener
                // routes taps on iv_edit to onItemChildClick instead of onItemClick.
                helper.setText(R.id.tv_name_mobile, String.format(nameMobileFormat, item.getName(), phone))
                        .setText(R.id.tv_address, String.format(addressFormat, item.getArea(), item.getAddr()))
                        .setChecked(R.id.cb_selected, isSelected)
                        .setGone(R.id.view_selected, addressId == item.getId())
                        .setGone(R.id.tv_default, item.getCheckedstate() == 1)
                        .addOnClickListener(R.id.iv_edit);

            }
        };
        mAdapter.openLoadAnimation();
        rvList.setAdapter(mAdapter);
        rvList.setLayoutManager(new LinearLayoutManager(this));

        // One touch listener serves long presses, row taps and child-view taps, and each reads the
        // row's Address from the adapter by position.
        rvList.addOnItemTouchListener(new OnItemLongClickListener() {
            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                final Address ens = mAdapter.getItem(position);
                // The delete request goes straight to AddressManager; on success it calls back
                // deleteSuccess, which reloads the list.
                addressManager.delete(ens);
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Address address = mAdapter.getItem(position);
                if (address != null) {
                    addressId = address.getId();
                    // The whole list is rebound so the old row loses its check and convert records
                    // the new row in selectByAddress.
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Address address = mAdapter.getItem(position);
                switch (view.getId()) {
                    // Only the edit icon is registered as a child click, so this is the only case.
                    // The current Address is passed under its class's simple name, the same key
                    // finishButton uses.
                    case R.id.iv_edit:
                        Intent addIntent = new Intent(InvoiceAddressActivity.this, InvoiceNewAddressActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(Address.class.getSimpleName(), address);
                        addIntent.putExtras(bundle);
                        startActivityForResult(addIntent, 100);
                        break;
                }
            }
        });

    }

    private void refreshData() {

        // Each call issues a fresh request, and the observer keeps no Disposable from onSubscribe.
        RetrofitUtils.create(AddressService.class)
                .GetAddressList()
                .compose(IoMainTransformer.create(this))
                .subscribe(new Observer<ApiModel<List<Address>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull ApiModel<List<Address>> apiModel) {
                        // An unsuccessful response leaves the current rows in place.
                        if (apiModel.isSuccessful()) {
                            List<Address> result = apiModel.getResult();
                            // An empty or null result clears the list.
                            mAdapter.setNewData(result);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The empty view is set on both failure and completion, so it is in place
                        // once loading ends, however the stream finishes.
                        mAdapter.setEmptyView(new AtourEmptyView(InvoiceAddressActivity.this));
                    }

                    @Override
                    public void onComplete() {
                        mAdapter.setEmptyView(new AtourEmptyView(InvoiceAddressActivity.this));
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both result codes from the editor trigger the same reload; any other code leaves the
        // list as it is.
        if (requestCode == 100) {
            if (resultCode == 123) {
                refreshData();
            } else if (resultCode == 124) {
                refreshData();
            }
        }

    }

    @OnClick(R.id.tv_invoice_address)
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.tv_invoice_address://新增地址
                Intent addIntent = new Intent(this, InvoiceNewAddressActivity.class);
                // Adding uses the same request code 100 as editing, so a new address also reloads
                // the list through onActivityResult.
                startActivityForResult(addIntent, 100);
                break;
        }
    }

    private void finishButton() {
        // Shows a toast instead of finishing when no row has been recorded as selected, for
        // example when the list is empty or right after the selection was deleted.
        if (selectByAddress==null){
            ToastUtils.show(this, getResources().getString(R.string.please_address));
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(Address.class.getSimpleName(), selectByAddress);
        intent.putExtras(bundle);
        // The caller receives result code 108 with the chosen Address stored under its class's
        // simple name.
        setResult(108, intent);
        this.finish();
    }

    @Override
    public void setDefaultSuccess(int id) {
    }

    @Override
    public void setDefaultError() {
    }

    @Override
    public void deleteSuccess() {
        // Clearing first ensures a deleted address cannot be returned; the reload then records
        // whichever row is selected as the rows are bound again.
        selectByAddress = null;
        refreshData();
    }

    @Override
    public int getPageId() {
        return 32;
    }
}
