/*
 * Binds DetailFeeDisplayDialog's fourteen view fields and its two close controls. The one-argument
 * constructor takes the dialog window's decor view as the source. The two-argument form looks up
 * each field by id and wires R.id.back and R.id.view_colse to Back through
 * DebouncingOnClickListener. Both clickable views are kept in fields so that unbind can detach
 * their listeners. unbind works only once: it nulls target first, so a second call throws
 * IllegalStateException.
 */
package com.elrevex.atourlife.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevex.atourlife.R;

public class DetailFeeDisplayDialog_ViewBinding implements Unbinder {
    private DetailFeeDisplayDialog target;

    /**
     * Kept only so that unbind can remove the click listener from the back view.
     */
    private View view2131755451;
    /**
     * Kept only so that unbind can remove the click listener from the view_colse view.
     */
    private View view2131755449;

    @UiThread
    public DetailFeeDisplayDialog_ViewBinding(DetailFeeDisplayDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DetailFeeDisplayDialog_ViewBinding(final DetailFeeDisplayDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the quoted text
        // names the field in that error.
        target.tvPriceInfo = Utils.findRequiredViewAsType(source, R.id.tv_price_info, "field 'tvPriceInfo'", TextView.class);
        target.tvLiveInMuchDays = Utils.findRequiredViewAsType(source, R.id.tv_live_in_much_days, "field 'tvLiveInMuchDays'", TextView.class);
        target.tvTotalRoomPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_room_price, "field 'tvTotalRoomPrice'", TextView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tvCouponPrice'", TextView.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
        target.totalLayout = Utils.findRequiredViewAsType(source, R.id.total_layout, "field 'totalLayout'", LinearLayout.class);
        target.layoutCoupon = Utils.findRequiredViewAsType(source, R.id.layout_coupon, "field 'layoutCoupon'", LinearLayout.class);
        target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
        target.layoutPoint = Utils.findRequiredViewAsType(source, R.id.layout_point, "field 'layoutPoint'", LinearLayout.class);
        target.layoutStoredValue = Utils.findRequiredViewAsType(source, R.id.layout_stored_value, "field 'layoutStoredValue'", LinearLayout.class);
        target.tvStoredValue = Utils.findRequiredViewAsType(source, R.id.tv_stored_value, "field 'tvStoredValue'", TextView.class);
        target.layoutDeposit = Utils.findRequiredViewAsType(source, R.id.layout_deposit, "field 'layoutDeposit'", LinearLayout.class);
        target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tvDeposit'", TextView.class);

        view2131755451 = Utils.findRequiredView(source, R.id.back, "method 'Back'");
        // ButterKnife's DebouncingOnClickListener ignores a click that arrives right after
        // another, so a burst of taps calls Back once.
        view2131755451.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Back();
            }
        });

        // This second close control also calls Back, so either view dismisses the dialog.
        view2131755449 = Utils.findRequiredView(source, R.id.view_colse, "method 'Back'");
        view2131755449.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Back();
            }
        });
    }

    /**
     * Marked CallSuper, so any override must still call this method for the fields and listeners
     * to be cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        DetailFeeDisplayDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPriceInfo = null;
        target.tvLiveInMuchDays = null;
        target.tvTotalRoomPrice = null;
        target.rvList = null;
        target.tvCouponPrice = null;
        target.tvTotalPrice = null;
        target.totalLayout = null;
        target.layoutCoupon = null;
        target.tvPoint = null;
        target.layoutPoint = null;
        target.layoutStoredValue = null;
        target.tvStoredValue = null;
        target.layoutDeposit = null;
        target.tvDeposit = null;

        // Detaching the listeners drops the references their anonymous classes hold to the dialog.
        view2131755451.setOnClickListener(null);
        view2131755451 = null;
        view2131755449.setOnClickListener(null);
        view2131755449 = null;
    }
}
