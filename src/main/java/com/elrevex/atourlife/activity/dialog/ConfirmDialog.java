/*
 * Confirmation dialog that shows itself on construction, then runs the subclass's Ok and closes
 * when its yes button is tapped. Content is stored before show() because showing triggers
 * onCreate, which inflates the layout, binds the views and reads the content.
 */
package com.elrevex.atourlife.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrevex.atourlife.R;

public abstract class ConfirmDialog extends Dialog {

  private String content;

  public ConfirmDialog(Context context, String content) {
    super(context, R.style.add_dialog);
    this.content = content;
    show();
  }

  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.divider)
  View divider;
  @BindView(R.id.tv_content)
  TextView tvContent;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.confirm_dialog);
    ButterKnife.bind(this);
    tvContent.setText(content);
    // Not cancelable, so within this class only the yes button closes it.
    setCancelable(false);
  }

  public void removeTitleDivider() {
    divider.setVisibility(View.GONE);
  }

  public void setTitle(String title) {
    tvTitle.setText(title);
  }

  /**
   * Only hides the title: passing true leaves the current visibility unchanged.
   */
  public void setTitleVisble(boolean visible) {
    if (visible == false) {
      tvTitle.setVisibility(View.GONE);
      divider.setVisibility(View.GONE);
    }
  }

  @OnClick(R.id.button_yes)
  public void onViewClicked() {
    // Ok runs before dismiss, while the dialog is still showing.
    Ok();
    dismiss();
  }

  public abstract void Ok();
}
