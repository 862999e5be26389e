/*
 * A dialog fragment that shows one order room's vouchers with its room number, check-in state and
 * guest, and lets the user change how many of each type apply. newInstance packs the room bean,
 * chain, order and position into arguments, which onCreate reads back. onActivityCreated fills the
 * header, stores each type's starting count in memberAccommodationList, and sets up the adapter
 * and listeners. Saving posts each type's change to OrderService.addCouponAccommodation. On
 * success it passes the edited list and position to the host through ISelectHotelVoucher, then
 * dismisses.
 */
package com.elrevex.atourlife.activity.order;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.api.OrderService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.order.CouponAccommodationEntity;
import com.elrevex.atourlife.bean.order.OrderRoomListBean;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.ProgressTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.dialog.widget.MaterialDialog;
import com.trello.rxlifecycle2.components.support.RxDialogFragment;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 订单详情选择订房券
 */

public class SelectHotelVoucherFragment extends RxDialogFragment {

    //<优惠券id, 优惠券张数>
    HashMap<Integer, Integer> memberAccommodationList = new HashMap<>();

    /**
     * These views are looked up in onCreateView and used from onActivityCreated onward, so that
     * order must hold.
     */
    private RecyclerView rvList;
    private BaseQuickAdapter<CouponAccommodationEntity, BaseViewHolder> mAdapter;
    /**
     * Set in onAttach from the host context. It is called only after a successful save.
     */
    private ISelectHotelVoucher iSelectHotelVoucher;
    private ImageView ivClose;
    private TextView tvRoomNum;
    private TextView tvCheckinState;
    private TextView tvCheckInPerson;
    private Button btnSave;

    /**
     * position is the room's zero-based index in the order. It is shown as a 1-based room number
     * and handed back in the save callback.
     */
    private int position = 0;
    private int chainId = 0;
    private int orderId = 0;
    private OrderRoomListBean bean;

    /**
     * This is the only code shown that sets the arguments onCreate reads. Without them
     * getArguments returns null and onCreate cannot read its values.
     */
    public static SelectHotelVoucherFragment newInstance(OrderRoomListBean bean, int position, int chain, int orderId) {
        SelectHotelVoucherFragment selectHotelVoucherFragment = new SelectHotelVoucherFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(OrderRoomListBean.class.getSimpleName(), bean);
        bundle.putInt("chainId", chain);
        bundle.putInt("orderId", orderId);
        bundle.putInt("position", position);
        selectHotelVoucherFragment.setArguments(bundle);
        return selectHotelVoucherFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host context implements
        // ISelectHotelVoucher.
        iSelectHotelVoucher = (ISelectHotelVoucher) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        chainId = arguments.getInt("chainId", chainId);
        orderId = arguments.getInt("orderId", orderId);
        position = arguments.getInt("position", position);
        bean = (OrderRoomListBean) arguments.getSerializable(OrderRoomListBean.class.getSimpleName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.select_hotel_voucher_fragment, container, false);
        // The divider decoration is added only here. initAdapter later sets the layout manager
        // again.
        rvList = (RecyclerView) rootView.findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(ContextCompat.getColor(getContext(), R.color.color_e5e5e5))
                .sizeResId(R.dimen.dp_half)
                .marginResId(R.dimen.dp_9, R.dimen.dp_9)
                .build());
        ivClose = (ImageView) rootView.findViewById(R.id.iv_close);
        tvRoomNum = (TextView) rootView.findViewById(R.id.tv_room_num);
        tvCheckinState = (TextView) rootView.findViewById(R.id.tv_checkin_state);
        tvCheckInPerson = (TextView) rootView.findViewById(R.id.tv_check_in_person);
        btnSave = (Button) rootView.findViewById(R.id.btn_save);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a bean, the header, adapter and listeners are skipped, so the save and close
        // buttons do nothing.
        if (bean == null) {
            return;
        }
        String roomNum = getResources().getString(R.string.format_order_oom_number);
        // Example: position 0 is displayed as room 1.
        tvRoomNum.setText(String.format(roomNum, position + 1));
        tvCheckinState.setText(bean.getStateName());
        tvCheckInPerson.setText(String.format(getResources().getString(R.string.format_check_in_person), bean.getGuestName()));

        List<CouponAccommodationEntity> accommodationEntityList = bean.getAccommodationList();
        if (accommodationEntityList != null) {
            for (CouponAccommodationEntity couponAccommodationEntity : accommodationEntityList) {
                // Each count is stored as a boxed snapshot, so later plus and minus edits on the
                // entities leave it unchanged. A repeated disType keeps the later count.
                memberAccommodationList.put(couponAccommodationEntity.getDisType(), couponAccommodationEntity.getCount());
            }
        }

        initAdapter(bean.getAccommodationList());

