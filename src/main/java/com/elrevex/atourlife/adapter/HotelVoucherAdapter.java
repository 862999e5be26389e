/*
 * Binds hotel voucher groups into list rows showing the name, the price, how many the member owns
 * and an expiry tip, and opens HotelVoucherActivity when a row is tapped. The constructor does not
 * use its context, type or status arguments and starts with no data. The tap handler is registered
 * once, at construction. It passes the group's discount type and name, plus type 4 and state 2,
 * which are the values Hotel_Vourcher_item_Adapter checks for its styled branch.
 */
package com.elrevex.atourlife.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.personalCenter.coupon.HotelVoucherActivity;
import com.elrevex.atourlife.bean.HotelVoucherBean;
import com.elrevex.atourlife.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HotelVoucherAdapter extends BaseQuickAdapter<HotelVoucherBean, BaseViewHolder> {
    public HotelVoucherAdapter(Context context, int type, int status) {
        super(R.layout.my_hotel_voucher_fragment, null);

        initListener();
    }

    @Override
    protected void convert(BaseViewHolder helper, HotelVoucherBean item) {
     // The price line joins the localized currency string and StringUtils.convertPrice of the raw
     // value. The count fills the one %s in the Chinese template with getMemberCount.
     helper.setText(R.id.my_coupon_name, item.getDisTypeName())
             .setText(R.id.my_coupon_price_text, mContext.getResources().getText(R.string.money_chinese) + StringUtils.convertPrice(item.getValue()))
     .setText(R.id.my_coupon_count, String.format("您拥有%s张", item.getMemberCount()))
     .setText(R.id.my_coupon_expiryTip, item.getExpiryTip())
     ;
    }

    public void setActivity(Activity activity) {

    }

    public void setFragment(Fragment fragment) {

    }

    private void initListener() {
        setOnItemClickListener((adapter, view, position) -> {
            HotelVoucherBean item = getItem(position);
            // If getItem returns null for the tapped position, no activity is started.
            if (item != null) {
                Intent intent = new Intent(mContext, HotelVoucherActivity.class);

                intent.putExtra("disType", item.getDisType());
                intent.putExtra("distypeName", item.getDisTypeName());

                // The type and state extras are constants here, not values taken from the item.
                intent.putExtra("type", 4);

                intent.putExtra("state", 2);
                mContext.startActivity(intent);

            }
        });
    }


}
