/*
 * Renders coupon cards for one coupon category and one availability state, both fixed when the
 * adapter is built, and handles taps on their child views. convert sets the shared texts, then
 * styles the card for its type and state, then picks a corner badge from the coupon's own state
 * code through CouponState. Child clicks declared in convert reach the single listener set up in
 * initListener. That listener opens a rule dialog, launches sharing through OnekeyShare, or opens
 * MainActivity. Because type and state never change after construction, every row takes the same
 * styling branch.
 */
package com.elrevex.atourlife.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.MainActivity;
import com.elrevex.atourlife.bean.MyCounpon;
import com.elrevex.atourlife.helper.StatisticsHelper;
import com.elrevex.atourlife.utils.FileUtils;
import com.elrevex.atourlife.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CouponAdapter extends BaseQuickAdapter<MyCounpon,BaseViewHolder> {
    /**
     * Chooses the switch branch in convert and drives two visibility rules there: 5 hides the
     * expiry text and 3 shows the free-share layout.
     */
    private int type = 1;
    /**
     * 2 is available and 3 is used or expired; any other value leaves the state-dependent views as
     * the layout or a recycled row left them.
     */
    private int state =1;
    public CouponAdapter(int type,int state) {
        super(R.layout.my_query_fragment_item, null);
        this.type =type;
        this.state = state;
        // Registers the child click handler once; convert only declares which child ids forward
        // their taps to it.
        initListener();
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCounpon item) {
        // This is the "see more rules" link (more_coupon_expiryStr), a different view from
        // my_coupon_expiryStr. In the chain below, setGone(id, flag) shows a view when flag is
        // true. So the tip line appears only for a non-empty tip, the expiry text hides only for
        // type 5, and the free-share layout shows only for type 3.
        TextView tvExpiryStr = helper.getView(R.id.more_coupon_expiryStr);
        // A null getDiscountRule() is shown as an empty rule text.
        helper.setText(R.id.my_coupon_name,item.getDisTypeName())
                .setText(R.id.my_coupon_data,item.getExpiryTip())
                .setGone(R.id.my_coupon_data,!StringUtils.isEmpty(item.getExpiryTip()))
                .setText(R.id.my_coupon_expiryStr,item.getExpiryStr())
                .setText(R.id.my_coupon_discountRule,mContext.getResources().getText(R.string.no_varable)+(item.getDiscountRule() == null ? "" : item.getDiscountRule().trim()))
                .setGone(R.id.my_coupon_expiryStr, type == 5 ? false : true)//分享的券隐藏
                .addOnClickListener(R.id.more_coupon_expiryStr)
                .setGone(R.id.my_free_coupon_layout,type == 3?true :false)//免费券后面的分享按钮
                .addOnClickListener(R.id.my_free_coupon_img)
                .addOnClickListener(R.id.my_free_coupon_layout)
                .addOnClickListener(R.id.tv_order_now);//立即预定
        // Hidden below for every type-3 card and for expired cards of types 1, 2 and 4; no branch
        // sets it visible again.
        TextView tvOrderNow = helper.getView(R.id.tv_order_now);//立即预定
        TextView tvPrice = helper.getView(R.id.my_coupon_price_text);//折扣券和现金券的面额
        TextView discountRule = helper.getView(R.id.my_coupon_discountRule);//使用规则
        discountRule.setText(String.format("%s%s", mContext.getResources().getText(R.string.no_varable), item.getDiscountRule() == null ? "" : item.getDiscountRule().trim()));
        final ImageView imgFcpCheck =  helper.getView(R.id.free_coupon_normal);//正常的分享
       ImageView imgNew = helper.getView(R.id.coupon_new);//最右上角的标识
       ImageView imgShare = helper.getView(R.id.my_free_coupon_img);//分享的图片
       LinearLayout llRightLine = helper.getView(R.id.coupon_round_right_line_layout);//右边的曲线

        // The link text is reset on every bind; only its colour and clickability change per state
        // below.
        tvExpiryStr.setText(mContext.getResources().getText(R.string.search_more_rule));
        // Each case applies the state styling first, then the per-type visibility, then the badge;
        // types outside 1 to 4 get none of this, so their check, price and badge views keep
        // earlier values.
        switch (type){
            case 1://折扣券
                if(state==2){//可用
                    imgFcpCheck.setImageResource(R.drawable.free_coupon_normal);
                    tvExpiryStr.setTextColor(ContextCompat.getColor(mContext,R.color.color_0977cc));
                    tvExpiryStr.setClickable(true);
                    llRightLine.setBackgroundResource(R.drawable.right);//正常的曲线条
                }else if(state==3){//用完/过期
                    tvOrderNow.setVisibility(View.GONE);//隐藏立即预定按钮
                    imgFcpCheck.setImageResource(R.drawable.free_coupon_check);
                    tvExpiryStr.setTextColor(ContextCompat.getColor(mContext,R.color.color_d3d3d3));
                    tvExpiryStr.setClickable(false);
                    llRightLine.setBackgroundResource(R.drawable.overdue);//灰色的曲线条
                }
                // Discount cards use the check image in place of a price.
                imgFcpCheck.setVisibility(View.VISIBLE);//显示对号的按钮
                tvPrice.setVisibility(View.GONE);//隐藏折扣券面值
                CouponState(imgNew,item.getState());//判断是否显示新  用完  过期
                break;
            case 2://现金券
                if(state==2){//可用
                    tvPrice.setTextColor(ContextCompat.getColor(mContext,R.color.color_ff5368));
                    tvExpiryStr.setTextColor(ContextCompat.getColor(mContext,R.color.color_0977cc));
                    tvExpiryStr.setClickable(true);
                    llRightLine.setBackgroundResource(R.drawable.right);//正常的曲线条
                }else if(state==3){//用完/过期
                    tvOrderNow.setVisibility(View.GONE);//隐藏立即预定按钮
                    tvPrice.setTextColor(ContextCompat.getColor(mContext,R.color.color_d4d4d4));
                    tvExpiryStr.setTextColor(ContextCompat.getColor(mContext,R.color.color_d3d3d3));
                    tvExpiryStr.setClickable(false);
                    llRightLine.setBackgroundResource(R.drawable.overdue);//灰色的曲线条
                }
                imgFcpCheck.setVisibility(View.GONE);
                tvPrice.setVisibility(View.VISIBLE);
                // The price text is the money_chinese string followed by StringUtils.convertPrice
                // of the coupon value; type 4 uses the same format.
                tvPrice.setText(mContext.getResources().getText(R.string.money_chinese) + StringUtils.convertPrice(item.getValue()));
                CouponState(imgNew,item.getState());//判断是否显示新  用完  过期
                break;
            case 3://特价券
                if(state==2){//可用
                    // On special-price cards the share icon takes the place of the order button:
                    // available cards get a tappable share icon, and expired ones get a grey icon
                    // with clicks off.
                    imgShare.setImageResource(R.drawable.vourcher_share);
                    imgShare.setClickable(true);
                    tvExpiryStr.setTextColor(ContextCompat.getColor(mContext,R.color.color_0977cc));
                    tvExpiryStr.setClickable(true);
                    llRightLine.setBackgroundResource(R.drawable.right);//正常的曲线条
                }else if(state==3){//用完/过期
                    imgShare.setImageResource(R.drawable.share_g_gray);
                    imgShare.setClickable(false);
                    tvExpiryStr.setTextColor(ContextCompat.getColor(mContext,R.color.color_d3d3d3));
                    tvExpiryStr.setClickable(false);
                    llRightLine.setBackgroundResource(R.drawable.overdue);//灰色的曲线条
                }
                // The order button is hidden for type 3 whatever the state.
                tvOrderNow.setVisibility(View.GONE);
                imgFcpCheck.setVisibility(View.GONE);
                tvPrice.setVisibility(View.GONE);
                CouponState(imgNew,item.getState());//判断是否显示新  用完  过期
                break;
            case 4://消费券
                if(state==2){//可用
                    tvPrice.setTextColor(ContextCompat.getColor(mContext,R.color.color_ff5368));
                    tvExpiryStr.setTextColor(ContextCompat.getColor(mContext,R.color.color_0977cc));
                    tvExpiryStr.setClickable(true);
                    llRightLine.setBackgroundResource(R.drawable.right);//正常的曲线条
                }else if(state==3){//用完/过期
                    tvOrderNow.setVisibility(View.GONE);//隐藏立即预定按钮
                    tvPrice.setTextColor(ContextCompat.getColor(mContext,R.color.color_d4d4d4));
                    tvExpiryStr.setTextColor(ContextCompat.getColor(mContext,R.color.color_d3d3d3));
                    tvExpiryStr.setClickable(false);
                    llRightLine.setBackgroundResource(R.drawable.overdue);//灰色的曲线条
                }
                imgFcpCheck.setVisibility(View.GONE);
                tvPrice.setVisibility(View.VISIBLE);
                tvPrice.setText(mContext.getResources().getText(R.string.money_chinese) + StringUtils.convertPrice(item.getValue()));
                CouponState(imgNew,item.getState());//判断是否显示新  用完  过期
                break;
        }

    }
    /**
     * Maps the coupon's own state code, not the adapter's type, to the top-right badge; codes not
     * listed, such as 5, leave the image and visibility of imgNew as they were.
     */
    private void CouponState(ImageView imgNew,int couponType){
        //0：默认 1：待更新  2：已使用 3：已过期  4：新  6：分享
        switch (couponType) {
            case 0:
                imgNew.setVisibility(View.GONE);
                break;
            case 1:
                imgNew.setImageResource(R.drawable.updata_couple);
                imgNew.setVisibility(View.VISIBLE);
                break;
            case 2:
                imgNew.setImageResource(R.drawable.used_coupon);
                imgNew.setVisibility(View.VISIBLE);
                break;
            case 3:
                imgNew.setImageResource(R.drawable.used_obsolete);
                imgNew.setVisibility(View.VISIBLE);
                break;
            case 4:
                imgNew.setImageResource(R.drawable.coupon_new);
                imgNew.setVisibility(View.VISIBLE);
                break;
            case 6:
                imgNew.setImageResource(R.drawable.share_g);
                imgNew.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 展示使用规则弹出框
     */
    private void showUseRegularDialog(Context context, String discountRule){

        // Uses the add_dialog style with a custom view that shows the rule text and an acknowledge
        // button.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.add_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_ues_regular, null);

        TextView tvRuleList = (TextView) view.findViewById(R.id.tv_rule_list);
        TextView tvIKnowTextView = (TextView) view.findViewById(R.id.i_know2_text_view);

        tvRuleList.setText(discountRule);
        builder.setView(view);

        final android.support.v7.app.AlertDialog dialog = builder.create();
        dialog.show();

        // The lambda captures the dialog created above, so the button dismisses exactly this
        // dialog.
        tvIKnowTextView.setOnClickListener(v -> dialog.dismiss());

        dialog.setCanceledOnTouchOutside(true);
        // The window is read after show, when it exists; its attributes are applied again with
        // centre gravity.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
    }


    private void initListener(){
        // One handler serves every child id added in convert; the tapped view's id decides the
        // action.
        setOnItemChildClickListener((adapter, view, position) -> {

            // The rule dialog opens only when the item exists and its rule text is non-empty;
            // otherwise the tap does nothing.
            MyCounpon myCouponItem = getItem(position);
            switch (view.getId()) {
                case R.id.more_coupon_expiryStr://查看更多
                    if (null != myCouponItem && !StringUtils.isEmpty(myCouponItem.getDiscountRule())) {
                        showUseRegularDialog(mContext, myCouponItem.getDiscountRule());    // 展示使用规则
                    }
                    break;
                // Tapping the layout or its icon opens the same share sheet.
                case R.id.my_free_coupon_layout://分享的
                    showShare(myCouponItem);
                    break;
                case R.id.my_free_coupon_img://分享的图标
                    showShare(myCouponItem);
                    break;
                case R.id.tv_order_now:
                    // Records element id 5 in the shared statistics object, then opens
                    // MainActivity from the adapter's context.
                    StatisticsHelper.getInstance().getStatistics().setElementID(5);
                    mContext.startActivity(new Intent(mContext,MainActivity.class));
                    break;
                default:break;
            }
        });
    }

    /**
     * Configures a one-key share for one coupon: the recommend link is both the title link and the
     * url, the coupon type name is the text, and the title is fixed.
     */
    private void showShare(MyCounpon myCoupon){
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle("亚朵");//分享标题
        oks.setTitleUrl(myCoupon.getRecommend());//分享的链接
        oks.setText(myCoupon.getDisTypeName());//分享的内容
        // FileUtils.getLocalImg returns a file path for the iv_vip_trump drawable under the name
        // shared_magic.png; when the path is empty, the share goes out without an image.
        String shareImgPath = FileUtils.getLocalImg(mContext, R.drawable.iv_vip_trump, "shared_magic.png");
        // 设置本地图片
        if(!TextUtils.isEmpty(shareImgPath)){
            oks.setImagePath(shareImgPath);
        }
        // 隐藏新浪微博
        oks.addHiddenPlatform(SinaWeibo.NAME);
        // 隐藏QQ空间
        oks.addHiddenPlatform(QZone.NAME);
        // 隐藏朋友圈
        oks.addHiddenPlatform(WechatMoments.NAME);
        //url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl(myCoupon.getRecommend());
        // 启动分享GUI
        oks.show(mContext);
    }
}
