/*
 * Binds SelectCityActivity's search view and indexed list from its view tree, and clears both
 * fields again on unbind.
 */
package com.elrevex.atourlife.activity.city;

import android.support.annotation.UiThread;
import android.support.v7.widget.SearchView;
import android.view.View;

import butterknife.internal.Utils;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity_ViewBinding;

import me.yokeyword.indexablerv.IndexableLayout;

public class SelectCityActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SelectCityActivity target;

    @UiThread
    public SelectCityActivity_ViewBinding(SelectCityActivity target) {
        // Without an explicit source view, binding looks up views in the activity window's decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectCityActivity_ViewBinding(SelectCityActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'mSearchView'", SearchView.class);
        target.indexableLayout = Utils.findRequiredViewAsType(source, R.id.indexableLayout, "field 'indexableLayout'", IndexableLayout.class);
    }

    @Override
    public void unbind() {
        SelectCityActivity target = this.target;
        // unbind works only once; a second call throws because target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchView = null;
        target.indexableLayout = null;

        super.unbind();
    }
}
