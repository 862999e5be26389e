/*
 * Lists the user's saved addresses with pull-to-refresh and hands row actions to AddressManager.
 * initView inflates the layout, binds the views and builds the adapter; initData creates the
 * AddressManager, shows the spinner and loads the list. Tapping a row opens
 * InvoiceNewAddressActivity for editing. Tapping the default checkbox asks the manager to make
 * that address the default, and a long press asks it to delete the address. A delete, or result
 * 123 or 124 from the edit screen, reloads the list, while a change of default updates the loaded
 * rows in place.
 */
package com.elrevex.atourlife.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.invoice.InvoiceNewAddressActivity;
import com.elrevex.atourlife.api.AddressService;
import com.elrevex.atourlife.bean.Address;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.core.AddressManager;
import com.elrevex.atourlife.fragment.base.BaseFragment;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.AtourUtils;
import com.elrevex.atourlife.utils.StringUtils;
import com.elrevex.atourlife.view.AtourEmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class MyAddressFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AddressManager.AddressReqCallback {

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;


    /**
     * Returned by ButterKnife.bind and used in onDestroyView to null the bound views.
     */
    Unbinder unbinder;
    private BaseQuickAdapter<Address, BaseViewHolder> mAdapter;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.my_address_fragment, container, false);
        unbinder = ButterKnife.bind(this, root);

        swipeLayout.setOnRefreshListener(this);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        swipeLayout.setColorSchemeColors(getResources().getIntArray(R.array.swipeRefreshColors));
        initAdapter();

        return root;
    }

    @Override
    protected void initData() {
        // The listener built in initAdapter reads this field only when a row is pressed, so it
        // must be set before the first tap.
        addressManager = new AddressManager(getContext(), this);
        // Shown by hand for the first load, since no pull gesture started it; onComplete or
        // onError hides it.
        swipeLayout.setRefreshing(true);
        refreshData();
    }

    /**
     * The manager gets this fragment as its callback, so its results arrive in deleteSuccess,
     * setDefaultSuccess and setDefaultError.
     */
    private AddressManager addressManager;


    private void initAdapter() {
        // Starts with null data; the rows come from setNewData in refreshData.
        mAdapter = new BaseQuickAdapter<Address, BaseViewHolder>(R.layout.my_address_recycle_item, null) {
            @Override
            protected void convert(BaseViewHolder helper, Address address) {

                // The name and mobile are joined by format_space; an empty mobile becomes an empty
                // string instead of being passed to replacePhone. The area and address are joined
                // by format_address_merge. The two child ids registered at the end are the ones
                // onItemChildClick switches on.
                helper.setText(R.id.tv_name_mobile, String.format(getResources().getString(R.string.format_space), address.getName(), StringUtils.isEmpty(address.getMobile()) ? "" : StringUtils.replacePhone(address.getMobile())))
                        .setText(R.id.tv_address, String.format(getResources().getString(R.string.format_address_merge), address.getArea(), address.getAddr()))
                        //默认地址（checkedstate 为 1）显示为已选中
                        .setText(R.id.cb_set_default, address.getCheckedstate() == 1 ? getResources().getString(R.string.default_address) : getResources().getString(R.string.set_default))
                        .setChecked(R.id.cb_set_default, address.getCheckedstate() == 1)

                        .addOnClickListener(R.id.layout_address)
                        .addOnClickListener(R.id.cb_set_default);
            }
        };
        mAdapter.openLoadAnimation();
        rvList.setAdapter(mAdapter);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // A single touch listener handles both a long press on a whole row, which deletes it, and
        // clicks on the child views registered in convert.
        rvList.addOnItemTouchListener(new OnItemLongClickListener() {
            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Deletes at once with no confirmation here; the list then reloads through
                // deleteSuccess.
                addressManager.delete(mAdapter.getItem(position));
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                Address address = mAdapter.getItem(position);

                switch (view.getId()) {
                    case R.id.layout_address:
                        Intent addressIntent = new Intent(getContext(), InvoiceNewAddressActivity.class);
                        Bundle addressBundle = new Bundle();
                        // The Address is stored under its class's simple name as the key, so the
                        // edit screen must read it with that same key.
                        addressBundle.putSerializable(Address.class.getSimpleName(), address);
                        addressIntent.putExtras(addressBundle);
                        // Request code 100 is the one that onActivityResult checks.
                        startActivityForResult(addressIntent, 100);
                        break;
                    case R.id.cb_set_default:
                        // The checkbox is not updated here. setDefaultSuccess rewrites every row's
                        // state, or setDefaultError redraws the old one.
                        addressManager.setDefault(address);
                        break;
                    default:
                        break;
                }
            }
        });


    }

    private void refreshData() {
        RetrofitUtils.create(AddressService.class)
                .GetAddressList()
                .compose(IoMainTransformer.<ApiModel<List<Address>>>create(this))
                .subscribe(new Observer<ApiModel<List<Address>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApiModel<List<Address>> listApiModel) {
                        // Any successful result, even a null or empty one, replaces the adapter
                        // data, and the empty view is rebuilt each time; an unsuccessful result
                        // changes nothing.
                        if (listApiModel.isSuccessful()) {
                            List<Address> listAddress = listApiModel.getResult();
                            mAdapter.setNewData(listAddress);
                            setEmptyView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Null-checked because onDestroyView's unbind() sets swipeLayout to null,
                        // and the request may still be running then.
                        if (swipeLayout != null && swipeLayout.isRefreshing()) {
                            swipeLayout.setRefreshing(false);
                        }
                        setEmptyView();
                    }

                    @Override
                    public void onComplete() {
                        if (swipeLayout != null && swipeLayout.isRefreshing()) {
                            swipeLayout.setRefreshing(false);
                        }
                    }
                });

    }

    private void setEmptyView() {
        // A new empty view is built on each call. It gets the offline icon and message when there
        // is no network, and the no-address ones otherwise.
        AtourEmptyView emptyView = new AtourEmptyView(getContext());
        if (!AtourUtils.isNetworkConnected(getActivity())) {
            emptyView.setErrorIcon(R.drawable.icon_hotel_wifi);
            emptyView.setErrorMsg(getResources().getString(R.string.query_search_network));
        } else {
            emptyView.setErrorIcon(R.drawable.often);
            emptyView.setErrorMsg(getResources().getString(R.string.address_null));
        }
        mAdapter.setEmptyView(emptyView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call swipeLayout is null, which is why the request callbacks check it.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 100:
                // Both result codes reload the list; any other result from the edit screen, such
                // as a cancel, leaves the list as it is.
                if (resultCode == 123) {
                    refreshData();
                } else if (resultCode == 124) {
                    refreshData();
                }
                break;
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void deleteSuccess() {
        refreshData();
    }

    @Override
    public void setDefaultSuccess(int addressId) {
        // Only the loaded rows are updated, with no reload. For example, rows with ids 5, 7 and 9
        // and an addressId of 7 end up with checkedstate 0, 1 and 0.
        for (Address address : mAdapter.getData()) {
            //标记新的默认地址，其他地址取消默认状态
            address.setCheckedstate(addressId == address.getId() ? 1 : 0);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setDefaultError() {
        // No data changes here. Redrawing makes each checkbox show its row's checkedstate again,
        // which undoes the visual toggle from the tap.
        mAdapter.notifyDataSetChanged();
    }
}
