/*
 * Lets the user pick coupons for an order and returns the chosen coupon codes to the caller. init
 * reads the order bean and extras, works out how many coupons may be used, and builds the list
 * adapter and listeners. It then calls getData to fetch the coupons on offer. The coupons list of
 * codes is shared state: convert reads it to draw selected rows, the item click listener adds or
 * removes codes, and the confirm menu sends it back. type 1 and type 2 change the counter text,
 * the row layout and the error toast.
 */
package com.elrevex.atourlife.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.activity.dialog.RulesDialogFragment;
import com.elrevex.atourlife.api.OrderService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.MyCounpon;
import com.elrevex.atourlife.bean.WriteOrderIntentBean;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.DataFormatUtils;
import com.elrevex.atourlife.utils.SpannableStringUtils;
import com.elrevex.atourlife.utils.ToastUtils;
import com.elrevex.atourlife.view.AtourEmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SelectUseCouponActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.select_coupon_number)
    TextView selectCouponNumber;
    private BaseQuickAdapter<MyCounpon, BaseViewHolder> mAdapter;
    private WriteOrderIntentBean intentBean;
    /**
     * Codes of the chosen coupons. init replaces this list with the caller's "coupons" extra, so
     * earlier picks show as selected, and the confirm menu sends it back.
     */
    ArrayList<String> coupons = new ArrayList<>();
    private AtourEmptyView emptyView;
    /**
     * The largest number of coupons that may be chosen, computed in init as days times rooms.
     */
    private int totalCoupon = 0;
    /**
     * Coupon kind passed by the caller; 1 and 2 are the values the code branches on, and it is
     * also sent to the server and echoed back on confirm.
     */
    private int type;
    private int defaultAmount = 0;

    /**
     * Counter text picked in init by type; it is filled with the number of coupons still allowed.
     */
    private String format = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        setTitle(R.string.discount_coupon);
        Intent intent = getIntent();
        // Without the bean, the activity finishes with no result set. The return matters because
        // the rest of init and getData read the bean.
        intentBean = (WriteOrderIntentBean) getIntent().getSerializableExtra(WriteOrderIntentBean.class.getSimpleName());
        if (null==intentBean){
            finish();
            return;
        }
        int roomNum = intent.getIntExtra("roomNum", 0);
        // For example, if getDays returns 3 and roomNum is 2, the limit is 6. A missing roomNum
        // extra defaults to 0, which makes the limit 0.
        totalCoupon = (int) DataFormatUtils.getDays(intentBean.getEndTime(), intentBean.getStartTime()) * roomNum;
        coupons = intent.getStringArrayListExtra("coupons");
        // When the extras are missing, type and defaultAmount keep their field values of 0.
        type = intent.getIntExtra("type", type);
        defaultAmount = intent.getIntExtra("defaultAmount", defaultAmount);

        if (type == 1) {
            format = getResources().getString(R.string.format_use_free_coupon);
        } else {
            format = getResources().getString(R.string.format_use_coupon);
        }

        initAdapter();
        initListener();

        emptyView = new AtourEmptyView(this);
        // Confirm returns the type and the selected code list under result code 113; this screen
        // sets no other result.
        setTextMenu(R.string.confirm, v -> {
            Intent intent1 = new Intent();
            intent1.putExtra("type", type);
            intent1.putStringArrayListExtra("coupons", coupons);
            setResult(113, intent1);
            finish();
        });
        // The counter shows how many coupons may still be chosen, for example 6 - 2 = 4.
        selectCouponNumber.setText(String.format(format, totalCoupon - coupons.size()));
        getData();
    }

    private void initAdapter() {
        mAdapter = new BaseQuickAdapter<MyCounpon, BaseViewHolder>(R.layout.select_use_coupon_recycle_item) {
            @Override
            protected void convert(BaseViewHolder helper, MyCounpon item) {
                // A row counts as selected when its code is in coupons; the left and right
                // backgrounds switch together.
                int left = coupons != null && coupons.contains(item.getCode()) ? R.drawable.coupon_left_selected : R.drawable.left;
                int right = coupons != null && coupons.contains(item.getCode()) ? R.drawable.coupon_right_sleected : R.drawable.right;
                // BaseViewHolder.setGone takes a "visible" flag, so tv_price shows only for type 2
                // and free_coupon_normal only for type 1.
                helper.setText(R.id.tv_coupon_name, item.getDisTypeName()).setText(R.id.tv_expiry, item.getExpiryStr())
                        .addOnClickListener(R.id.tv_coupon_rule)
                        .setBackgroundRes(R.id.layout_right, right).setBackgroundRes(R.id.layout_left, left)
                        .setGone(R.id.tv_price, type == 2)
                        .setGone(R.id.free_coupon_normal, type == 1);
                // Only type 2 rows show a price: the currency symbol drawn at 0.6 scale, followed
                // by the coupon value.
                if (type == 2)
                    ((TextView) helper.getView(R.id.tv_price)).setText(SpannableStringUtils.getBuilder(getResources().getString(R.string.cny))
                            .setProportion(0.6f)
                            .append(String.valueOf(item.getValue())).create());
            }
        };
        mAdapter.openLoadAnimation(1);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mAdapter);
        // A loading layout fills the list until getData swaps in emptyView.
        mAdapter.setEmptyView(R.layout.loading_view, (ViewGroup) rvList.getParent());
    }

    private void initListener() {
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyCounpon item = mAdapter.getItem(position);
                if (item == null)
                    return;

                // Once the limit is reached, a tap is refused unless the count equals the limit
                // exactly and the tapped coupon is already chosen. For example, with a limit of 2
                // and 2 chosen, tapping a chosen coupon deselects it, while tapping any other
                // shows the toast.
                if (totalCoupon <= coupons.size() &&
                        (totalCoupon != coupons.size() || !coupons.contains(item.getCode()))) {
                    if (type == 1)
                        ToastUtils.show(SelectUseCouponActivity.this, getResources().getString(R.string.select_free_coupon_num_erro));
                    else
                        ToastUtils.show(SelectUseCouponActivity.this, getResources().getString(R.string.select_coupon_num_erro));
                    return;
                }
                if (coupons.contains(item.getCode())) {//选中了，取消选中
                    coupons.remove(item.getCode());
                } else {
                    coupons.add(item.getCode());
                }
                selectCouponNumber.setText(String.format(format, totalCoupon - coupons.size()));
                // Every row is redrawn, so each background matches the updated coupons list.
                mAdapter.notifyDataSetChanged();
            }
        });

        rvList.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MyCounpon item = mAdapter.getItem(position);
                // tv_coupon_rule is the only child view registered through addOnClickListener in
                // convert, so this check picks out the rule link.
                if (view.getId() == R.id.tv_coupon_rule) {
                    RulesDialogFragment rulesDialogFragment = RulesDialogFragment.newInstance(getResources().getString(R.string.use_regulations), item.getDiscountRule());
                    rulesDialogFragment.show(getSupportFragmentManager(), RulesDialogFragment.class.getSimpleName());

                }
            }
        });
    }

    private void getData() {
        // The request sends the hotel chain, the stay dates, the coupon type, the activity id, the
        // default amount and the room type from the order bean.
        RetrofitUtils.create(OrderService.class).GetOrderCoupons(intentBean.getChainId(),
                intentBean.getStartTime(), intentBean.getEndTime(), type, intentBean.getRpActivityId(),
                defaultAmount,intentBean.getRoomTypeId())
                .compose(IoMainTransformer.create(this))
                .subscribe(new Observer<ApiModel<List<MyCounpon>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ApiModel<List<MyCounpon>> res) {
                        if (res.isSuccessful()) {
                            if (res.getResult() != null && res.getResult().size() > 0) {
                                // setNewData replaces the list. loadMoreEnd marks the list as
                                // complete, since all coupons arrive in one response.
                                mAdapter.setNewData(res.getResult());
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                            // The loading layout is replaced by emptyView on success, on failure
                            // and on error, and the adapter shows it only while it holds no rows.
                            mAdapter.setEmptyView(emptyView);
                        } else {
                            mAdapter.setEmptyView(emptyView);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mAdapter.setEmptyView(emptyView);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.select_use_coupon_activity;
    }

    @Override
    public int getPageId() {
        return 66;
    }
}
