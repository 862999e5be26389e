/*
 * Lets the user type feedback of up to 100 characters and submit it to SettingService. A
 * TextWatcher keeps the counter label in step with the text and removes input past the limit. The
 * submit menu item rejects blank text, closes the soft keyboard if it is open and sends the
 * trimmed text. A successful response closes the activity, and onDestroy detaches the watcher.
 */
package com.elrevex.atourlife.activity.setting;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.api.SettingService;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.ProgressTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.InputMethod;
import com.elrevex.atourlife.utils.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;

public class FeedbackActivity extends BaseActivity {
  @BindView(R.id.et_write_spit_slot)
  EditText etWriteSpitSlot;
  @BindView(R.id.input_text)
  TextView inputText;
  private TextWatcher mTextWatcher = new TextWatcher() {
    // Latest text from onTextChanged. afterTextChanged reads it, relying on Android calling
    // onTextChanged first.
    private CharSequence temp;
    private int editStart;
    private int editEnd;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      temp = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
      editStart = etWriteSpitSlot.getSelectionStart();
      editEnd = etWriteSpitSlot.getSelectionEnd();
      // The counter shows the length before any removal, e.g. '101/100'. The setText below fires
      // this watcher again on the shortened text, which updates the counter.
      inputText.setText(temp.length() + "/" + "100");
      if (temp.length() > 100) {
        Toast toast = Toast.makeText(FeedbackActivity.this, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT);
        toast.show();
        if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
          VdsAgent.showToast(toast);
        }
        // Removes from just before the selection start to the selection end. Example: typing a
        // 101st character at the end leaves the cursor at 101, so range 100..101 is removed and
        // 100 characters remain.
        s.delete(editStart - 1, editEnd);
        int tempSelection = editStart;
        etWriteSpitSlot.setText(s);
        etWriteSpitSlot.setSelection(tempSelection);
      }
    }
  };

  @Override
  protected int provideRootLayout() {
    return R.layout.feedback_activity;
  }

  @Override
  protected void init() {
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    setTextMenu(R.string.submit, v -> {
      String content = etWriteSpitSlot.getText().toString().trim();
      // The check uses the trimmed text, so whitespace-only feedback is rejected, and the trimmed
      // text is what gets sent.
      if (TextUtils.isEmpty(content)) {
        ToastUtils.show(getApplicationContext(), "反馈建议不能为空哦");
        return;
      }
      if (InputMethod.isOpenInput(FeedbackActivity.this)) {//判断是否需要关闭软件盘
        InputMethod.closeInput(FeedbackActivity.this, inputText);
      }
      toCommitSpitSlot(content);
    });
    etWriteSpitSlot.addTextChangedListener(mTextWatcher);
    setTitle(R.string.response_suggestion);
  }

  @Override
  protected void onDestroy() {
    // Detaches the watcher before the activity is torn down.
    etWriteSpitSlot.removeTextChangedListener(mTextWatcher);
    mTextWatcher = null;
    super.onDestroy();
  }

  private void toCommitSpitSlot(String content) {
    RetrofitUtils.create(SettingService.class)
        .Feedback(content)
        .compose(IoMainTransformer.create(FeedbackActivity.this))
        .compose(ProgressTransformer.create(FeedbackActivity.this, "正在操作..."))
        .subscribe(model -> {
          // Only a successful response shows the server message and closes the screen. No other
          // response gets any handling here.
          if (model.isSuccessful()) {
            ToastUtils.show(FeedbackActivity.this, model.getErr_msg());
            finish();
          }
        });
  }

  @Override
  public int getPageId() {
    return 68;
  }
}
