/*
 * Supplies the footer layout and its three state views to the list adapter's load-more mechanism.
 * The end-of-list text chosen by each page is filled in before the base class picks which state
 * view is shown.
 */
package com.elrevex.atourlife.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.elrevex.atourlife.R;

/**
 * 列表底部的加载更多：加载中、加载失败、没有更多（文字由各页面给出，如"没有更多订单啦"）
 */
public class CustomLoadMoreView extends LoadMoreView {

    private final String endText;

    public CustomLoadMoreView(String endText) {
        this.endText = endText;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        // The text is set on every bind, so a recycled footer always shows this page's wording
        // rather than a text left over from earlier.
        holder.setText(R.id.load_more_end_text, endText);
        super.convert(holder);
    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_load_more_view;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
