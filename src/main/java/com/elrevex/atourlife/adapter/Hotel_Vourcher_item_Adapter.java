/*
 * Renders the single coupons of one category and handles taps on the rule link and the share
 * controls. The type and state set at construction decide the card styling. With type 4, state 2
 * draws an active card: colored price, a clickable rule link and a share icon. With type 4, state
 * 3 draws a grayed card whose rule link and share icon ignore taps. Each item's own state then
 * picks a badge image. Views registered through addOnClickListener in convert are handled by the
 * child-click listener in initListener. That listener either shows the item's discount rule in a
 * dialog or opens an OnekeyShare sheet built from the item's share fields.
 */
package com.elrevex.atourlife.adapter;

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

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.bean.MyCounpon;
import com.elrevex.atourlife.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class Hotel_Vourcher_item_Adapter extends BaseQuickAdapter<MyCounpon, BaseViewHolder> {

    /**
     * Only the value 4 leads to price, color and badge binding in convert.
     */
    private int type;

    /**
     * Inside the type 4 branch, 2 and 3 are styled. Any other value leaves colors, clickability
     * and images as the layout or a recycled row last set them.
     */
    private int state;

    public Hotel_Vourcher_item_Adapter(int type, int staus) {
        super(R.layout.my_hotel_voucher_item_new, null);
        this.type = type;
        this.state = staus;
        initListener();

    }


    @Override
    protected void convert(BaseViewHolder helper, MyCounpon item) {
        TextView more_coupon_expiryStr = helper.getView(R.id.more_coupon_expiryStr);
        helper.setText(R.id.my_coupon_name, item.getDisTypeName())
                .setText(R.id.my_coupon_data, (item.getExpiryTip()))
                .setText(R.id.my_coupon_expiryStr, (item.getExpiryStr()))
                .setGone(R.id.my_coupon_data, !StringUtils.isEmpty(item.getExpiryTip()))
                .addOnClickListener(R.id.more_coupon_expiryStr)//使用规则
                .addOnClickListener(R.id.my_free_coupon_layout)//分享优惠券
                .addOnClickListener(R.id.my_hotel_voucher_img)//分享优惠券
        ;

        TextView my_coupon_price_text = helper.getView(R.id.my_coupon_price_text);

        LinearLayout coupon_round_right_line_layout = helper.getView(R.id.coupon_round_right_line_layout);

        ImageView coupon_new = helper.getView(R.id.coupon_new);
        ImageView my_hotel_voucher_img = helper.getView(R.id.my_hotel_voucher_img);
        // The rule link text is set on every bind, whatever the type.
        more_coupon_expiryStr.setText(mContext.getResources().getText(R.string.search_more_rule));
        //酒店万能券
        if (type == 4) {
            if (state == 2) {
                //设置颜色
                my_coupon_price_text.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5368));
                more_coupon_expiryStr.setTextColor(ContextCompat.getColor(mContext, R.color.color_0977cc));


                more_coupon_expiryStr.setClickable(true);
                my_hotel_voucher_img.setClickable(true);
                my_hotel_voucher_img.setImageResource(R.drawable.vourcher_share);
                coupon_round_right_line_layout.setBackgroundResource(R.drawable.right);
            } else if (state == 3) {
                my_coupon_price_text.setTextColor(ContextCompat.getColor(mContext, R.color.color_d4d4d4));
                more_coupon_expiryStr.setTextColor(ContextCompat.getColor(mContext, R.color.color_d3d3d3));
                // The setClickable(false) calls run after addOnClickListener in the chain above,
                // so they stay in effect. Registering a click listener makes a view clickable
                // again.
                more_coupon_expiryStr.setClickable(false);


                my_hotel_voucher_img.setClickable(false);
                my_hotel_voucher_img.setImageResource(R.drawable.share_g_gray);
                coupon_round_right_line_layout.setBackgroundResource(R.drawable.overdue);

            }
            my_coupon_price_text.setVisibility(View.VISIBLE);
            my_coupon_price_text.setText(mContext.getResources().getText(R.string.money_chinese) + StringUtils.convertPrice(item.getValue()));
            // The badge comes from the item's own state, not from the adapter's state field.
            CouponState(coupon_new, item.getState());
        }
    }

    /**
     * 优惠券状态
     */
    private void CouponState(ImageView img, int state) {
        // 0 hides the badge. 1, 2, 3, 4 and 6 each set an image and show it. Any other value, such
        // as 5, changes neither image nor visibility, so a recycled row keeps its earlier badge.
        switch (state) {
            case 0:
                img.setVisibility(View.GONE);
                break;
            case 1:
                img.setImageResource(R.drawable.updata_couple);
                img.setVisibility(View.VISIBLE);
                break;
            case 2:
                img.setImageResource(R.drawable.used_coupon);
                img.setVisibility(View.VISIBLE);
                break;
            case 3:
                img.setImageResource(R.drawable.used_obsolete);
                img.setVisibility(View.VISIBLE);
                break;
            case 4:
                img.setImageResource(R.drawable.coupon_new);
                img.setVisibility(View.VISIBLE);
                break;
            case 6:
                img.setImageResource(R.drawable.share_g);
                img.setVisibility(View.VISIBLE);
                break;
            default:


                break;
        }

    }

    //使用常规弹出框
    private void showUseRegularDialog(Context context, String useRegular) {
        // Builds a dialog from a custom layout that shows the rule text, and wires its button to
        // dismiss it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.add_dialog);

        LayoutInflater inflater = LayoutInflater.from(context);
        View custom_view = inflater.inflate(R.layout.popupwindow_ues_regular, null);
        TextView tv_rule_list = (TextView) custom_view.findViewById(R.id.tv_rule_list);
        TextView i_know_text_view = (TextView) custom_view.findViewById(R.id.i_know2_text_view);
        tv_rule_list.setText(useRegular);
        builder.setView(custom_view);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The listener is set after show(). That works because alertDialog is already created and
        // is captured by the lambda.
        i_know_text_view.setOnClickListener((v) ->
                alertDialog.dismiss()

        );
        // Touching outside the dialog also closes it, as the button does.
        alertDialog.setCanceledOnTouchOutside(true);
        // After show() the dialog has a window. Its attributes are read, the gravity is set to
        // center, and the attributes are written back.
        Window dialogWindow = alertDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
    }

    private void initListener() {
        setOnItemClickListener((adapter, view, position) -> {
            MyCounpon item = getItem(position);
        });
        setOnItemChildClickListener((adapter, view, position) -> {
            MyCounpon item = getItem(position);


            switch (view.getId()) {
                case R.id.more_coupon_expiryStr://使用规则
                    // Returns early for a missing item or an empty rule, so no empty dialog opens.
                    if (item == null || StringUtils.isEmpty(item.getDiscountRule())) {
                        return;
                    }
                    showUseRegularDialog(mContext, item.getDiscountRule());

                    break;
                case R.id.my_free_coupon_layout://分享
                    // showShare ignores a null item, so the share cases need no check of their
                    // own.
                    showShare(item);
                    break;
                case R.id.my_free_coupon_img://分享
                    showShare(item);
                    break;
                case R.id.my_hotel_voucher_img://分享
                    showShare(item);
                    break;

            }

        });

    }

    // -- 分享
    private void showShare(MyCounpon mCoupon) {
        if (mCoupon == null)
            return;
        // Fills a one-key share sheet from the coupon's share fields and shows it on mContext.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(mCoupon.getShareTitle());
        // The recommend link is used both as the title link and as the shared URL.
        oks.setTitleUrl(mCoupon.getRecommend());
        // text是分享文本
        oks.setText(mCoupon.getShareContent());
        // imageUrl是图片的网络路径
        oks.setImageUrl(mCoupon.getShareImage());
        // 分享链接
        oks.setUrl(mCoupon.getRecommend());
        // 启动分享GUI
        oks.show(mContext);
    }


}
