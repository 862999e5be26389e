/*
 * Dialog fragment that hosts an InvoiceDetailFragment for one InvoiceInfoBean. newInstance stores
 * the bean in the arguments bundle under the class's simple name. onActivityCreated reads it back
 * under the same key and adds the child fragment into the inflated layout's container.
 */
package com.elrevex.atourlife.activity.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.personalCenter.invoice.InvoiceDetailFragment;
import com.elrevex.atourlife.bean.InvoiceInfoBean;

/**
 * 发票详情的dialog
 */
public class InvoiceDetailDialogFragment extends DialogFragment {

    public static InvoiceDetailDialogFragment newInstance(InvoiceInfoBean invoiceInfoBean) {

        InvoiceDetailDialogFragment fragment = new InvoiceDetailDialogFragment();
        Bundle args = new Bundle();
        // Arguments in the bundle survive fragment recreation, unlike constructor parameters.
        args.putSerializable(InvoiceInfoBean.class.getSimpleName(), invoiceInfoBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar; a theme of 0 keeps the default dialog theme.
        setStyle(android.support.v4.app.DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.invoice_detail_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        InvoiceInfoBean invoiceInfoBean = (InvoiceInfoBean) getArguments().getSerializable(InvoiceInfoBean.class.getSimpleName());
        // The child is added only on first creation, because after recreation the child fragment
        // manager restores the existing child and adding again would duplicate it. A missing bean
        // leaves the container empty.
        if (invoiceInfoBean != null && savedInstanceState == null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.add(R.id.layout_fragment, InvoiceDetailFragment.newInstance(invoiceInfoBean));
            ft.commit();
        }
    }
}
