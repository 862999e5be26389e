/*
 * Binds the activity's five view fields to their layout ids. It routes clicks on the location row
 * to target.onClick through a debouncing listener. The constructor looks each view up and fails if
 * a required one is absent or of the wrong type. unbind clears the fields and the listener again
 * and may run only once.
 */
package com.elrevex.atourlife.activity.freeShoot;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity_ViewBinding;

public class PublishFreeShootActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PublishFreeShootActivity target;

  /**
   * Kept so that unbind can detach the click listener from the location row.
   */
  private View view2131755963;

  @UiThread
  public PublishFreeShootActivity_ViewBinding(PublishFreeShootActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishFreeShootActivity_ViewBinding(final PublishFreeShootActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
    target.tvLocationTip = Utils.findRequiredViewAsType(source, R.id.tv_location_tip, "field 'tvLocationTip'", TextView.class);
    target.selectImgCurrentCityText = Utils.findRequiredViewAsType(source, R.id.select_img_current_city_text, "field 'selectImgCurrentCityText'", TextView.class);
    target.rgpState = Utils.findRequiredViewAsType(source, R.id.rgp_state, "field 'rgpState'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.select_img_location_linear, "method 'onClick'");
    view2131755963 = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap does not start the location picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PublishFreeShootActivity target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.rvImage = null;
    target.tvLocationTip = null;
    target.selectImgCurrentCityText = null;
    target.rgpState = null;

    view2131755963.setOnClickListener(null);
    view2131755963 = null;

    super.unbind();
  }
}
