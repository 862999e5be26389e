/*
 * Shows one invoice's details read-only. newInstance stores the InvoiceInfoBean in the argument
 * Bundle, keyed by the bean class's simple name. onCreateView inflates the layout and binds the
 * annotated views, then onActivityCreated reads the bean back under that same key and setInfo
 * fills the views. setInfo needs the views already bound, which holds because onCreateView runs
 * before onActivityCreated. The four remaining overrides each call super and then pass the
 * lifecycle or visibility change to VdsAgent.
 */
package com.elrevex.atourlife.activity.personalCenter.invoice;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.bean.InvoiceInfoBean;
import com.elrevex.atourlife.enums.InvoiceEnum;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 发票
 */
@Instrumented
public class InvoiceDetailFragment extends Fragment {

    @BindView(R.id.myinvoce_detail_invoice_type_text)
    TextView mInvoiceType;
    @BindView(R.id.myinvoce_detail_name_text)
    TextView mNameText;
    @BindView(R.id.myinvoce_detail_credit_text)
    TextView mCreditText;//纳税人识别号
    @BindView(R.id.myinvoce_detail_register_address_text)
    TextView mCampanyAddress;//注册地址
    @BindView(R.id.myinvoce_detail_company_phone_text)
    TextView mCampanyPhone;
    @BindView(R.id.myinvoce_detail_bank_name_text)
    TextView mBankName;
    @BindView(R.id.myinvoce_detail_bank_account_text)
    TextView mBankAcc;
    /**
     * Holds the extra rows (registered address, phone, bank name, account), which are shown only
     * for type 2.
     */
    @BindView(R.id.layout_added_value_tax)
    LinearLayout layoutAddedValueTax;

    /**
     * @param bean 发票信息
     */
    public static InvoiceDetailFragment newInstance(InvoiceInfoBean bean) {

        Bundle args = new Bundle();
        // The key is the bean class's simple name, the same key onActivityCreated reads.
        args.putSerializable(InvoiceInfoBean.class.getSimpleName(), bean);
        InvoiceDetailFragment fragment = new InvoiceDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_invoice_detail, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null bean, for example when no bean was passed to newInstance, leaves every view at
        // its layout default.
        InvoiceInfoBean infoBean = (InvoiceInfoBean) getArguments().getSerializable(InvoiceInfoBean.class.getSimpleName());
        if (infoBean != null) {
            setInfo(infoBean);
        }

    }

    private void setInfo(InvoiceInfoBean infoBean) {

        // Type 2 both reveals the extra block and gives the type label the first color. Any other
        // type hides the block and uses the second color.
        layoutAddedValueTax.setVisibility(infoBean.getType() == 2 ? View.VISIBLE : View.GONE);
        mInvoiceType.setTextColor(infoBean.getType() == 2 ? ContextCompat.getColor(getContext(), R.color.color_7c7358) : ContextCompat.getColor(getContext(), R.color.color_a7a7a7));
        mNameText.setText(infoBean.getName());
        // InvoiceEnum supplies the label text for the numeric type.
        mInvoiceType.setText(InvoiceEnum.getName(infoBean.getType()));
        mCreditText.setText(infoBean.getRecognitionCode());
        if (infoBean.getType() == 2) {//增票额外的信息
            mCampanyAddress.setText(infoBean.getAddress());
            mCampanyPhone.setText(infoBean.getTelephone());
            mBankName.setText(infoBean.getBank());
            mBankAcc.setText(infoBean.getAccount());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
