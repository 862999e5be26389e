/*
 * A password entry panel for payment that reports user actions through YaduoPayPassCallBack.
 * initView inflates the dialog layout into this RelativeLayout, starts the finish button disabled,
 * and wires clicks for the edit box, forgot-password and cancel texts. The text watcher enables
 * the finish button once six or more characters are typed. onClick forwards finish, forgot and
 * cancel taps to the callback if one is set. setError switches the hint and underline between an
 * error state and the normal prompt, and tapping the edit box resets it to normal.
 */
package com.elrevex.atourlife.viewModel.pay;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.atourlife.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class YaduoPayPassView extends RelativeLayout implements View.OnClickListener {


    private TextView mFinishText;

    private EditText mEditText;

    private TextView mPassText;

    private TextView mCancelText;

    private ImageView mLineImg;

    /**
     * Optional listener set through setCallback; each click branch checks it for null, so taps
     * before it is set do nothing.
     */
    private YaduoPayPassCallBack mYaduoPayPassCallBack;

    public interface YaduoPayPassCallBack {

        void onSubmitPwd(String pwd);

        void onForgetPass();

        void onCancel();
    }

    /**
     * Only afterTextChanged acts: "12345" keeps the finish button disabled, and "123456" enables
     * it.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            // Empty text returns early and leaves the finish button unchanged; by then a shorter
            // length has already disabled it.
            if (TextUtils.isEmpty(text)) {
                return;
            }
            int length = text.length();
            if (length >= 6) {
                finishStatus(true);
            } else {
                finishStatus(false);
            }
        }
    };

    public YaduoPayPassView(Context context) {
        super(context);
        initView();
    }

    public YaduoPayPassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public YaduoPayPassView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setCallback(YaduoPayPassCallBack callback) {
        this.mYaduoPayPassCallBack = callback;
    }

    /**
     * true shows the error hint in red with a red underline; false restores the grey prompt and
     * grey underline. Typed text is not cleared, and a hint only shows while the field is empty.
     */
    public void setError(boolean b) {
        if (b) {
            mEditText.setHint("密码输入有误");
            mEditText.setHintTextColor(getResources().getColor(R.color.color_e2263d));
            mLineImg.setBackgroundResource(R.color.color_e2263d);
        } else {
            mEditText.setHint("请输入密码");
            mEditText.setHintTextColor(getResources().getColor(R.color.color_a6a6a6));
            mLineImg.setBackgroundResource(R.color.color_d4d4d4);
        }
    }


    /**
     * Enables or disables the finish text both by colour and by attaching or removing this view as
     * its click listener, so taps on a disabled finish never reach onClick.
     */
    private void finishStatus(boolean status) {
        if (status) {
            mFinishText.setTextColor(getResources().getColor(R.color.color_222222));
            mFinishText.setOnClickListener(this);

        } else {
            mFinishText.setTextColor(getResources().getColor(R.color.color_a6a6a6));
            mFinishText.setOnClickListener(null);
        }
    }


    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pay_pwd_dialog, this, true);

        mEditText = (EditText) view.findViewById(R.id.dialog_pay_editext);
        mLineImg = (ImageView) view.findViewById(R.id.dialog_pay_line);

        mFinishText = (TextView) view.findViewById(R.id.dialog_pay_finish);
        mPassText = (TextView) view.findViewById(R.id.dialog_pay_passw);

        mCancelText = (TextView) view.findViewById(R.id.dialog_pay_cancle);

        // The field starts empty and the watcher has not fired yet, so the finish button must
        // begin disabled here.
        finishStatus(false);
        mEditText.addTextChangedListener(mTextWatcher);
        mEditText.setOnClickListener(this);

        mPassText.setOnClickListener(this);

        mCancelText.setOnClickListener(this);
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.dialog_pay_editext:
                setError(false);
                break;
            case R.id.dialog_pay_finish:
                if (mYaduoPayPassCallBack != null) {
                    // Sends the typed text as it is; the length rule lives only in the watcher
                    // that enables this button.
                    mYaduoPayPassCallBack.onSubmitPwd(mEditText.getText().toString());
                }
                break;
            case R.id.dialog_pay_passw:
                if (mYaduoPayPassCallBack != null) {
                    mYaduoPayPassCallBack.onForgetPass();
                }
                break;
            case R.id.dialog_pay_cancle:
                if (mYaduoPayPassCallBack != null) {
                    mYaduoPayPassCallBack.onCancel();
                }
                break;
        }
    }
}
