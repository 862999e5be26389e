/*
 * Runs the reset-password screen: the user enters a phone number, asks LoginService for a
 * verification code, then submits the phone, code and a new password. init prepares the views and
 * ties the submit button's clickability to the agreement checkbox. onViewClicked sends each bound
 * click to getCode, setIsDisplay, logincodeClick or a WebViewActivity page. getCode checks the
 * phone, starts the shared countdown timer and calls sendMessageIdentify, while logincodeClick
 * checks every field before the reset request. A successful reset stores the returned token and
 * user key, updates the logged-in user and finishes with RESULT_OK.
 */
package com.elrevex.atourlife.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.activity.web.WebViewActivity;
import com.elrevex.atourlife.api.H5Service;
import com.elrevex.atourlife.api.LoginService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.PersonalInfo;
import com.elrevex.atourlife.bean.UserInfo;
import com.elrevex.atourlife.helper.LoginHelper;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.ProgressTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.AESUtil;
import com.elrevex.atourlife.utils.AtourUtils;
import com.elrevex.atourlife.utils.Constants;
import com.elrevex.atourlife.utils.CountDownTimerUtils;
import com.elrevex.atourlife.utils.PreferenceUtils;
import com.elrevex.atourlife.utils.StringUtils;
import com.elrevex.atourlife.utils.SystemTool;
import com.elrevex.atourlife.utils.ToastUtils;
import com.elrevex.atourlife.view.ClearEditText;
import com.elrevex.atourlife.view.ClickShowTextView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class FindPassWordActivity extends BaseActivity {
    @BindView(R.id.forget_phone_number)
    ClearEditText forgetPhoneNumber;
    @BindView(R.id.forget_verify_code)
    ClearEditText forgetVerifyCode;
    @BindView(R.id.forget_get_code)
    ClickShowTextView forgetGetCode;
    @BindView(R.id.forget_login_password)
    EditText forgetLoginPassword;
    @BindView(R.id.forget_iv_hide_or_display)
    ImageView forgetIvHideOrDisplay;
    @BindView(R.id.forget_btn_login)
    Button forgetBtnLogin;
    @BindView(R.id.forget_login_cb_agree_protocol)
    CheckBox forgetLoginCbAgreeProtocol;
    @BindView(R.id.user_login_use_clauses_text)
    TextView userLoginUseClausesText;
    @BindView(R.id.user_login_privacy_policy_text)
    TextView userLoginPrivacyPolicyText;
    @BindView(R.id.forget_login_protocol_layout)
    LinearLayout forgetLoginProtocolLayout;
    /**
     * Code request mode passed to getCode; only value 1 starts the countdown, and only then does
     * sendMessageIdentify change the button after a failure.
     */
    private int type = 1;
    private boolean isDisplayPwd = true;//true 显示密码 false 隐藏密码
    /**
     * Countdown for the code button; getCode creates it and onDestroy cancels it.
     */
    private CountDownTimerUtils mCodeCountDownTimer;
    private final int REQUEST_CODE_LOGIN = 11;
    /**
     * Time in milliseconds of the last accepted submit tap, which logincodeClick uses to drop taps
     * within 500 ms; codeTouchTime does the same for getCode.
     */
    long lastTouchTime = 0;
    long codeTouchTime = 0;

    @Override
    protected void init() {
        setToolbar();
        // The tag gates code requests in onViewClicked, which casts it to Boolean and unboxes it,
        // so it must be set here before any tap can arrive.
        forgetGetCode.setTag(true);
        userLoginUseClausesText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        userLoginPrivacyPolicyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //初始化 密码为隐藏
        forgetLoginPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Puts the caret after any existing text so typing continues at the end.
        Editable etable = forgetLoginPassword.getText();
        Selection.setSelection(etable, etable.length());
        // The submit button is clickable and white only while the agreement is checked;
        // logincodeClick still checks the box itself before sending.
        forgetLoginCbAgreeProtocol.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                forgetBtnLogin.setTextColor(ContextCompat.getColor(this, R.color.color_white));
                forgetBtnLogin.setClickable(true);
                forgetBtnLogin.setFocusable(true);
            } else {
                forgetBtnLogin.setTextColor(ContextCompat.getColor(this, R.color.color_5d5d5c));
                forgetBtnLogin.setClickable(false);
                forgetBtnLogin.setFocusable(false);
            }
        });
    }

    private void setToolbar() {
        setTitle(R.string.user_find_password);
        getTitleView().setTextColor(ContextCompat.getColor(this, R.color.color_3c3c3c));
        setNavigation(R.drawable.go_back, view -> {
            finish();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes an OK result for REQUEST_CODE_LOGIN straight through, so this screen also closes
        // with RESULT_OK; other request codes or results are ignored.
        if (requestCode == REQUEST_CODE_LOGIN && resultCode == Activity.RESULT_OK) {
            sendResultAndFinished();
        }
    }

    private void sendResultAndFinished() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.find_pass_word;
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the tick and finish callbacks from updating forgetGetCode after the
        // screen is gone.
        if (mCodeCountDownTimer != null) {
            mCodeCountDownTimer.cancel();
            mCodeCountDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public int getPageId() {
        return 69;
    }


    /**
     * Checks input in a fixed order and stops at the first failure, shaking the field and showing
     * a toast: empty or malformed phone, empty code, unchecked agreement, empty password, fewer
     * than 6 characters, or rejected by StringUtils.isPwd. Only when all pass are the phone, code
     * and password sent to forgetUserPassword.
     */
    public void logincodeClick() {
        // With lastTouchTime 1000, a tap at 1300 returns here (300 < 500) and one at 1600 goes on;
        // a dropped tap leaves lastTouchTime unchanged, so the window counts from the last
        // accepted tap.
        if (System.currentTimeMillis() - lastTouchTime < 500) {
            return;
        }
        lastTouchTime = System.currentTimeMillis();
        SystemTool.hideSoftInput(this);
        String phoneNumber ;
        // A null getText becomes a null phoneNumber instead of throwing, and TextUtils.isEmpty
        // treats null and empty the same way.
        if (forgetPhoneNumber.getText()!=null){
            phoneNumber = forgetPhoneNumber.getText().toString();
        }else {
            phoneNumber = null;
        }
        if (TextUtils.isEmpty(phoneNumber)) {
            SystemTool.shake(this, forgetPhoneNumber);
            ToastUtils.show(this, getResources().getString(R.string.phone_number_nonnull));
            return;
        }
        if (!SystemTool.checkMobile(phoneNumber)) {
            SystemTool.shake(this, forgetPhoneNumber);
            ToastUtils.show(this, getResources().getString(R.string.input_correct_phone));
            return;
        }
        String verifycode;
        if (forgetVerifyCode.getText()!=null){
            verifycode = forgetVerifyCode.getText().toString();
        }else {
            verifycode = null;
        }
        if (TextUtils.isEmpty(verifycode)) {
            SystemTool.shake(this, forgetVerifyCode);
            ToastUtils.show(this, getResources().getString(R.string.verify_code_nonnull));
            return;
        }
        if (!forgetLoginCbAgreeProtocol.isChecked()) {
            ToastUtils.show(this, getResources().getString(R.string.agree_protocol_left));
            return;
        }
        String password;
        if (forgetLoginPassword.getText()!=null){
            password = forgetLoginPassword.getText().toString();
        }else {
            password = null;
        }
        if (TextUtils.isEmpty(password)) {
            SystemTool.shake(this, forgetLoginPassword);
            ToastUtils.show(this, getResources().getString(R.string.password_nonnull));
            return;
        }
        // For example "abc12" has length 5 and stops here, before the isPwd rule is checked.
        if (password.length() < 6) {
            SystemTool.shake(this, forgetLoginPassword);
            ToastUtils.show(this, getResources().getString(R.string.password_no_long_enough));
            return;
        }
        if (!StringUtils.isPwd(password)) {
            SystemTool.shake(this, forgetLoginPassword);
            ToastUtils.show(this, getResources().getString(R.string.password_rule));
            return;
        }
        // The request passes through IoMainTransformer and ProgressTransformer, both built with
        // this activity, before the observer below handles the response.
        RetrofitUtils.create(LoginService.class)
                .forgetUserPassword(phoneNumber, verifycode, password)
                .compose(IoMainTransformer.create(this))
                .compose(ProgressTransformer.create(this, "正在修改..."))
                .subscribe(new Observer<ApiModel<PersonalInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApiModel<PersonalInfo> userDataApiModel) {
                        // On success the token and user key are written to preferences, then the
                        // user info goes to AtourUtils and LoginHelper, and the screen finishes
                        // with RESULT_OK; on failure only the server message is shown and the form
                        // stays open.
                        if (userDataApiModel.isSuccessful()) {
                            String token = userDataApiModel.getResult().getToken();
                            String uCode = userDataApiModel.getResult().getUserKey();
                            PreferenceUtils.edit().putString(Constants.TOKEN, token).apply();
                            PreferenceUtils.edit().putString(Constants.U_CODE, uCode).apply();
                            UserInfo personalInfoResponse = userDataApiModel.getResult().getPersonalInfoResponse();
                            AtourUtils.setGrowingIOCS(personalInfoResponse);
                            LoginHelper.setUserInfo(personalInfoResponse);
                            sendResultAndFinished();
                        } else {
                            ToastUtils.show(FindPassWordActivity.this, userDataApiModel.getErr_msg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Any error from the request stream ends as a toast with its message,
                        // leaving the typed input in place for another try.
                        ToastUtils.show(FindPassWordActivity.this, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * One handler for the five views given click listeners; the view id picks the action.
     */
    @OnClick({R.id.forget_get_code, R.id.forget_iv_hide_or_display, R.id.forget_btn_login, R.id.user_login_use_clauses_text, R.id.user_login_privacy_policy_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.forget_get_code:
                if ((Boolean) forgetGetCode.getTag()) {
                    getCode(type);
                } else {
                    ToastUtils.show(this, getString(R.string.voice_nextclick_toast));
                }
                break;
            case R.id.forget_iv_hide_or_display:
                setIsDisplay();
                break;
            case R.id.forget_btn_login:
                logincodeClick();
                break;
            case R.id.user_login_use_clauses_text:
                // Opens the agreement page in WebViewActivity, passing its address under "linkUrl"
                // and the page title under "titleStr".
                startActivity(new Intent(this, WebViewActivity.class).putExtra("linkUrl", H5Service.USER_AGREEMENT).putExtra("titleStr", getResources().getString(R.string.user_protocl)));
                break;
            case R.id.user_login_privacy_policy_text:
                startActivity(new Intent(this, WebViewActivity.class).putExtra("linkUrl", H5Service.PAIVACY).putExtra("titleStr", getResources().getString(R.string.privacy_protocl)));
                break;
        }
    }

    /**
     * Checks the phone the same way as logincodeClick, with its own 500 ms debounce on
     * codeTouchTime. For codeType 1 it disables the button and starts a countdown created with 60
     * * 1000 and 1000 before the request is sent, so the button is locked while the request is in
     * flight.
     */
    private void getCode(int codeType) {
        if (System.currentTimeMillis() - codeTouchTime < 500) {
            return;
        }
        codeTouchTime = System.currentTimeMillis();
        SystemTool.hideSoftInput(this);
        String phoneNumber ;
        if (forgetPhoneNumber.getText()!=null){
            phoneNumber = forgetPhoneNumber.getText().toString();
        }else {
            phoneNumber = null;
        }
        if (TextUtils.isEmpty(phoneNumber)) {
            SystemTool.shake(this, forgetPhoneNumber);
            ToastUtils.show(this, getResources().getString(R.string.phone_number_nonnull));
            return;
        }
        if (!SystemTool.checkMobile(phoneNumber)) {
            SystemTool.shake(this, forgetPhoneNumber);
            ToastUtils.show(this, getResources().getString(R.string.input_correct_phone));
            return;
        }
        if (codeType == 1) {
            forgetGetCode.setClickable(false);
            forgetGetCode.setEnabled(false);
            // Each tick writes the remaining value into the button text; the try/catch keeps a
            // failed update inside the callback.
            mCodeCountDownTimer = new CountDownTimerUtils(60 * 1000, 1000).setOnTickListener(millisUntilFinished -> {
                try {
                    forgetGetCode.setText(String.format("%d秒后\n可重新获取", millisUntilFinished));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).setOnFinishListener(() -> {
                forgetGetCode.setText("重新发送");
                forgetGetCode.setEnabled(true);
                forgetGetCode.setClickable(true);
            });
            mCodeCountDownTimer.start();
        }
        // Sent for every codeType; only codeType 1 is locked by the countdown.
        sendMessageIdentify(phoneNumber);

    }


    /**
     * Requests the code with the JSON that AESUtil.createJson builds from the phone number and the
     * value 3. A successful response only shows the server message. With type 1, a failed response
     * keeps the button disabled, and a stream error enables it again through resetCodeText(false).
     */
    private void sendMessageIdentify(String phoneNumber) {
        RetrofitUtils.create(LoginService.class)
                .getVerifyCodeByType(AESUtil.createJson(phoneNumber, 3))
                .compose(IoMainTransformer.create(this))
                .compose(ProgressTransformer.create(this, "正在操作..."))
                .subscribe(new Observer<ApiModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApiModel userDataApiModel) {
                        if (userDataApiModel.isSuccessful()) {
                            ToastUtils.show(FindPassWordActivity.this, userDataApiModel.getErr_msg());
                        } else {
                            if (type == 1) {
                                forgetGetCode.setClickable(false);
                                forgetGetCode.setEnabled(false);
                            }
                            ToastUtils.show(FindPassWordActivity.this, userDataApiModel.getErr_msg());

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (type == 1) {
                            resetCodeText(false);
                        }
                        ToastUtils.show(FindPassWordActivity.this, e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 重置验证码按钮为可点击并更换文字
     *
     * @param isGetCode true:获取验证码 false:重新发送
     */
    private void resetCodeText(boolean isGetCode) {
        // unbind sets forgetGetCode to null, so this check covers a callback that arrives after
        // the views are released.
        if (forgetGetCode != null) {
            forgetGetCode.setClickable(true);
            forgetGetCode.setEnabled(true);
            forgetGetCode.setText(isGetCode ? "获取验证码" : "重新发送");
        }
    }

    /**
     * 更换密码显示
     */
    private void setIsDisplay() {

        // Each tap flips isDisplayPwd and swaps both the eye icon and the input type, then puts
        // the caret back at the end of the text after the type change.
        if (!isDisplayPwd) {//隐藏密码
            forgetIvHideOrDisplay.setImageResource(R.drawable.show_password);
            forgetLoginPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            Editable etable = forgetLoginPassword.getText();
            Selection.setSelection(etable, etable.length());
            isDisplayPwd = true;
        } else {//显示密码
            forgetIvHideOrDisplay.setImageResource(R.drawable.hide_password);
            forgetLoginPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            Editable etable = forgetLoginPassword.getText();
            Selection.setSelection(etable, etable.length());
            isDisplayPwd = false;
        }
    }


}
