/*
 * Error placeholder: a vertical, centred layout holding an icon and a message, inflated from
 * empty_view. ButterKnife fills the two fields. Taps on the whole view are used for retry.
 */
package com.elrevex.atourlife.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrevex.atourlife.R;

/**
 * 自定义的错误页面
 */

public class AtourEmptyView extends LinearLayout {
  @BindView(R.id.iv_error)
  ImageView ivError;
  @BindView(R.id.tv_error_msg)
  TextView tvErrorMsg;

  public AtourEmptyView(Context context) {
    super(context);
    init();
  }

  /**
   * Chaining to this(context) first inflates and binds the views, so the setters below do not find
   * null fields.
   */
  public AtourEmptyView(Context context,@StringRes int errorMsgRes,@DrawableRes int errorIconRes) {
    this(context);
    setErrorMsg(errorMsgRes);
    setErrorIcon(errorIconRes);

  }

  public void setRetryClick(OnClickListener onClickListener) {
    setOnClickListener(onClickListener);
  }


  public void setErrorMsg(@StringRes int errorMsgRes) {
    tvErrorMsg.setText(errorMsgRes);
  }
  public void setErrorMsg(CharSequence errorMsgRes) {
    tvErrorMsg.setText(errorMsgRes);
  }


  public void setErrorIcon(@DrawableRes int errorIconRes){
    ivError.setImageResource(errorIconRes);
  }

  private void init() {
    setOrientation(VERTICAL);
    setGravity(Gravity.CENTER);
    LayoutInflater.from(getContext()).inflate(R.layout.empty_view, this, true);
    // Binding goes through AtourEmptyView_ViewBinding; until it runs, ivError and tvErrorMsg are
    // null.
    ButterKnife.bind(this);
  }
}
