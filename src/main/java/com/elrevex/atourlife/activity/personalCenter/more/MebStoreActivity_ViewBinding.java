/*
 * Binds and releases the five views MebStoreActivity declares, on top of the views handled by
 * BaseActivity_ViewBinding. The one-argument constructor searches the window's decor view, and
 * both constructors call super first so the base bindings are in place. unbind clears target and
 * this class's fields, then passes on to the base unbind. A second unbind throws
 * IllegalStateException.
 */
package com.elrevex.atourlife.activity.personalCenter.more;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity_ViewBinding;

public class MebStoreActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MebStoreActivity target;

    @UiThread
    public MebStoreActivity_ViewBinding(MebStoreActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MebStoreActivity_ViewBinding(MebStoreActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup fails if the id is missing or the view has another type, and the quoted
        // field name appears in the error.
        target.vipDepositTotalTextView = Utils.findRequiredViewAsType(source, R.id.vip_deposit_total_text_view, "field 'vipDepositTotalTextView'", TextView.class);
        target.vipDepositLayout = Utils.findRequiredViewAsType(source, R.id.vip_deposit_layout, "field 'vipDepositLayout'", LinearLayout.class);
        target.tvStoredDetail = Utils.findRequiredViewAsType(source, R.id.tv_strore_detail, "field 'tvStoredDetail'", TextView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MebStoreActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vipDepositTotalTextView = null;
        target.vipDepositLayout = null;
        target.tvStoredDetail = null;
        target.rvList = null;
        target.swipeLayout = null;

        // The base bindings are released last, after this class's own fields are cleared.
        super.unbind();
    }
}
