/*
 * Shows coupon or gift rows with name, expiry text and code, styled by a type and a state fixed
 * when the adapter is built. Only type 5 gets price text, state colors and a badge. Click handling
 * is registered once in the constructor. The rule link opens a dialog with the coupon's rule text,
 * and a long press on the code copies it to the clipboard.
 */
package com.elrevex.atourlife.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.bean.MyCounpon;
import com.elrevex.atourlife.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MyGiftAdapter extends BaseQuickAdapter<MyCounpon,BaseViewHolder> {
    /**
     * Fixed per adapter; only the value 5 enables price, color and badge styling in convert.
     */
    private int type;
    /**
     * Fixed per adapter; 2 gives the active colors and 3 the greyed, expired look. Any other value
     * keeps the layout's colors.
     */
    private int state;

    /**
     * Listeners are set here, not in convert, so each one is registered only once per adapter, not
     * once per bound row.
     */
    public MyGiftAdapter( int type,int state) {
        super(R.layout.my_gift_fragment_item, null);
        this.type = type;
        this.state = state;
        initListener();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyCounpon myCounpon) {
        TextView tv_expiryStr= baseViewHolder.getView(R.id.more_coupon_expiryStr);
        // The child click and long-click registrations send taps to the handlers set in
        // initListener. my_free_coupon_layout is registered, but the handler has no branch for it,
        // so its taps do nothing.
        baseViewHolder.setText(R.id.my_coupon_name,myCounpon.getDisTypeName())
                .setText(R.id.my_coupon_data,myCounpon.getExpiryTip())
                .setGone(R.id.my_coupon_data,!StringUtils.isEmpty(myCounpon.getExpiryTip()))
                .setText(R.id.my_coupon_expiryStr,myCounpon.getExpiryStr())
                .setText(R.id.gift_code,myCounpon.getCode())
                .addOnLongClickListener(R.id.gift_code)
                .addOnClickListener(R.id.more_coupon_expiryStr)
                .addOnClickListener(R.id.my_free_coupon_layout);
        TextView tvPrice=  baseViewHolder.getView(R.id.my_coupon_price_text);
        LinearLayout layoutBg= baseViewHolder.getView(R.id.coupon_roundbg_layout);
        ImageView ivCouponNew=baseViewHolder.getView(R.id.coupon_new);

        // The rule link text is reset on every bind, so a reused row never keeps other text in it.
        tv_expiryStr.setText(mContext.getResources().getText(R.string.search_more_rule));
        LinearLayout rightLineLayout= baseViewHolder.getView(R.id.coupon_round_right_line_layout);
        // For any type other than 5, the price, badge and colors stay as the layout defines them.
        if(type==5){
            if(state==2){
                layoutBg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_white));
                tvPrice.setTextColor(ContextCompat.getColor(mContext,R.color.color_ff5368));
                tv_expiryStr.setTextColor(ContextCompat.getColor(mContext, R.color.color_0977cc));
                tv_expiryStr.setClickable(true);
                rightLineLayout.setBackgroundResource(R.drawable.right);
            }else  if(state==3){
                layoutBg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_white));
                tvPrice.setTextColor(ContextCompat.getColor(mContext,R.color.color_d4d4d4));
                tv_expiryStr.setTextColor(ContextCompat.getColor(mContext,R.color.color_d3d3d3));
                tv_expiryStr.setClickable(false);
                rightLineLayout.setBackgroundResource(R.drawable.overdue);
            }
            tvPrice.setVisibility(View.VISIBLE);
            // The price text is the currency string followed by StringUtils.convertPrice of the
            // coupon value.
            tvPrice.setText(String.format("%s%s",mContext.getResources().getText(R.string.money_chinese),StringUtils.convertPrice(myCounpon.getValue())));
            // The badge follows the coupon's own state, not the adapter's state field.
            CouponState(ivCouponNew,myCounpon.getState());
        }
    }

    /**
     *   CouponState
     * @param couponNew
     * @param couponState       1.新的优惠（画面一显示状态）
     *                          2.已使用的优惠券 (画面二显示状态）
     *                          3.过期 （画面二显示状态）
     *                          4.新优惠（画面三显示状态）
     *                          0  不显示状态
     */
    private void CouponState(ImageView couponNew, int couponState) {
        // States outside 0 to 4 match no case and leave the badge as the reused view last had it.
        switch (couponState) {
            case 1:
                couponNew.setImageResource(R.drawable.updata_couple);
                couponNew.setVisibility(View.VISIBLE);
                break;
            case 2:
                couponNew.setImageResource(R.drawable.used_coupon);
                couponNew.setVisibility(View.VISIBLE);
                break;
            case 3:
                couponNew.setImageResource(R.drawable.used_obsolete);
                couponNew.setVisibility(View.VISIBLE);
                break;
            case 4:
                couponNew.setImageResource(R.drawable.coupon_new);
                couponNew.setVisibility(View.VISIBLE);
                break;
            case 0:
                couponNew.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Opens a centered dialog showing the rule text. The dialog's button dismisses it, and a touch
     * outside cancels it.
     */
    private  void showUseRegularDialog(Context context,String tv_rule) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.add_dialog);
        View v = LayoutInflater.from(context).inflate(R.layout.popupwindow_ues_regular, null);
        TextView tvRuleList = (TextView) v.findViewById(R.id.tv_rule_list);
        TextView iKnowTextView = (TextView) v.findViewById(R.id.i_know2_text_view);
        tvRuleList.setText(tv_rule);
        builder.setView(v);
        final AlertDialog dialog = builder.create();
        dialog.show();
        iKnowTextView.setOnClickListener(v1 -> dialog.dismiss());
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // The window attributes are read and written back without change; only the gravity call
        // alters the window.
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
    }

    private void initListener() {
        setOnItemClickListener((adapter, view, position) -> {

        });
        // Only the rule link is acted on. A coupon with no discount rule opens no dialog.
        setOnItemChildClickListener((adapter, view, position) -> {
            MyCounpon item=getItem(position);
            if (view.getId()==R.id.more_coupon_expiryStr && item!=null){
                if(!StringUtils.isEmpty(item.getDiscountRule())){
                    showUseRegularDialog(mContext,item.getDiscountRule());
                }
            }
        });

        // Copies the coupon code as plain text with the clip label "label", then confirms with a
        // long toast. Returning false reports the long press as not consumed.
        setOnItemChildLongClickListener((adapter, view, position) -> {
            MyCounpon item=getItem(position);
            if (view.getId()==R.id.gift_code){
                ClipboardManager cbm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cbm.setPrimaryClip(ClipData.newPlainText("label", item.getCode()));
                Toast.makeText(mContext,"复制成功", Toast.LENGTH_LONG).show();
            }
            return false;
        });
    }
}