        initListener();


    }

    private void initAdapter(List<CouponAccommodationEntity> data) {
        mAdapter = new BaseQuickAdapter<CouponAccommodationEntity, BaseViewHolder>(R.layout.order_detail_select_voucher_recycle_item) {
            @Override
            protected void convert(BaseViewHolder helper, final CouponAccommodationEntity item) {
                // tv_max_count shows memberCount minus count. tv_tips is visible only when no
                // voucher of this type is applied, the member owns at least one, and voucherInfo
                // is non-empty; otherwise setGone hides it.
                helper.setText(R.id.tv_name, item.getDisTypeName())
                        .setText(R.id.tv_max_count, String.format(getResources().getString(R.string.format_currently_own), item.getMemberCount() - item.getCount()))
                        .setTextColor(R.id.tv_name, item.getCount() > 0 ? Color.BLACK : ContextCompat.getColor(SelectHotelVoucherFragment.this.getContext(), R.color.color_999999))
                        .setText(R.id.et_count, String.valueOf(item.getCount()))
                        .setTextColor(R.id.et_count, item.getCount() <= 0 ? ContextCompat.getColor(SelectHotelVoucherFragment.this.getContext(), R.color.color_999999) : Color.BLACK)
                        .setGone(R.id.tv_tips, (item.getCount() == 0 && item.getMemberCount() > 0) && !TextUtils.isEmpty(item.getVoucherInfo()))
                        .setText(R.id.tv_tips, item.getVoucherInfo())
                        .addOnClickListener(R.id.tv_coupon_rule)
                        .addOnClickListener(R.id.btn_subtract)
                        .addOnClickListener(R.id.btn_plus);

                TextView btnSubtract = helper.getView(R.id.btn_subtract);
                // Subtract requires count above both minCount and 0, for example minCount 0 with
                // count 1 enables it.
                btnSubtract.setEnabled((item.getMinCount() < item.getCount() && item.getCount() > 0));
                TextView btnPlus = helper.getView(R.id.btn_plus);
                // Plus is capped only by maxCount here; memberCount is not checked. For example,
                // maxCount 2 with count 2 disables it.
                btnPlus.setEnabled(item.getCount() < item.getMaxCount());
            }
        };
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(mAdapter);
        mAdapter.setNewData(data);
    }

    private void initListener() {
        // The lambda's position is the adapter row and shadows the room position field, which
        // stays unchanged. notifyDataSetChanged rebinds all rows so button states track the new
        // counts.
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
                    MaterialDialog dialog = new MaterialDialog(getContext());
                    dialog.title(item.getDisTypeName())
                            .btnNum(1)
                            .content(item.getRule())
                            .btnText(getResources().getString(R.string.confirm)).show();
                    break;
            }
        });
        // Close dismisses without a request or a callback. Clearing bean makes any later
        // onActivityCreated on this instance return early.
        btnSave.setOnClickListener(v -> save());
        ivClose.setOnClickListener(v -> {
            bean = null;
            dismiss();
        });
    }

    /**
     * 调用接口保存修改过的优惠券信息
     */
    private void save() {
        // Sends one index-paired entry per row. Example: a starting map {3→1} and a row now at 3→0
        // send disTypeIds "3" and counts "-1". Rows that did not change are sent with 0.
        List<Integer> disTypeIds = new ArrayList<>();
        List<Integer> counts = new ArrayList<>();

        List<CouponAccommodationEntity> data = mAdapter.getData();
        // With no rows, both strings are empty and the request is still made.
        if (data.size() > 0) {
            // 计算每种券相对原始张数的变化量
            for (CouponAccommodationEntity entity : data) {
                int count = entity.getCount();
                // This unboxes the starting count. It depends on each row's disType having been
                // stored in onActivityCreated from the same list.
                int original = memberAccommodationList.get(entity.getDisType());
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
                                   if (apiModel.isSuccessful()) {
                                       String format = getResources().getString(R.string.modify_successfully);
                                       ToastUtils.show(getContext(), format);
                                       // The host receives the adapter's current list and the room
                                       // position, then the dialog closes. On a failed response or
                                       // an error only a toast appears, and the dialog stays open
                                       // with the edits kept.
                                       iSelectHotelVoucher.save(mAdapter.getData(), position);
                                       dismiss();
                                   } else {
                                       ToastUtils.show(getContext(), apiModel.getErr_msg());
                                   }
                               }

                               @Override
                               public void onError(Throwable e) {
                                   String format = getResources().getString(R.string.request_failed);
                                   ToastUtils.show(getContext(), format);
                               }

                               @Override
                               public void onComplete() {

                               }
                           }
                );
    }

    /**
     * Implemented by the host activity. save receives the edited voucher list and the room
     * position after the server accepts the change.
     */
    public interface ISelectHotelVoucher {
        void save(List<CouponAccommodationEntity> list, int position);
    }
}
