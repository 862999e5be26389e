/*
 * A bottom sheet that shows a booking's price breakdown: per-night rows in a list, the night
 * count, room total, coupon, points, stored value, deposit and final amount. Callers pass the
 * values through the setters before the dialog is shown. onCreateView inflates and binds the
 * layout and builds the list adapter; setUiBeforShow then copies the stored values into the views.
 * Both close controls dismiss the dialog.
 */
package com.elrevex.atourlife.activity.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.bean.order.FeeDetailsEntity;
import com.elrevex.atourlife.utils.StringUtils;
import com.elrevex.atourlife.view.SyLinearLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.animation.BounceEnter.BounceBottomEnter;
import com.flyco.dialog.widget.base.BottomBaseDialog;

import java.util.ArrayList;
import java.util.List;

public class DetailFeeDisplayDialog extends BottomBaseDialog<DetailFeeDisplayDialog> {
    @BindView(R.id.tv_price_info)
    TextView tvPriceInfo;
    @BindView(R.id.tv_live_in_much_days)
    TextView tvLiveInMuchDays;
    @BindView(R.id.tv_total_room_price)
    TextView tvTotalRoomPrice;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_coupon_price)
    TextView tvCouponPrice;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.total_layout)
    LinearLayout totalLayout;
    @BindView(R.id.layout_coupon)
    LinearLayout layoutCoupon;
    @BindView(R.id.tv_point)
    TextView tvPoint;
    @BindView(R.id.layout_point)
    LinearLayout layoutPoint;
    @BindView(R.id.layout_stored_value)
    LinearLayout layoutStoredValue;
    @BindView(R.id.tv_stored_value)
    TextView tvStoredValue;
    @BindView(R.id.layout_deposit)
    LinearLayout layoutDeposit;
    @BindView(R.id.tv_deposit)
    TextView tvDeposit;
    private BaseQuickAdapter<FeeDetailsEntity, BaseViewHolder> adapter;
    private int nightMount;
    /**
     * Starts as an empty list, so the adapter has data even when setBookingDetails is never
     * called.
     */
    private List<FeeDetailsEntity> bookingDetails = new ArrayList<>();
    private double couponAmount;
    private int roomNum;
    private int storedValue;
    private int points;
    private double amount;
    private double defaultAmount;
    private int depositAmount;


    public DetailFeeDisplayDialog(Context context, View animateView) {
        super(context, animateView);
    }

    public void setRoomNum(int roomNum) {
        this.roomNum = roomNum;
    }

    /**
     * Replaces the list that initData later hands to the adapter.
     */
    public void setBookingDetails(List<FeeDetailsEntity> bookingDetails) {
        this.adapter = null;
        this.bookingDetails = bookingDetails;
    }

    public void setNightMount(int nightMount) {
        this.nightMount = nightMount;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setStoredValue(int storedValue) {
        this.storedValue = storedValue;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setDefaultAmount(double defaultAmount) {
        this.defaultAmount = defaultAmount;
    }

    public void setDepositAmount(int depositAmount) {
        this.depositAmount = depositAmount;
    }

    @Override
    public View onCreateView() {
        // Sets a bounce-from-bottom entrance and no exit animation.
        showAnim(new BounceBottomEnter());
        dismissAnim(null);
        View inflate = View.inflate(getContext(), R.layout.fee_display_dialog_dialog, null);
        ButterKnife.bind(this, inflate);
        initAdapter();
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        initData();
    }

    @OnClick({R.id.back, R.id.view_colse})
    public void Back() {
        dismiss();
    }

    private void initAdapter() {
        adapter = new BaseQuickAdapter<FeeDetailsEntity, BaseViewHolder>
                (R.layout.price_detail_info_recycle_item, bookingDetails) {
            @Override
            protected void convert(BaseViewHolder helper, FeeDetailsEntity item) {
                // Rows whose room count is 0 or less fall back to roomNum. For example, a count of
                // 0 with roomNum 2 shows "2间  X ".
                int num = item.getRoomCount() > 0 ? item.getRoomCount() : roomNum;
                helper.setText(R.id.adapter_price_detail_info_time, item.getArrAccDate())
                        .setText(R.id.adapter_price_detail_info_room_price, "¥" + item.getRoomRate())
                        .setText(R.id.tv_room_mount, num + "间  X ");
            }

        };
        rvList.setAdapter(adapter);
        rvList.setLayoutManager(new SyLinearLayoutManager(getContext()));
        rvList.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            int height = rvList.getHeight();
            int measuredHeight = rvList.getMeasuredHeight();

        });
    }

    protected void initData() {
        // The coupon, points and stored-value rows hide only when their value is exactly zero, and
        // their texts are filled either way.
        layoutCoupon.setVisibility(couponAmount == 0 ? View.GONE : View.VISIBLE);
        layoutPoint.setVisibility(points == 0 ? View.GONE : View.VISIBLE);
        layoutStoredValue.setVisibility(storedValue == 0 ? View.GONE : View.VISIBLE);
        tvCouponPrice.setText(StringUtils.convertPrice(couponAmount));
        tvPoint.setText(String.valueOf(points));
        tvStoredValue.setText(String.valueOf(storedValue));
        // The deposit row follows the same zero rule. The deposit is an int, formatted with
        // format_cny_d.
        layoutDeposit.setVisibility(depositAmount != 0 ? View.VISIBLE : View.GONE);
        tvDeposit.setText(String.format(getContext().getResources().getString(
                R.string.format_cny_d), depositAmount));
        // The night count fills format_checkin_total. defaultAmount becomes the room total and
        // amount the final total, both passed through StringUtils.convertPrice into format_cny.
        tvLiveInMuchDays.setText(String.format(getContext().getResources().getString(R.string.format_checkin_total), nightMount));
        tvTotalRoomPrice.setText(String.format(getContext().getResources().getString(
                R.string.format_cny), StringUtils.convertPrice(defaultAmount)));
        tvTotalPrice.setText(String.format(getContext().getResources().getString(
                R.string.format_cny), StringUtils.convertPrice(amount)));
        // Gives the adapter the current bookingDetails, so a list set after onCreateView still
        // shows when the dialog opens.
        adapter.setNewData(bookingDetails);

    }

}
