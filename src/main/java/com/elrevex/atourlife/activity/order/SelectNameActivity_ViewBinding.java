/*
 * Binds SelectNameActivity's eight view fields to views found by id under a source view, the
 * window's decor view by default, and sets them back to null on unbind. The base binding handles
 * the inherited fields before and after.
 */
package com.elrevex.atourlife.activity.order;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity_ViewBinding;

public class SelectNameActivity_ViewBinding extends BaseActivity_ViewBinding {
	/**
	 * Kept so unbind can clear the fields; null once unbound.
	 */
	private SelectNameActivity target;

	@UiThread
	public SelectNameActivity_ViewBinding(SelectNameActivity target) {
		// The decor view contains the whole window, so every id in the layout can be found.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public SelectNameActivity_ViewBinding(SelectNameActivity target, View source) {
		super(target, source);

		this.target = target;

		// A missing id or wrong view type fails here with a message naming the field.
		target.selectNameAddText = Utils.findRequiredViewAsType(source, R.id.select_name_add_text, "field 'selectNameAddText'", TextView.class);
		target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
		target.tvIcheckin = Utils.findRequiredViewAsType(source, R.id.tv_icheckin, "field 'tvIcheckin'", TextView.class);
		target.cbSelected = Utils.findRequiredViewAsType(source, R.id.cb_selected, "field 'cbSelected'", CheckBox.class);
		target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
		target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
		target.tvNotMobile = Utils.findRequiredViewAsType(source, R.id.tv_not_mobile, "field 'tvNotMobile'", TextView.class);
		target.layoutIcheckin = Utils.findRequiredViewAsType(source, R.id.layout_icheckin, "field 'layoutIcheckin'", RelativeLayout.class);
	}

	@Override
	public void unbind() {
		SelectNameActivity target = this.target;
		// A second unbind throws, since the target was already released.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.selectNameAddText = null;
		target.rvList = null;
		target.tvIcheckin = null;
		target.cbSelected = null;
		target.tvName = null;
		target.tvMobile = null;
		target.tvNotMobile = null;
		target.layoutIcheckin = null;

		// The base class unbinds after this class's own fields are cleared.
		super.unbind();
	}
}
