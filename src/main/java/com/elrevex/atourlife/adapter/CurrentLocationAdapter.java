/*
 * Lists check-in chains grouped under expandable city headers and returns the tapped chain to the
 * hosting activity. Header rows (type 0) toggle their group with the base adapter's expand and
 * collapse, which insert or remove that city's chain rows beneath it. Chain rows (type 1) show a
 * checked box when their chain id matches the preselected chain. The activity is held weakly; it
 * receives the result and is closed on selection.
 */
package com.elrevex.atourlife.adapter;

import android.app.Activity;
import android.content.Intent;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.bean.CheckInChainBean;
import com.elrevex.atourlife.bean.CheckInChainListBean;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.lang.ref.WeakReference;

public class CurrentLocationAdapter
        extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    /**
     * A weak reference so this adapter doesn't keep the activity alive.
     */
    private WeakReference<Activity> mContext;

    /**
     * May be null, in which case no row is checked.
     */
    private CheckInChainBean selectedBean;

    public CurrentLocationAdapter(Activity context, CheckInChainBean selectedBean) {
        super(null);
        mContext = new WeakReference<>(context);
        this.selectedBean = selectedBean;
        addItemType(TYPE_LEVEL_0, R.layout.current_location_title_recycle_item);
        addItemType(TYPE_LEVEL_1, R.layout.current_location_address_recycle_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                // The cast holds only if every type-0 item is a CheckInChainListBean.
                CheckInChainListBean checkInChainListBean = (CheckInChainListBean) item;
                helper.setText(R.id.tv_city_name, checkInChainListBean.getCityName())
                        .setImageResource(R.id.iv_arrow,
                                checkInChainListBean.isExpanded() ? R.drawable.icon_map_up_arrow : R.drawable.map_traffic_info_down_img);

                helper.itemView.setOnClickListener(v -> {
                    // Read at click time because expanding or collapsing earlier groups shifts
                    // rows after they were bound.
                    int pos = helper.getAdapterPosition();
                    if (checkInChainListBean.isExpanded()) {
                        //是展开的
                        collapse(pos);
                    } else {
                        expand(pos);
                    }
                });

                break;
            case TYPE_LEVEL_1:
                CheckInChainBean chainBean = (CheckInChainBean) item;
                helper.setText(R.id.tv_address, chainBean.getName())
                        .setChecked(R.id.checkbox, selectedBean != null && selectedBean.getChainId() == chainBean.getChainId());

                helper.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent();
                    // The chain is passed under its class's simple name as the key, with result
                    // code 109, and the activity then finishes so its caller receives it.
                    intent.putExtra(CheckInChainBean.class.getSimpleName(), chainBean);
                    mContext.get().setResult(109, intent);
                    mContext.get().finish();
                });


                break;
            default:
                break;
        }
    }
}
