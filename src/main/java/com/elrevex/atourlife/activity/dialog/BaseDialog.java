/*
 * Base for dialogs with a transparent window background, whose layout comes from provideRootLayout
 * and whose views ButterKnife binds during construction, after which init is called. Because this
 * runs inside the constructor, a subclass's init and bound fields are set before that subclass's
 * own constructor body runs.
 */
package com.elrevex.atourlife.activity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseDialog extends Dialog {
    private Unbinder unbinder;
  /**
   * 初始化  Dialog 样式
   */
  private void initStyle() {
    if (getWindow() != null) {
      // Clearing the window background means only the layout's own background is drawn.
      getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
    setContentView(provideRootLayout());
    // Binding comes right after setContentView because the view lookups search the window's
    // content.
    unbinder = ButterKnife.bind(this);
    init();
  }

  @Override
  public void dismiss() {
      // Each dismiss clears the view bindings, so the bound view fields are null afterwards.
      unbinder.unbind();
    super.dismiss();
  }

    @Override
    public void setOnDismissListener(@Nullable OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

    public BaseDialog(@NonNull Context context) {
    super(context);
    // The context is cast to Activity, so this constructor needs an Activity context. The owner
    // activity it sets is later used, for example by the progress transformer in subclasses.
    setOwnerActivity((Activity) context);
    initStyle();
  }

  public BaseDialog(@NonNull Context context, int themeResId) {
    super(context, themeResId);
    initStyle();
  }

  protected BaseDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
    initStyle();
  }

  protected abstract void init();

  /**
   * 提供root layout 的布局
   */
  @LayoutRes
  protected abstract int provideRootLayout();
}
