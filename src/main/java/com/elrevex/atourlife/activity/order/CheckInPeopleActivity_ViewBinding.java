/*
 * Binds CheckInPeopleActivity's name field, phone field and default switch from a view tree, and
 * clears them again. The one-argument constructor uses the activity window's decor view as the
 * source, and super binds the base class's fields first. unbind works only once: it nulls target,
 * so a second call throws IllegalStateException. The subclass fields are cleared before
 * super.unbind runs.
 */
package com.elrevex.atourlife.activity.order;

import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity_ViewBinding;

public class CheckInPeopleActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CheckInPeopleActivity target;

    @UiThread
    public CheckInPeopleActivity_ViewBinding(CheckInPeopleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CheckInPeopleActivity_ViewBinding(CheckInPeopleActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is absent or the view has another type; the quoted text
        // names the field in that error.
        target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
        target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
        target.switchDefault = Utils.findRequiredViewAsType(source, R.id.switch_default, "field 'switchDefault'", SwitchCompat.class);
    }

    @Override
    public void unbind() {
        CheckInPeopleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editName = null;
        target.editPhone = null;
        target.switchDefault = null;

        super.unbind();
    }
}
