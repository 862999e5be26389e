/*
 * Shows a user's saved hotel chains as list rows, each with score, stars, price, image, and a city
 * heading over the first row of each city. A shared editor flag shows or hides every row's delete
 * button. Tapping delete sends a server request and, without waiting for it, removes the item and
 * redraws the list. When the server reports success, the optional listener is told whether the
 * list is now empty.
 */
package com.elrevex.atourlife.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.hotel.MyHotelCollectionActivity;
import com.elrevex.atourlife.api.HotelService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.Collection;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.ProgressTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.network.glide.GlideUtils;
import com.elrevex.atourlife.utils.SpannableStringUtils;
import com.elrevex.atourlife.utils.StringUtils;
import com.elrevex.atourlife.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class MyCollectionAdapter extends BaseQuickAdapter<Collection.CollectionChainBean, BaseViewHolder>{

    /**
     * Editor-mode flag that every bind reads, so changing it needs a full redraw; setEditorMode
     * does this with notifyDataSetChanged.
     */
    private boolean isShow = false;
    private MyHotelCollectionActivity.DeleteListener deleteListener;

    public MyCollectionAdapter(@Nullable List<Collection.CollectionChainBean> data) {
        super(R.layout.hotel_adapter_query_item, data);
    }

    public void setEditorMode(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, Collection.CollectionChainBean item) {
        String cityName=item.getCityName();
        // The city heading is shown only when the city differs from the row above. For cities A,
        // A, B, rows 0 and 2 show a heading and row 1 does not. Same-city items must therefore be
        // next to each other in the list.
        if (helper.getLayoutPosition() != 0){
            if (TextUtils.equals(getItem(helper.getLayoutPosition() - 1).getCityName(), cityName)){
                cityName=null;
            }
        }

        // The score is shown with one decimal place and at least one integer digit, so 4.56
        // becomes "4.6" and 0.5 stays "0.5".
        DecimalFormat df   = new DecimalFormat("##0.0");
        // intValue drops the fractional part of the minimum price, so 199.9 is shown as 199.
        BigDecimal decimalMinPrice=new BigDecimal(item.getMinPrice());

        // setGone makes the city label GONE when cityName was cleared above, so it takes no space
        // on same-city rows.
        helper.setText(R.id.hotel_grade,df.format(item.getJudgementScore()))
                .setGone(R.id.hotel_distance,cityName != null)
                .setText(R.id.hotel_distance,cityName)
                .setText(R.id.hotel_name,TextUtils.isEmpty(item.getChainName()) ? "" : item.getChainName())
                .setText(R.id.tv_near_business, TextUtils.isEmpty(item.getNearBusiness()) ? "" : item.getNearBusiness())
                .setText(R.id.hotel_price, SpannableStringUtils.getBuilder("¥")
                        .setProportion(0.7f)
                        .append(String.valueOf(decimalMinPrice.intValue()))
                        .create())
                .setVisible(R.id.iv_delete_my_collection, isShow)
                .setVisible(R.id.frame_layout, isShow);
        // For any value other than 0 or 1, the guest badge is left as it is, so a reused row keeps
        // the visibility set by an earlier item.
        if (item.getIsForeignGuests() == 0) {
           helper.getView(R.id.female_guests).setVisibility(View.VISIBLE);
        } else if (item.getIsForeignGuests() == 1) {
            helper.getView(R.id.female_guests).setVisibility(View.GONE);
        }
        RatingBar ratingBar = helper.getView(R.id.hotel_rating_bar);
        // The score's text goes through StringUtils.getStar and Float.parseFloat, so getStar must
        // return a number string or binding throws.
        ratingBar.setRating(Float.parseFloat(StringUtils.getStar(String.valueOf(item.getJudgementScore()))));
        GlideUtils.displayImage(item.getImagePath(),(ImageView)helper.getView(R.id.hotel_logo_image));
        if (isShow) {
            helper.getView(R.id.iv_delete_my_collection).bringToFront(); //将删除按钮放置最上面
        }
        // The local removal does not wait for the request. If the server fails, only a toast
        // appears, and the item stays gone from the list until the data is reloaded. The position
        // check skips removal when the row's position is past the end of the data.
        helper.getView(R.id.iv_delete_my_collection).setOnClickListener(v -> {
            deleteCollection(item);
            if (getData().size() > 0) {
                if (helper.getLayoutPosition() < getData().size()) {
                    getData().remove(item);
                }
            }
            notifyDataSetChanged();
        });
    }

    /**
     * mContext is cast to RxAppCompatActivity and Activity, so this adapter only works inside such
     * an activity. The request is tied to its lifecycle and shows a progress indicator. The item
     * has already left getData() when the callback runs, so isEmpty() reflects the list after the
     * removal.
     */
    private void deleteCollection(Collection.CollectionChainBean item) {
        final HotelService service = RetrofitUtils.create(HotelService.class);
        service.deleteCollectionChain(item.getChainId(), 1)
                .compose(IoMainTransformer.<ApiModel>create((RxAppCompatActivity) mContext))
                .compose(ProgressTransformer.<ApiModel>create((Activity) mContext, "正在删除.."))
                .subscribe(apiModel -> {
                    if (apiModel.isSuccessful()) {
                        if (deleteListener != null) {
                            deleteListener.onDelete(getData().isEmpty());
                        }
                        ToastUtils.show(mContext, "删除成功");
                    } else {
                        ToastUtils.show(mContext, "删除失败");
                    }
                }, throwable -> ToastUtils.show(mContext, "删除失败"));
    }

    /**
     * The listener is optional; while it is null, a successful deletion shows only the toast.
     */
    public void setDeleteListener(MyHotelCollectionActivity.DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

}
