/*
 * Binds the views of a hotel-collection screen, a list plus an error image, text and layout, to
 * fields of the activity and clears them again. The constructor lets the base binding run first,
 * then fills the fields from the given root view; unbind empties this class's fields before
 * handing off to the base.
 */
package com.elrevex.atourlife.activity.hotel;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity_ViewBinding;

public class MyHotelCollectionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyHotelCollectionActivity target;

  @UiThread
  public MyHotelCollectionActivity_ViewBinding(MyHotelCollectionActivity target) {
    // The window's decor view serves as the lookup root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyHotelCollectionActivity_ViewBinding(MyHotelCollectionActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup requires the id to exist under source with the given view class; the quoted
    // field name labels the failure otherwise.
    target.collectionListview = Utils.findRequiredViewAsType(source, R.id.collection_listview, "field 'collectionListview'", RecyclerView.class);
    target.errorImg = Utils.findRequiredViewAsType(source, R.id.error_img, "field 'errorImg'", ImageView.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyHotelCollectionActivity target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collectionListview = null;
    target.errorImg = null;
    target.errorText = null;
    target.errorLayout = null;

    // Base fields are released last, reversing the constructor's order.
    super.unbind();
  }
}
