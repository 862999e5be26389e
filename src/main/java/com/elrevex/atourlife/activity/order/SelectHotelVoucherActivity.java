/*
 * Lets the user change how many of each hotel voucher type apply, starting from a list of
 * CouponAccommodationEntity passed in the launching intent. init stores each type's starting count
 * in temp, then the adapter draws one row per entity and the child-click listener changes counts
 * directly on those same entity objects. The save menu does one of two things: it posts each
 * type's change to OrderService.addCouponAccommodation and finishes on success, or, when the
 * isSave extra is false, it returns the edited list straight to the caller through complete.
 */
package com.elrevex.atourlife.activity.order;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.api.OrderService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.order.CouponAccommodationEntity;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.ProgressTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.SpannableStringUtils;
import com.elrevex.atourlife.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.dialog.widget.MaterialDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择订房券
 */

@Deprecated
public class SelectHotelVoucherActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * The adapter holds the same list as couponAccommodationEntities, so counts changed through
     * getItem are what save and complete later read.
     */
    private BaseQuickAdapter<CouponAccommodationEntity, BaseViewHolder> mAdapter;
    /**
     * This is the list supplied by the caller. The temp map below keys each disType to the count
     * it had when the screen opened and is not updated afterwards, so save can work out how much
     * each count changed.
     */
    private List<CouponAccommodationEntity> couponAccommodationEntities;
    //<优惠券id, 优惠券张数>
    HashMap<Integer, Integer> temp = new HashMap<>();

    /**
     * position is sent back to the caller unchanged in the result. chainId and orderId are only
     * sent with the save request. Each keeps 0 when its extra is missing.
     */
    private int position = 0;
    private int chainId = 0;
    private int orderId = 0;

    @Override
    protected void init() {
        Intent intent = getIntent();
        position = intent.getIntExtra("position", position);
        chainId = intent.getIntExtra("chainId", chainId);
        orderId = intent.getIntExtra("orderId", orderId);
        boolean isSave = intent.getBooleanExtra("isSave", false);
        // The list arrives as a Serializable extra keyed by the entity class's simple name. If it
        // is null, temp stays empty and the adapter has no rows.
        couponAccommodationEntities = (ArrayList<CouponAccommodationEntity>) intent.getSerializableExtra(CouponAccommodationEntity.class.getSimpleName());
        if (couponAccommodationEntities != null) {
            for (CouponAccommodationEntity couponAccommodationEntity : couponAccommodationEntities) {
                // Each count is stored as a boxed Integer, so later setCount calls on the entities
                // leave temp unchanged. If two entries share a disType, the later entry's count
                // wins.
                temp.put(couponAccommodationEntity.getDisType(), couponAccommodationEntity.getCount());
            }
        }

        setTitle(R.string.voucher_selection);
        // isSave decides the menu action. With it, the delta is saved on the server first and
        // complete runs only on success. Without it, the edited list is returned at once.
        setTextMenu(R.string.save, v -> {
            if (isSave) {
                save();
            } else {
                complete();
            }
        });

        initAdapter();

        initListener();
    }

    private void initAdapter() {
        mAdapter = new BaseQuickAdapter<CouponAccommodationEntity, BaseViewHolder>(R.layout.select_hotel_voucher_recycle_item) {
            @Override
            protected void convert(BaseViewHolder helper, final CouponAccommodationEntity item) {
                // tv_max_count shows memberCount minus count, the vouchers still unused:
                // memberCount 5 with count 2 shows 3. The name, count, price and rule colours and
                // the coupon_use background switch to their highlighted form only while count is
                // above 0. The price is "¥" followed by the value, with the sign scaled to 0.7.
                helper.setText(R.id.tv_name, item.getDisTypeName())
                        .setText(R.id.tv_max_count, String.format(getResources().getString(R.string.format_currently_own), item.getMemberCount() - item.getCount()))
                        .setTextColor(R.id.tv_name, item.getCount() > 0 ? Color.BLACK : ContextCompat.getColor(SelectHotelVoucherActivity.this, R.color.color_999999))
                        .setText(R.id.tv_price, SpannableStringUtils.getBuilder("¥")
                                .setProportion(0.7f)
                                .append(String.valueOf(item.getValue()))
                                .create())
                        .setText(R.id.et_count, String.valueOf(item.getCount()))
                        .setImageResource(R.id.coupon_bg_top, item.getCount() > 0 ? R.drawable.coupon_use : R.drawable.coupon_use_default)
                        .setTextColor(R.id.tv_price, item.getCount() > 0 ? ContextCompat.getColor(SelectHotelVoucherActivity.this, R.color.color_ff5368) : ContextCompat.getColor(SelectHotelVoucherActivity.this, R.color.color_999999))
                        .setTextColor(R.id.tv_coupon_rule, item.getCount() > 0 ? ContextCompat.getColor(SelectHotelVoucherActivity.this, R.color.blue) : ContextCompat.getColor(SelectHotelVoucherActivity.this, R.color.color_999999))
                        .setTextColor(R.id.et_count, item.getCount() <= 0 ? ContextCompat.getColor(SelectHotelVoucherActivity.this, R.color.color_999999) : Color.BLACK)
                        .addOnClickListener(R.id.tv_coupon_rule)
                        .addOnClickListener(R.id.btn_subtract)
                        .addOnClickListener(R.id.btn_plus);

                TextView btnSubtract = helper.getView(R.id.btn_subtract);
                // Subtract is enabled only while count is above both minCount and 0. For example,
                // minCount 1 with count 1 disables it, so the listener's minus step cannot go
                // below those bounds.
                btnSubtract.setEnabled((item.getMinCount() < item.getCount() && item.getCount() > 0));
                // Example: maxCount 3, memberCount 2 and count 2 disable plus, because the count
                // has reached memberCount.
                TextView btnPlus = helper.getView(R.id.btn_plus);
                // Plus is capped by both maxCount and memberCount.
                btnPlus.setEnabled(item.getCount() < item.getMaxCount() && item.getCount() < item.getMemberCount());
            }
        };
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mAdapter);
        mAdapter.setNewData(couponAccommodationEntities);
    }

    private void initListener() {
        // The lambda's position parameter is the adapter row and shadows the position field, which
        // is not changed here. Counts are limited only by the enabled states set in convert.
        // notifyDataSetChanged rebinds every row, so those states and colours follow the new
        // count.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            CouponAccommodationEntity item = mAdapter.getItem(position);
            if (item == null) {
                return;
            }
            switch (view.getId()) {
                case R.id.btn_plus:
                    // 加一
                    item.setCount(item.getCount() + 1);
                    mAdapter.notifyDataSetChanged();
                    break;
                case R.id.btn_subtract:
                    // 减一
                    item.setCount(item.getCount() - 1);
                    mAdapter.notifyDataSetChanged();
                    break;
                case R.id.tv_coupon_rule:
                    // 显示优惠券使用规则
                    MaterialDialog dialog = new MaterialDialog(this);
                    dialog.title(item.getDisTypeName())
                            .btnNum(1)
                            .content(item.getRule())
                            .btnText(getResources().getString(R.string.confirm)).show();
                    break;
            }
        });
    }

    /**
     * 调用接口保存修改过的优惠券信息
     */
    private void save() {
        // Builds two comma-joined strings paired by index, with one entry per row in adapter
        // order. Example: temp {5→2, 8→0} and rows now at 5→3 and 8→0 send disTypeIds "5,8" and
        // counts "1,0". Lowering type 5 to 1 would send "-1". Rows that did not change are still
        // sent, with 0.
        List<Integer> disTypeIds = new ArrayList<>();
        List<Integer> counts = new ArrayList<>();

        List<CouponAccommodationEntity> data = mAdapter.getData();
        // With no rows, both strings are empty and the request is still sent.
        if (data.size() > 0) {
            // 计算每种券相对原始张数的变化量
            for (CouponAccommodationEntity entity : data) {
                int count = entity.getCount();
                // This unboxes the starting count from temp. It depends on every row's disType
                // having been recorded in init, which holds because the rows are the same list.
                int original = temp.get(entity.getDisType());
                int change = count - original;
                disTypeIds.add(entity.getDisType());
                counts.add(change);
            }
        }
        RetrofitUtils.create(OrderService.class)
                .addCouponAccommodation(chainId, orderId, TextUtils.join(",", disTypeIds), TextUtils.join(",", counts))
                .compose(IoMainTransformer.create(this))
                .compose(ProgressTransformer.create(this, "正在操作..."))
                .subscribe(new Observer<ApiModel>() {
                               @Override
                               public void onSubscribe(Disposable d) {

                               }

                               @Override
                               public void onNext(ApiModel apiModel) {
                                   // On success, complete returns the edited list and finishes. On
                                   // a failed response or a request error, only a toast is shown,
                                   // and the screen stays open with the edits kept.
                                   if (apiModel.isSuccessful()) {
                                       String format = getResources().getString(R.string.modify_successfully);
                                       ToastUtils.show(SelectHotelVoucherActivity.this, format);
                                       complete();
                                   } else {
                                       ToastUtils.show(SelectHotelVoucherActivity.this, apiModel.getErr_msg());
                                   }
                               }

                               @Override
                               public void onError(Throwable e) {
                                   String format = getResources().getString(R.string.request_failed);
                                   ToastUtils.show(SelectHotelVoucherActivity.this, format);
                               }

                               @Override
                               public void onComplete() {

                               }
                           }
                );
    }

    /**
     * Returns the current list, the same entity objects, together with position under result code
     * 137, then finishes. With an empty list no result is set, so the caller receives the default
     * canceled result.
     */
    private void complete() {
        List<CouponAccommodationEntity> data = mAdapter.getData();
        if (data.size() > 0) {
            Intent intent = new Intent();
            intent.putExtra(CouponAccommodationEntity.class.getSimpleName(), (Serializable) data);
            intent.putExtra("position", position);
            setResult(137, intent);
        }
        finish();
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.select_hotel_voucher_activity;
    }

    @Override
    public int getPageId() {
        return 0;
    }

}
