/*
 * Shows instruction entries with an icon, a name and a service text, and lets the user toggle each
 * entry's selected flag up to a cap of maxSelect. The item click handler flips the tapped entry
 * and reports the new selected total through onSelectClickListener. It then rebinds every row, so
 * convert can grey out and disable unselected rows once the cap is reached. The selected flag
 * lives on the data beans, so getSelectCount scans the whole list to get the total.
 */
package com.elrevex.atourlife.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.bean.MabInstructionBean;
import com.elrevex.atourlife.network.glide.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AplusWelfareSelectAdapter extends BaseQuickAdapter<MabInstructionBean.InstructionsBean, BaseViewHolder> {

    private int maxSelect;
    private onSelectClickListener onSelectClickListener;

    /**
     * Counts with a full pass over the data, so the cost grows with list size; it runs once per
     * click and once per bound row.
     */
    private int getSelectCount() {
        int count = 0;
        for (MabInstructionBean.InstructionsBean instruction : getData()) {
            if (instruction.isSelected()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Selects with no cap, as the cap check in convert never matches Integer.MAX_VALUE.
     */
    public AplusWelfareSelectAdapter(@Nullable List<MabInstructionBean.InstructionsBean> data) {
        this(Integer.MAX_VALUE, data);
    }

    public void setOnSelectClickListener(AplusWelfareSelectAdapter.onSelectClickListener onSelectClickListener) {
        this.onSelectClickListener = onSelectClickListener;
    }


    public AplusWelfareSelectAdapter(int maxSelect, @Nullable List<MabInstructionBean.InstructionsBean> data) {
        super(R.layout.item_aplus_privilege, data);

        this.maxSelect = maxSelect;

        setOnItemClickListener((adapter, view, position) -> {
            // The new state is the inverse of the row view's selected flag, which convert copied
            // from the bean, so this acts as a toggle.
            getData().get(position).setSelected(!view.isSelected());

            if (onSelectClickListener != null) {
                onSelectClickListener.onSelect(getSelectCount());
            }

            // A full rebind is needed because reaching or leaving the cap changes the look of
            // every unselected row, not just the tapped one.
            notifyDataSetChanged();
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, MabInstructionBean.InstructionsBean item) {
        helper.itemView.setSelected(item.isSelected());

        TextView tvServiceName = helper.getView(R.id.tv_service_name);
        TextView tvServiceDescribe = helper.getView(R.id.tv_service_describe);

        ImageView ivServiceIcon = helper.getView(R.id.iv_service_icon);
        GlideUtils.displayImage(item.getIcon(),ivServiceIcon);

        helper.setText(R.id.tv_service_name, item.getName())
                .setText(R.id.tv_service_describe, item.getServiceLanguage());
        // Example: with maxSelect 2 and two entries selected, each unselected row turns grey and
        // unclickable; deselecting one drops the count to 1, and the next rebind makes them
        // clickable with normal colours again.
        if (maxSelect == getSelectCount() && !item.isSelected()) {
            helper.itemView.setClickable(false);
            tvServiceName.setTextColor(mContext.getResources().getColor(R.color.color_c4c4c4));
            tvServiceDescribe.setTextColor(mContext.getResources().getColor(R.color.color_c4c4c4));
        } else {
            helper.itemView.setClickable(true);
            tvServiceName.setTextColor(mContext.getResources().getColor(R.color.color_222222));
            tvServiceDescribe.setTextColor(mContext.getResources().getColor(R.color.color_818181));
        }
    }

    /**
     * Receives the total number of selected entries after each toggle.
     */
    public interface onSelectClickListener {
        void onSelect(int count);
    }
}
