/*
 * Lists plain strings, binding each one as the text of the reply view in the free-shoot item
 * layout.
 */
package com.elrevex.atourlife.adapter;

import com.elrevex.atourlife.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 酒店评论列表
 */

public class HotelCommentListViewAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HotelCommentListViewAdapter(List<String> list) {
        super(R.layout.free_shoot_recycle_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The string is shown as given.
        helper.setText(R.id.free_shoot_reply_text_view, item);
    }
}
