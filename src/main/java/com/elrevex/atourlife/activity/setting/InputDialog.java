/*
 * A dialog for editing one environment's host URL. It opens with the bean's current URL filled in.
 * On confirm with non-blank text, it writes the text into the bean and passes the bean to the
 * creating context through EnvironmentCallBack.
 */
package com.elrevex.atourlife.activity.setting;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.bean.EnvironmentBean;
import com.elrevex.atourlife.utils.StringUtils;
import com.flyco.animation.Attention.Swing;
import com.flyco.dialog.widget.base.BaseDialog;

public class InputDialog extends BaseDialog<InputDialog> {

  private Button btnYes;
  private EditText etHost;
  private Context context;
  private EnvironmentCallBack environmentCallBack;
  private EnvironmentBean bean;


  public InputDialog(Context context, EnvironmentBean bean) {
    super(context);
    this.context = context;
    this.bean = bean;
    // The context must implement EnvironmentCallBack, or this cast throws ClassCastException.
    this.environmentCallBack = (EnvironmentCallBack) context;
  }

  @Override
  public View onCreateView() {
    widthScale(0.85f);
    showAnim(new Swing());
    View inflate = View.inflate(context, R.layout.env_input_dialog, null);
    etHost = (EditText) inflate.findViewById(R.id.et_host);
    btnYes = (Button) inflate.findViewById(R.id.button_yes);
    etHost.setText(bean.getUrl());
    return inflate;
  }

  @Override
  public void setUiBeforShow() {
    // If the input is blank after trimming, the dialog stays open. Otherwise the untrimmed text is
    // stored in the bean that was passed in, and the callback runs before the dialog is dismissed.
    btnYes.setOnClickListener(v -> {
      if (StringUtils.isEmpty(etHost.getText().toString().trim())) {
      } else {
        bean.setUrl(etHost.getText().toString());
        environmentCallBack.onInput(bean);
        dismiss();
      }
    });
  }


  public interface EnvironmentCallBack {

    void onInput(EnvironmentBean bean);
  }
}
