/*
 * Assigns RiseOrFallDialog's six view fields from its window and clears them again on unbind. It
 * throws if any id is missing or the view has a different type. No listeners are set here; the
 * dialog wires its own confirm button.
 */
package com.elrevex.atourlife.activity.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevex.atourlife.R;

public class RiseOrFallDialog_ViewBinding implements Unbinder {
    private RiseOrFallDialog target;

    @UiThread
    public RiseOrFallDialog_ViewBinding(RiseOrFallDialog target) {
        // Views are looked up in the decor view, so the dialog's content must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RiseOrFallDialog_ViewBinding(RiseOrFallDialog target, View source) {
        this.target = target;

        target.tvRiseOrFail = Utils.findRequiredViewAsType(source, R.id.tv_rise_or_fail, "field 'tvRiseOrFail'", TextView.class);
        target.tvRiseOrFailMessage = Utils.findRequiredViewAsType(source, R.id.tv_rise_or_fail_message, "field 'tvRiseOrFailMessage'", TextView.class);
        target.tvRiseOrFailDetail = Utils.findRequiredViewAsType(source, R.id.tv_rise_or_fail_detail, "field 'tvRiseOrFailDetail'", TextView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
        target.btConfirm = Utils.findRequiredViewAsType(source, R.id.bt_confirm, "field 'btConfirm'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RiseOrFallDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind call throw instead of silently running again.
        this.target = null;

        target.tvRiseOrFail = null;
        target.tvRiseOrFailMessage = null;
        target.tvRiseOrFailDetail = null;
        target.tvMessage = null;
        target.ivBackground = null;
        target.btConfirm = null;
    }
}
