/*
 * Binds HotelDetailCommentActivity's list, swipe layout and empty-view fields to the views with
 * matching ids under a root view, and clears them again on unbind. The one-argument constructor
 * searches the window's decor view.
 */
package com.elrevex.atourlife.activity.hotel;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity_ViewBinding;

public class HotelDetailCommentActivity_ViewBinding extends BaseActivity_ViewBinding {
    private HotelDetailCommentActivity target;

    @UiThread
    public HotelDetailCommentActivity_ViewBinding(HotelDetailCommentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HotelDetailCommentActivity_ViewBinding(HotelDetailCommentActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing or of another type, naming the field in its
        // message.
        target.commentList = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'commentList'", RecyclerView.class);
        target.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", SwipeRefreshLayout.class);
        target.hotelDetailCommentEmpty = Utils.findRequiredViewAsType(source, R.id.hotel_detail_comment_empty, "field 'hotelDetailCommentEmpty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HotelDetailCommentActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commentList = null;
        // After this, commentLayout is null, which the activity's refreshData error and completion
        // callbacks check for.
        target.commentLayout = null;
        target.hotelDetailCommentEmpty = null;

        super.unbind();
    }
}
