/*
 * Wraps a list of InvoiceInfoBean entries; the getter hands back the list reference itself, or
 * null if it was never filled.
 */
package com.elrevex.atourlife.bean;

import java.util.List;

/**
 * 下单时可选的发票抬头。
 */
public class InvoiceSelectBean {
    private List<InvoiceInfoBean> userInvoiceEntityList;

    public List<InvoiceInfoBean> getUserInvoiceEntityList() {
        return userInvoiceEntityList;
    }
}
