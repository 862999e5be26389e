/*
 * Hosts InvoiceDetailFragment for the invoice passed in the launching Intent. init reads the
 * InvoiceInfoBean stored under the bean class's simple name. It adds the fragment to
 * layout_fragment only when a bean is present and the container holds no fragment yet.
 */
package com.elrevex.atourlife.activity.personalCenter.invoice;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.bean.InvoiceInfoBean;

public class MyInvoiceDetailActivity extends BaseActivity {
    @Override
    protected int provideRootLayout() {
        return R.layout.myinvoice_detail_activity;
    }

    @Override
    protected void init() {
        setTitle(R.string.invoice_detail);
        Intent intent = getIntent();
        InvoiceInfoBean infoBean = (InvoiceInfoBean) intent.getSerializableExtra(InvoiceInfoBean.class.getSimpleName());
        // Without a bean nothing is added, and the container stays empty under the title.
        if (infoBean != null && getSupportFragmentManager().findFragmentById(R.id.layout_fragment) == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // add rather than replace: the fragment is added only while the container is empty,
            // so a restored fragment is kept.
            ft.add(R.id.layout_fragment, InvoiceDetailFragment.newInstance(infoBean));
            ft.commit();
        }

    }


    @Override
    public int getPageId() {
        return 37;
    }
}
