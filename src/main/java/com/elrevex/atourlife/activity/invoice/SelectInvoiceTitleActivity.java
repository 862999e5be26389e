/*
 * Lets the user turn invoicing on or off for an order and pick one saved invoice title, then
 * returns the choice to the calling screen. The switch reports the choice to the server through
 * setNeedInvoice, and once turning it on succeeds, refreshData loads the saved titles into the
 * adapter. The adapter's convert marks the row matching selectedInvoiceInfoBean, or the server's
 * default row when nothing was passed in, and records its position in currentItem. Row taps and
 * the navigation button end in finishSaveData, which returns result code 134, or in a bare finish
 * when there is no row; the add and edit screens report back through onActivityResult under
 * request code 100.
 */
package com.elrevex.atourlife.activity.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.activity.dialog.OperationDialog;
import com.elrevex.atourlife.api.InvoiceService;
import com.elrevex.atourlife.bean.Address;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.InvoiceInfoBean;
import com.elrevex.atourlife.bean.InvoiceSelectBean;
import com.elrevex.atourlife.enums.InvoiceCollectionMode;
import com.elrevex.atourlife.enums.InvoiceEnum;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.ProgressTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.AtourUtils;
import com.elrevex.atourlife.utils.StringUtils;
import com.elrevex.atourlife.utils.ToastUtils;
import com.elrevex.atourlife.view.AtourEmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class SelectInvoiceTitleActivity extends BaseActivity {
    @BindView(R.id.select_invoice_is_title)
    TextView selectInvoiceIsTitle;
    @BindView(R.id.select_invoice_is_choose)
    SwitchCompat selectInvoiceIsChoose;
    @BindView(R.id.btn_add_invoice)
    Button btnAddInvoice;
    @BindView(R.id.layout_rv)
    RelativeLayout layoutRv;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Rows are InvoiceInfoBean items; it starts with no data until refreshData supplies the server
     * list.
     */
    private BaseQuickAdapter<InvoiceInfoBean, BaseViewHolder> mAdapter;
    // 选中的发票信息
    private InvoiceInfoBean selectedInvoiceInfoBean;
    /**
     * Row-click handler kept in a field so the navigation button can replay a click on
     * currentItem.
     */
    private BaseQuickAdapter.OnItemClickListener lisenter;
    /**
     * Adapter position of the last row drawn as selected; it stays 0 until convert meets a
     * selected row, so the first row is the fallback.
     */
    int currentItem= 0;

    @Override
    protected void init() {
        // A bean passed by the caller under the class's simple name is the earlier choice; null
        // means none was made.
        selectedInvoiceInfoBean = (InvoiceInfoBean) getIntent().getSerializableExtra(InvoiceInfoBean.class.getSimpleName());
        setTitle(R.string.invoice);
        // The adapter must exist before initData, because setChecked(true) there can fire
        // onChecked, which reaches mAdapter through refreshData.
        initAdapter();
        initListener();
        initData();
    }

    protected void initData(){
        // With an earlier choice, checking the switch shows the list and reports need=1 to the
        // server. Without one the switch is left as it is, so no list is loaded here and the add
        // button is hidden.
        if (selectedInvoiceInfoBean != null) {
                selectInvoiceIsChoose.setChecked(true);
        }else {
                selectInvoiceIsTitle.setText(getResources().getString(R.string.hotel_invoice_title_no));
                btnAddInvoice.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        setNavigation(view->{
            // With no selection yet but a row at currentItem, save directly; otherwise replay a
            // click on currentItem, which selects that row and saves, or just finishes when
            // getItem yields null.
            if (selectedInvoiceInfoBean == null && mAdapter.getItem(currentItem) != null) {
                finishSaveData();
            } else {
                // Null adapter and view are enough here because lisenter reads only the position.
                lisenter.onItemClick(null,null,currentItem);
            }
        });
    }

    private void initAdapter() {
        mAdapter = new BaseQuickAdapter<InvoiceInfoBean, BaseViewHolder>(R.layout.invoice_recycle_item, null) {
                      @Override
            protected void convert(BaseViewHolder helper, InvoiceInfoBean item) {
                // A bean from the caller wins and is matched by invoice id. Otherwise the row
                // flagged checkedState 1 is selected and becomes selectedInvoiceInfoBean, so later
                // rows are then matched against it by id.
                boolean isSelected = false;
                if(selectedInvoiceInfoBean!=null){
                    isSelected = selectedInvoiceInfoBean.getInvoiceId() == item.getInvoiceId();
                }else {
                    isSelected = item.getCheckedState() == 1;
                    if(isSelected){
                        selectedInvoiceInfoBean = item;
                    }
                }
                if(isSelected){
                    // Remembered so the navigation button can replay a tap on this row.
                    currentItem = helper.getAdapterPosition();
                }
                int colorSelected = ContextCompat.getColor(SelectInvoiceTitleActivity.this, R.color.color_7c7358);
                int colorNormal = ContextCompat.getColor(SelectInvoiceTitleActivity.this, R.color.color_222222);
                String format_pickup_method = getResources().getString(R.string.format_pickup_method);
                String address = "";
                // Only express delivery with an address fills the address part; every other mode
                // formats the pickup text with an empty address.
                if(item.getAddressInfo()!=null && item.getGetType() == InvoiceCollectionMode.EXPRESS_DELIVER.getId()){
                    address = item.getAddressInfo().getArea() + item.getAddressInfo().getAddr();
                }
                // setGone shows a view when its flag is true: the identification code only when
                // non-empty, the default tag for checkedState 1, and the tick for the selected
                // row. Type 2 gets its own label colour, and the image is registered for child
                // clicks.
                helper.setText(R.id.vat_special_name, item.getName())
                        .setText(R.id.vat_special_company, String.format(getResources().getString(R.string.format_identify_number), item.getRecognitionCode()))
                        .setText(R.id.tv_pickup_method, String.format(format_pickup_method, InvoiceCollectionMode.getName(item.getGetType()), address))
                        .setText(R.id.vat_special_invoice, InvoiceEnum.getName(item.getType()))
                        .setTextColor(R.id.vat_special_invoice, ContextCompat.getColor(SelectInvoiceTitleActivity.this,item.getType()==2?R.color.color_d9a378:R.color.color_a6a6a6))
                        .setGone(R.id.vat_special_company, !StringUtils.isEmpty(item.getRecognitionCode()))
                        .setGone(R.id.tv_default, item.getCheckedState() == 1)
                        .setGone(R.id.iv_invoice_selected, isSelected)
                        .setBackgroundRes(R.id.layout_parent,isSelected?R.drawable.invoice_frame_pressed:R.drawable.invoice_frame_normal)
                        .setTextColor(R.id.vat_special_name,isSelected?colorSelected:colorNormal)
                        .setTextColor(R.id.vat_special_company,isSelected?colorSelected:colorNormal)
                        .addOnClickListener(R.id.vat_special_img);
            }
        };

        // A tap makes the row the selection and redraws so convert moves the highlight, then
        // returns it; a position with no row just closes without a result.
        lisenter = (adapter, view, position) -> {
            InvoiceInfoBean item = mAdapter.getItem(position);
            if (item != null) {
                selectedInvoiceInfoBean = item;
                mAdapter.notifyDataSetChanged();
                finishSaveData();
            }else {
                    finish();
            }
        };
        mAdapter.openLoadAnimation();
        rvList.setAdapter(mAdapter);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setNestedScrollingEnabled(false);
        mAdapter.setOnItemClickListener(lisenter);
        // Tapping a row's image opens the add screen with that row's bean for editing; its result
        // comes back under request code 100.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            InvoiceInfoBean item = mAdapter.getItem(position);
            if (view.getId() == R.id.vat_special_img) {
                Intent intent = new Intent(this, AddInvoiceTitleActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(InvoiceInfoBean.class.getSimpleName(), item);// 用Bundle携带数据
                intent.putExtras(bundle);
                startActivityForResult(intent, 100);
            }
        });
    }

    @OnCheckedChanged(R.id.select_invoice_is_choose)
    void onChecked() {
        // Turning the switch on shows the list and the add button and reports 1, reloading the
        // list only after the server accepts. Turning it off hides both and reports 0, and the
        // adapter keeps its rows.
        if (selectInvoiceIsChoose.isChecked()) {
            rvList.setVisibility(View.VISIBLE);
            selectInvoiceIsTitle.setText(getResources().getString(R.string.hotel_invoice_title_need));
            btnAddInvoice.setVisibility(View.VISIBLE);
            setNeedInvoice(1);
        } else {
            rvList.setVisibility(View.GONE);
            btnAddInvoice.setVisibility(View.GONE);
            selectInvoiceIsTitle.setText(getResources().getString(R.string.hotel_invoice_title_no));
            setNeedInvoice(0);
        }
    }

    @OnClick(R.id.btn_add_invoice)
    void onClick() {
        startActivityForResult(new Intent(this, AddInvoiceTitleActivity.class), 100);
    }

    /**
     * 是否需要发票
     *
     * @param isNeedInvoice 是否需要发票 1需要开发票 0不开发票
     */
    private void setNeedInvoice(int isNeedInvoice) {
        // A server-side failure shows the server's message; a thrown error shows a generic
        // request-failed text. The switch keeps its new state in both cases.
        RetrofitUtils.create(InvoiceService.class).setNeedInvoice(isNeedInvoice)
                .compose(IoMainTransformer.create(this))
                .compose(ProgressTransformer.create(this))
                .subscribe(model -> {
                    if (model.isSuccessful()) {
                        if (isNeedInvoice == 1) {
                            refreshData();
                        }
                    } else {
                        ToastUtils.show(this, model.getErr_msg());
                    }
                }, throwable -> {
                    ToastUtils.show(this, getResources().getString(R.string.request_failed));

                });
    }

    /**
     * Replaces the adapter data with the server's title list. A non-empty list is aligned to the
     * top; an empty or null list is centred so the empty view sits in the middle.
     */
    private void refreshData() {
        RetrofitUtils.create(InvoiceService.class).GetOrderInvoice()
                .compose(IoMainTransformer.create(this))
                .subscribe(new Observer<ApiModel<InvoiceSelectBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // While the request runs, a loading layout attached to rvList's parent
                        // stands in as the empty view.
                        mAdapter.setEmptyView(R.layout.loading_view, (ViewGroup) rvList.getParent());
                    }

                    @Override
                    public void onNext(ApiModel<InvoiceSelectBean> model) {
                        if (model.isSuccessful()) {
                            List<InvoiceInfoBean> beanList = model.getResult().getUserInvoiceEntityList();
                            if (beanList != null && beanList.size() > 0) {
                                mAdapter.setNewData(beanList);
                                layoutRv.setGravity(Gravity.TOP);
                            } else {
                                mAdapter.setNewData(beanList);
                                layoutRv.setGravity(Gravity.CENTER);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both error and completion install the final empty view, which the
                        // adapter shows only when it holds no rows.
                        setEmptyView();
                    }

                    @Override
                    public void onComplete() {
                        setEmptyView();
                    }
                });
    }

    /**
     * The icon and message depend on connectivity at this moment: offline shows the network
     * prompt, otherwise the no-invoice text.
     */
    private void setEmptyView() {
        AtourEmptyView emptyView = new AtourEmptyView(this);
        if (!AtourUtils.isNetworkConnected(this)) {
            emptyView.setErrorIcon(R.drawable.icon_hotel_wifi);
            emptyView.setErrorMsg(getResources().getString(R.string.query_search_network));
        } else {
            emptyView.setErrorIcon(R.drawable.often);
            emptyView.setErrorMsg(getResources().getString(R.string.invoice_null));
        }
        mAdapter.setEmptyView(emptyView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results under code 100: 108 carries an Address applied to the current selection, 138
        // reloads the list, and 133 carries a newly added bean.
        if (requestCode == 100) {//选择返回
            if (resultCode == 108) {
                //添加地址返回
                setAddress((Address) data.getSerializableExtra(Address.class.getSimpleName()));
            } else if (resultCode == 138) {
                refreshData();
            } else if (resultCode == 133) {
                //添加发票返回
                InvoiceInfoBean bean = (InvoiceInfoBean) data.getSerializableExtra(InvoiceInfoBean.class.getSimpleName());
                if (bean != null) {
                    selectedInvoiceInfoBean = bean;
                    // The new bean becomes the selection, and convert matches it by invoice id, so
                    // it is drawn highlighted; top gravity because the list is no longer empty.
                    mAdapter.addData(bean);
                    mAdapter.notifyDataSetChanged();
                    layoutRv.setGravity(Gravity.TOP);
                }
            }
        }
    }

    @Override
    public int getPageId() {
        return 29;
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.select_invoice_title_activity;
    }

    /**
     * 保存选中的发票并返回结果
     */
    private void finishSaveData() {
        // With the switch off, result 134 goes back with no data. With it on but nothing selected,
        // a confirm dialog is built whose positive button returns 134 with no data and whose
        // negative button does nothing.
        if (selectInvoiceIsChoose.isChecked()) {
            if (selectedInvoiceInfoBean == null) {
                new OperationDialog(this)
                        .setMessage(R.string.write_order_invoice_empty)
                        .setPositiveButton(R.string.confirm)
                        .setNegativeButton(R.string.cancel)
                        .setOnBtnClickListener(view -> {
                            setResult(134);
                            finish();
                        }, view -> {

                        })
                        .setCancelable(true);
                return;
            }
            Address address = selectedInvoiceInfoBean.getAddressInfo();
            // Express delivery needs an address: with one it falls through to save, without one it
            // toasts and stays. Other pickup modes pass unchecked.
            if (selectedInvoiceInfoBean.getGetType() == InvoiceCollectionMode.EXPRESS_DELIVER.getId() && address != null) {
            } else if (selectedInvoiceInfoBean.getGetType() == InvoiceCollectionMode.EXPRESS_DELIVER.getId()) {
                ToastUtils.show(this, "邮寄地址为空，请重新选择");
                return;
            }
            // The chosen bean goes back under the class's simple name, the same key init reads the
            // incoming choice from.
            Intent intent = new Intent(this, SelectInvoiceTitleActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(InvoiceInfoBean.class.getSimpleName(), selectedInvoiceInfoBean);
            intent.putExtras(bundle);
            setResult(134, intent);
        } else {
            setResult(134);
        }
        finish();
    }

    /**
     * 设置收件地址
     */
    private void setAddress(Address address) {
        // Sets the selection's pickup type to 3 and copies the recipient's phone and name and the
        // joined area and address text into it; a selection must already exist.
        selectedInvoiceInfoBean.setGetType(3);
        selectedInvoiceInfoBean.setRecipientsMobile(address.getMobile());
        selectedInvoiceInfoBean.setRecipientsName(address.getName());
        selectedInvoiceInfoBean.setGetAddress(address.getArea() + address.getAddr());
    }
}
