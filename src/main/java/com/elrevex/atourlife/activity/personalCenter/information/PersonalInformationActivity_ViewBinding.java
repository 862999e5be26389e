/*
 * Generated ButterKnife binder for the profile screen. It extends BaseActivity_ViewBinding, so the
 * base views are bound first, and its own cleanup runs before super.unbind. It assigns thirteen
 * required view fields on the activity and sends clicks on five rows to the activity's single
 * onClick, each through a DebouncingOnClickListener. unbind nulls those fields, removes the
 * listeners and can run only once.
 */
package com.elrevex.atourlife.activity.personalCenter.information;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity_ViewBinding;

import io.github.rockerhieu.emojicon.EmojiconTextView;

public class PersonalInformationActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * This class's own reference to the activity, separate from the base binder's; it is set to null
   * in unbind.
   */
  private PersonalInformationActivity target;

  /**
   * Each clickable row is stored so unbind can remove its listener.
   */
  private View editView;
  private View mobileView;
  private View passwordView;
  private View paymentPasswordView;
  private View bindAccountView;

  @UiThread
  public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity's window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInformationActivity_ViewBinding(final PersonalInformationActivity target,
      View source) {
    // The base class binds its views before this class binds its own.
    super(target, source);

    this.target = target;

    // Each lookup throws when the id is missing or the view has another type; the quoted text
    // names the field in that error.
    target.viewInformationHeadImg = Utils.findRequiredViewAsType(
        source, R.id.view_information_head_img, "field 'viewInformationHeadImg'", ImageView.class);
    target.tvCardId = Utils.findRequiredViewAsType(
        source, R.id.tv_card_id, "field 'tvCardId'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(
        source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(
        source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(
        source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(
        source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(
        source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvSetPassword = Utils.findRequiredViewAsType(
        source, R.id.tv_set_password, "field 'tvSetPassword'", TextView.class);
    target.tvPaymentPassword = Utils.findRequiredViewAsType(
        source, R.id.tv_payment_password, "field 'tvPaymentPassword'", TextView.class);
    target.wechat = Utils.findRequiredViewAsType(
        source, R.id.wechat, "field 'wechat'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(
        source, R.id.tv_nickname, "field 'tvNickname'", EmojiconTextView.class);
    target.llCardId = Utils.findRequiredViewAsType(
        source, R.id.layout_card_id, "field 'llCardId'", LinearLayout.class);
    target.tvLabel = Utils.findRequiredViewAsType(
        source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    View view;
    // Each row gets its own listener, which passes the clicked view to onClick so the activity can
    // switch on its id.
    view = Utils.findRequiredView(source, R.id.ll_edit, "method 'onClick'");
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_mobile, "method 'onClick'");
    mobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_password, "method 'onClick'");
    passwordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_payment_password, "method 'onClick'");
    paymentPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_bind_account, "method 'onClick'");
    bindAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalInformationActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field this binder assigned, leaving the activity with no references to the bound
    // views.
    target.viewInformationHeadImg = null;
    target.tvCardId = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvEmail = null;
    target.tvBirthday = null;
    target.tvMobile = null;
    target.tvSetPassword = null;
    target.tvPaymentPassword = null;
    target.wechat = null;
    target.tvNickname = null;
    target.llCardId = null;
    target.tvLabel = null;

    // Listeners are removed before the stored views are dropped, so the rows stop calling the
    // activity.
    editView.setOnClickListener(null);
    editView = null;
    mobileView.setOnClickListener(null);
    mobileView = null;
    passwordView.setOnClickListener(null);
    passwordView = null;
    paymentPasswordView.setOnClickListener(null);
    paymentPasswordView = null;
    bindAccountView.setOnClickListener(null);
    bindAccountView = null;

    // The base bindings are released last, after this class's own cleanup.
    super.unbind();
  }
}
