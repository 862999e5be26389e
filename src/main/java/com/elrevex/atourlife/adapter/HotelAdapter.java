/*
 * Binds hotels to one of two row layouts chosen by getIsSmartHotel: 0 for the normal row and 1 for
 * the intelligent-hotel row. Both branches of convert fill the same views in the same way. The
 * only difference is the tag background passed to initChildViews. The CityLocationCallBack decides
 * on each bind whether distances may be shown. Tags are rebuilt as TextViews inside a
 * FlowLinearLayout on every bind.
 */
package com.elrevex.atourlife.adapter;

import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.bean.hotel.HotelBean;
import com.elrevex.atourlife.network.glide.GlideUtils;
import com.elrevex.atourlife.utils.SpannableStringUtils;
import com.elrevex.atourlife.utils.StringUtils;
import com.elrevex.atourlife.view.FlowLinearLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 酒店列表
 */

public class HotelAdapter extends BaseQuickAdapter<HotelBean, BaseViewHolder> {

    /**
     * Holds the tags of the most recently bound row, capped at five.
     */
    private List<String> tags;

    /**
     * Queried on each bind; when it returns false the distance view is hidden for every row.
     */
    private CityLocationCallBack callBack;

    public interface CityLocationCallBack {
        boolean isShowDistance();
    }

    public HotelAdapter(CityLocationCallBack callBack) {
        // No single layout is passed because the multi-type delegate below supplies the layout for
        // each item type.
        super(null);
        this.callBack = callBack;
        openLoadAnimation();
        setMultiTypeDelegate(new MultiTypeDelegate<HotelBean>() {
            @Override
            protected int getItemType(HotelBean entity) {
                // The smart-hotel flag is used directly as the view type, so only 0 and 1 match a
                // registered layout.
                return entity.getIsSmartHotel();
            }
        });

        getMultiTypeDelegate()
                .registerItemType(0, R.layout.item_hotel_normal)
                .registerItemType(1, R.layout.item_hotel_intelligence);
    }

    /**
     * At most five tags are shown; for example, seven tags yield the first five. Empty strings are
     * skipped without taking a slot.
     */
    private void initChildViews(List<String> tags, FlowLinearLayout hotel_list_flow, boolean isFlag) {
        if (tags.size() > 5) {
            this.tags = tags.subList(0, 5);
        } else {
            this.tags = tags;
        }
        // 每个标签外层布局的参数
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Rows are recycled, so earlier tag views are removed before new ones are added.
        hotel_list_flow.removeAllViews();
        for (int i = 0; i < this.tags.size(); i++) {
            if (tags.get(i).isEmpty()) continue;
            LinearLayout tab = new LinearLayout(mContext);
            tab.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams view_lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // Margins and padding are raw pixel values; the text size below is in sp.
            view_lp.leftMargin = 10;
            view_lp.topMargin = 10;
            view_lp.rightMargin = 5;
            view_lp.bottomMargin = 5;


            final TextView tv = new TextView(mContext);
            tv.setPadding(10, 2, 5, 5);
            tv.setGravity(Gravity.CENTER);
            tab.setGravity(Gravity.CENTER);
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_d9a378));
            tv.setTextSize(12);
            // isFlag selects the intelligent-hotel tag background instead of the normal one.
            tv.setBackgroundResource(isFlag ? R.drawable.intelligence_tab : R.drawable.tab);
            tv.setText(tags.get(i));

            tab.addView(tv, view_lp);

            hotel_list_flow.addView(tab, lp);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, HotelBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                FlowLinearLayout flowLinearLayout = helper.getView(R.id.hotel_list_flow);
                initChildViews(item.getTags(), flowLinearLayout, false);
                // One decimal place; for example, a score of 4.56 shows as "4.6".
                DecimalFormat format = new DecimalFormat("##0.0");
                String format_hotel_distance = mContext.getResources().getString(R.string.format_hotel_distance);
                // The price string is parsed as an integer. A price of 0 shows the full-house view
                // and hides the price and currency; a positive price shows them. The grade shows
                // only when the score is above 0. The new-hotel tag shows only when newly is 1.
                // female_guests is made invisible (keeping its space) unless isForeignGuests is 0.
                helper.setText(R.id.hotel_name, item.getName())
                        .setText(R.id.hotel_price, SpannableStringUtils.getBuilder("¥").setProportion(0.7f).append(item.getPrice()).create())
                        .setRating(R.id.hotel_rating_bar, Float.parseFloat(StringUtils.getStar(String.valueOf(item.getJudgementScore()))))
                        .setText(R.id.hotel_grade, format.format(item.getJudgementScore()))
                        .setText(R.id.tv_near_business, item.getNearBusiness())
                        .setGone(R.id.iv_new_hotel_tag, item.getNewly() == 1)
                        .setGone(R.id.hotel_grade, item.getJudgementScore() > 0)
                        .setVisible(R.id.female_guests, item.getIsForeignGuests() == 0)
                        .setGone(R.id.hotel_distance, callBack.isShowDistance() && !StringUtils.isEmpty(item.getDistance()))
                        .setGone(R.id.full_house, Integer.valueOf(item.getPrice()) == 0)
                        .setGone(R.id.hotel_price, Integer.valueOf(item.getPrice()) > 0)
                        .setGone(R.id.money, Integer.valueOf(item.getPrice()) > 0)
                        .setText(R.id.hotel_distance, String.format(format_hotel_distance, item.getDistance()));

                ImageView img = helper.getView(R.id.hotel_logo_image);
                GlideUtils.displayImage(item.getImage(), img);
                break;
            case 1:
                FlowLinearLayout flowFreeLinearLayout = helper.getView(R.id.hotel_list_flow);
                // Same binding as the normal row apart from the tag background.
                initChildViews(item.getTags(), flowFreeLinearLayout, true);
                DecimalFormat formats = new DecimalFormat("##0.0");
                String formatHotelDistance = mContext.getResources().getString(R.string.format_hotel_distance);
                helper.setText(R.id.hotel_name, item.getName())
                        .setText(R.id.hotel_price, SpannableStringUtils.getBuilder("¥").setProportion(0.7f).append(item.getPrice()).create())
                        .setRating(R.id.hotel_rating_bar, Float.parseFloat(StringUtils.getStar(String.valueOf(item.getJudgementScore()))))
                        .setText(R.id.hotel_grade, formats.format(item.getJudgementScore()))
                        .setText(R.id.tv_near_business, item.getNearBusiness())
                        .setGone(R.id.iv_new_hotel_tag, item.getNewly() == 1)
                        .setGone(R.id.hotel_grade, item.getJudgementScore() > 0)
                        .setVisible(R.id.female_guests, item.getIsForeignGuests() == 0)
                        .setGone(R.id.hotel_distance, callBack.isShowDistance() && !StringUtils.isEmpty(item.getDistance()))
                        .setGone(R.id.full_house, Integer.valueOf(item.getPrice()) == 0)
                        .setGone(R.id.hotel_price, Integer.valueOf(item.getPrice()) > 0)
                        .setGone(R.id.money, Integer.valueOf(item.getPrice()) > 0)
                        .setText(R.id.hotel_distance, String.format(formatHotelDistance, item.getDistance()));

                ImageView imgFree = helper.getView(R.id.hotel_logo_image);
                GlideUtils.displayImage(item.getImage(), imgFree);
                break;
        }
    }
}
