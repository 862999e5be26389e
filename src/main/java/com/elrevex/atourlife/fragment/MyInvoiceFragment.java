/*
 * Shows the user's saved invoice titles in a pull-to-refresh list and lets them open, edit, delete
 * or mark one as the default. refreshData loads the list from InvoiceService into mAdapter. The
 * first load starts from initData, and later loads come from the swipe gesture, a finished delete,
 * or a return from the detail or edit screen under request code 100. Child taps on a row go to the
 * detail screen, the edit screen or setDefault, and a long press opens a confirmation dialog that
 * calls delete. Views are bound in initView and cleared in onDestroyView, so network callbacks
 * that arrive later must check swipeLayout for null.
 */
package com.elrevex.atourlife.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.elrevex.atourlife.activity.invoice.AddInvoiceTitleActivity;
import com.elrevex.atourlife.activity.personalCenter.invoice.MyInvoiceDetailActivity;
import com.elrevex.atourlife.api.InvoiceService;
import com.elrevex.atourlife.api.PersonService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.InvoiceInfoBean;
import com.elrevex.atourlife.enums.InvoiceEnum;
import com.elrevex.atourlife.fragment.base.BaseFragment;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.ProgressTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.AtourUtils;
import com.elrevex.atourlife.utils.StringUtils;
import com.elrevex.atourlife.utils.ToastUtils;
import com.elrevex.atourlife.view.AtourEmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.flyco.dialog.widget.NormalDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class MyInvoiceFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Returned by ButterKnife.bind in initView and released in onDestroyView, after which rvList
     * and swipeLayout are null.
     */
    Unbinder unbinder;

    /**
     * Holds the only copy of the invoice list: setDefault edits its items in place, and
     * refreshData replaces them wholesale.
     */
    private BaseQuickAdapter<InvoiceInfoBean, BaseViewHolder> mAdapter;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_invoice_fragment, container, false);
        // Binding must come before the next lines, which dereference swipeLayout and, through
        // initAdapter, rvList.
        unbinder = ButterKnife.bind(this, view);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(getResources().getIntArray(R.array.swipeRefreshColors));
        initAdapter();
        return view;
    }

    @Override
    protected void initData() {
        // setRefreshing(true) only shows the spinner and does not fire onRefresh, so the load is
        // started explicitly and the spinner is cleared in refreshData's callbacks.
        swipeLayout.setRefreshing(true);
        refreshData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls rvList and swipeLayout, so a request still in flight sees null, which
        // refreshData guards against.
        unbinder.unbind();
    }

    private void initAdapter() {
        // Starts with a null list, so rows appear only once refreshData calls setNewData.
        mAdapter = new BaseQuickAdapter<InvoiceInfoBean, BaseViewHolder>(R.layout.my_invoice_item, null) {
            @Override
            protected void convert(BaseViewHolder helper, InvoiceInfoBean item) {
                // Each row shows the name and the recognition code through a format string, and
                // the code line is gone when the code is empty. It also shows the InvoiceEnum type
                // name, coloured color_d9a378 for type 2 and color_a6a6a6 otherwise, and a
                // checkbox that is checked and labelled as default only when checkedState is 1.
                // The four child ids registered at the end are the ones onItemChildClick switches
                // on.
                helper.setText(R.id.vat_special_name, item.getName()).setText(R.id.vat_special_company, String.format(getResources().getString(R.string.format_identify_number), item.getRecognitionCode()))
                        .setText(R.id.cb_set_default, item.getCheckedState() == 1 ? getResources().getString(R.string.default_invoice) : getResources().getString(R.string.set_default)).setText(R.id.vat_special_invoice, InvoiceEnum.getName(item.getType())).setTextColor(R.id.vat_special_invoice, ContextCompat.getColor(getContext(), item.getType() == 2 ? R.color.color_d9a378 : R.color.color_a6a6a6)).setGone(R.id.vat_special_company, !StringUtils.isEmpty(item.getRecognitionCode()))
                        .setChecked(R.id.cb_set_default, item.getCheckedState() == 1)
                        .addOnClickListener(R.id.vat_special_name)
                        .addOnClickListener(R.id.vat_special_company)
                        .addOnClickListener(R.id.vat_special_img)
                        .addOnClickListener(R.id.cb_set_default);
            }
        };
        mAdapter.openLoadAnimation();
        rvList.setAdapter(mAdapter);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // One touch listener handles both long presses and child clicks, and position indexes into
        // mAdapter's data.
        rvList.addOnItemTouchListener(new OnItemLongClickListener() {
            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                InvoiceInfoBean invoiceInfoBean = mAdapter.getItem(position);
                // A long press does not delete at once; it only opens the confirmation dialog.
                deleteInvoice(invoiceInfoBean.getInvoiceId());
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent;
                Bundle bundle;
                InvoiceInfoBean invoiceInfoBean = mAdapter.getItem(position);
                // Name and company open the detail screen, and the image opens the add/edit title
                // screen. Both pass the whole bean under its simple class name with request code
                // 100, so onActivityResult can reload. The checkbox calls setDefault, and any
                // other id does nothing.
                switch (view.getId()) {
                    case R.id.vat_special_name:
                    case R.id.vat_special_company:
                        intent = new Intent(getContext(), MyInvoiceDetailActivity.class);
                        bundle = new Bundle();
                        bundle.putSerializable(InvoiceInfoBean.class.getSimpleName(), invoiceInfoBean);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 100);
                        break;
                    case R.id.vat_special_img:
                        intent = new Intent(getContext(), AddInvoiceTitleActivity.class);
                        bundle = new Bundle();
                        bundle.putSerializable(InvoiceInfoBean.class.getSimpleName(), invoiceInfoBean);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 100);
                        break;
                    case R.id.cb_set_default:
                        setDefault(invoiceInfoBean);
                        break;
                }
            }
        });
    }

    /**
     * Asks the server to make this invoice the default, then mirrors the result locally instead of
     * reloading the list.
     */
    private void setDefault(final InvoiceInfoBean invoiceInfoBean) {
        RetrofitUtils.create(PersonService.class).defaultInvoiceInfo(invoiceInfoBean.getInvoiceId())
                .toObservable()
                .compose(IoMainTransformer.<ApiModel>create(this))
                .subscribe(new Observer<ApiModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApiModel apiModel) {
                        if (apiModel.isSuccessful()) {
                            for (InvoiceInfoBean bean : mAdapter.getData()) {
                                // When ids are unique, exactly one row ends up with state 1: with
                                // ids 5, 7 and 9 and a tap on 7, the states become 0, 1, 0.
                                bean.setCheckedState(invoiceInfoBean.getInvoiceId() == bean.getInvoiceId() ? 1 : 0);
                            }
                        } else {
                            ToastUtils.show(getContext(), apiModel.getErr_msg());
                        }
                        // Redrawing rebinds every checkbox from checkedState, so after a failed
                        // call the tap's toggle is undone and the old default shows again.
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On an error the toast reads 设置失败 (setting failed), and the redraw again
                        // resets the checkboxes to their stored state.
                        ToastUtils.show(getContext(), "设置失败");
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shows a titleless two-button dialog: the first button (cancel) only dismisses, and the
     * second (delete) sends the delete request and then dismisses.
     */
    private void deleteInvoice(final int invoiceId) {
        final String cancel = getResources().getString(R.string.cancel);
        final String delete = getResources().getString(R.string.delete);
        int blue = ContextCompat.getColor(getContext(), R.color.color_2387fe);
        final NormalDialog dialog = new NormalDialog(getContext());
        dialog.content(getResources().getString(R.string.are_you_sure_to_delete))
                .style(NormalDialog.STYLE_TWO)
                .isTitleShow(false)
                .show();
        dialog.btnText(cancel, delete);
        dialog.btnTextColor(blue, blue);
        dialog.setOnBtnClickL(
                dialog::dismiss,
                () -> {
                    delete(invoiceId);
                    dialog.dismiss();
                });
    }

    private void delete(final int invoiceId) {
        // The request runs through IoMainTransformer and then ProgressTransformer, which is given
        // the text 正在操作... (operating...).
        RetrofitUtils.create(InvoiceService.class).DeleteInvoicelist(invoiceId, 2)
                .compose(IoMainTransformer.create(this))
                .compose(ProgressTransformer.create(this, "正在操作..."))
                .subscribe(apiModel -> {
                    if (apiModel.isSuccessful()) {
                        // Success reloads the whole list through onRefresh instead of removing the
                        // row locally, then shows the server's message. A failed response only
                        // shows that message, and a thrown error shows 删除失败 (delete failed).
                        onRefresh();
                        ToastUtils.show(getActivity(), apiModel.getErr_msg());
                    } else {
                        ToastUtils.show(getActivity(), apiModel.getErr_msg());
                    }
                }, throwable -> ToastUtils.show(getActivity(), "删除失败"));
    }

    /**
     * Fetches all invoices and replaces the adapter's data; an unsuccessful response leaves the
     * current rows in place and only stops the spinner.
     */
    private void refreshData() {
        RetrofitUtils.create(InvoiceService.class).GetInvoiceList()
                .toObservable()
                .compose(IoMainTransformer.<ApiModel<List<InvoiceInfoBean>>>create(this))
                .subscribe(new Observer<ApiModel<List<InvoiceInfoBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApiModel<List<InvoiceInfoBean>> listApiModel) {
                        // swipeLayout is null once the view has been unbound, so the spinner is
                        // stopped only while the view still exists.
                        if (swipeLayout != null && swipeLayout.isRefreshing()) {
                            swipeLayout.setRefreshing(false);
                        }
                        if (listApiModel.isSuccessful()) {
                            List<InvoiceInfoBean> data = listApiModel.getResult();
                            mAdapter.setNewData(data);
                            // Whether the result is null or has zero items, the empty view is set
                            // so the blank list explains itself.
                            if (data == null || data.size() == 0) setEmptyView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (swipeLayout != null && swipeLayout.isRefreshing()) {
                            swipeLayout.setRefreshing(false);
                        }
                        // Every error shows the empty view, and setEmptyView picks its message by
                        // checking connectivity at that moment.
                        setEmptyView();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds a fresh empty view on each call: offline gets the wifi icon and the network message,
     * and online gets the often icon and the invoice_null message.
     */
    private void setEmptyView() {
        AtourEmptyView emptyView = new AtourEmptyView(getContext());
        if (!AtourUtils.isNetworkConnected(getActivity())) {
            emptyView.setErrorIcon(R.drawable.icon_hotel_wifi);
            emptyView.setErrorMsg(getResources().getString(R.string.query_search_network));
        } else {
            emptyView.setErrorIcon(R.drawable.often);
            emptyView.setErrorMsg(getResources().getString(R.string.invoice_null));
        }
        mAdapter.setEmptyView(emptyView);
    }

    @Override
    public void onRefresh() {
        // Runs for the swipe gesture, where the spinner is already showing, and after a successful
        // delete.
        refreshData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used for both the detail and the edit screen. Only result codes
        // 0x85 and 0x8a reload the list; any other result keeps the current rows.
        if (requestCode == 100) {
            if (resultCode == 0x85) {
                refreshData();
            } else if (resultCode == 0x8a) {
                refreshData();
            }
        }
    }
}
