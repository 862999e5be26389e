/*
 * Lists invoice pickup options as a single-choice list. getType holds the chosen option code, and
 * a row's check box is ticked when its code matches. onItemClick moves the choice to the tapped
 * row and redraws every row. Only code 3, courier delivery, shows the mailing address, or a prompt
 * to fill it in when it is empty.
 */
package com.elrevex.atourlife.adapter;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.bean.InvoiceInfoBean;
import com.elrevex.atourlife.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InvoicePaymentAdapter extends BaseQuickAdapter<InvoiceInfoBean, BaseViewHolder> {

    /**
     * Defaults to code 1, so the first option is checked until setGetType or onItemClick changes
     * it.
     */
    private int getType = 1;

    private String[] items = new String[]{"离店时领取", "入住时领取", "快递寄送"};

    public InvoicePaymentAdapter(List<InvoiceInfoBean> list) {
        super(R.layout.invoice_payment_recycle_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvoiceInfoBean item) {
        String getAddress = StringUtils.isEmpty(item.getGetAddress()) ? "请填写邮寄地址" : item.getGetAddress();
        // items[getGetType() - 1] needs codes 1 to 3. A code of 0 or 4 throws
        // ArrayIndexOutOfBoundsException.
        helper.setChecked(R.id.invoice_payment_item_check_box, item.getGetType() == getType)
                .setText(R.id.invoice_payment_item_name, items[item.getGetType() - 1])
                .setText(R.id.invoice_payment_item_type, item.getGetType() == 3 ? getAddress : "")
                .setGone(R.id.invoice_payment_item_type, item.getGetType() == 3)
                .addOnClickListener(R.id.invoice_payment_item_type);
    }


    public void setGetType(int getType) {
        this.getType = getType;
    }

    public void onItemClick(int position) {
        this.getType = getItem(position).getGetType();
        notifyDataSetChanged();
    }

    /**
     * Returns the first row whose code matches the choice. If none matches, it returns the first
     * row. An empty list throws from get(0).
     */
    public InvoiceInfoBean getModel() {
        for (InvoiceInfoBean model : getData()) {
            if (model.getGetType() == getType) {
                return model;
            }
        }
        return getData().get(0);
    }
}
