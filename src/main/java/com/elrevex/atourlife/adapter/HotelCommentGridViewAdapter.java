/*
 * Shows one thumbnail per FreeShootImageList entry, reusing the grid cell layout of the free-shoot
 * picture grid. Each item's thumbnail URL is loaded into the cell's image view.
 */
package com.elrevex.atourlife.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.bean.dbeen.FreeShootImageList;
import com.elrevex.atourlife.network.glide.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 酒店评论图片九宫格列表
 */

public class HotelCommentGridViewAdapter extends BaseQuickAdapter<FreeShootImageList, BaseViewHolder> {

    public HotelCommentGridViewAdapter(@Nullable List<FreeShootImageList> data) {
        super(R.layout.free_shoot_no_scroll_recycle_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FreeShootImageList item) {
        GlideUtils.displayImage(item.getImageUrlThumb(),(ImageView)helper.getView(R.id.adapter_free_shoot_no_scroll_image_view));
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions, so an id names a slot rather than a particular image.
        return position;
    }
}
