/*
 * Runs the login screen, which offers login by phone plus SMS code, by phone plus password, or
 * through WeChat authorization via ShareSDK. The type field records which form is active.
 * Switching modes slides the two input panels sideways, and the login button dispatches to the
 * matching validator. Each successful server login stores the token and user key in preferences,
 * hands the user info to LoginHelper, then fetches a message count whose reply closes the screen
 * with RESULT_OK. The WeChat path waits for platform callbacks, posts them as messages to
 * handleMessage, and on completion sends the profile to the server, which either logs in or opens
 * a phone-binding screen.
 */
package com.elrevex.atourlife.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.activity.web.WebViewActivity;
import com.elrevex.atourlife.api.H5Service;
import com.elrevex.atourlife.api.LoginService;
import com.elrevex.atourlife.api.MessageService;
import com.elrevex.atourlife.api.OrderService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.FeedCommentCountBean;
import com.elrevex.atourlife.bean.PersonalInfo;
import com.elrevex.atourlife.bean.UserInfo;
import com.elrevex.atourlife.bean.WeixinToken;
import com.elrevex.atourlife.enums.MessageEnum;
import com.elrevex.atourlife.event.FeedCountEvent;
import com.elrevex.atourlife.event.LoginSuccessEvent;
import com.elrevex.atourlife.helper.LoginHelper;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.ProgressTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.AESUtil;
import com.elrevex.atourlife.utils.AtourUtils;
import com.elrevex.atourlife.utils.Constants;
import com.elrevex.atourlife.utils.CountDownTimerUtils;
import com.elrevex.atourlife.utils.GsonUtils;
import com.elrevex.atourlife.utils.PreferenceUtils;
import com.elrevex.atourlife.utils.SystemTool;
import com.elrevex.atourlife.utils.ToastUtils;
import com.elrevex.atourlife.view.ClearEditText;
import com.elrevex.atourlife.view.ClickShowTextView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.mob.tools.utils.UIHandler;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PlatformActionListener to receive the sharing platform's callbacks, and
 * Handler.Callback so those callbacks, posted through UIHandler, are handled in handleMessage.
 */
public class UserLoginActivity extends BaseActivity implements Handler.Callback, PlatformActionListener {


    private static final String TAG = "UserLoginActivity";

    /**
     * Message codes switched on in handleMessage. The three platform listener methods send only
     * codes 3, 4 and 5.
     */
    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;

    Animation animation;

    @BindView(R.id.et_phone_password)
    ClearEditText etPhonePassword;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.ll_login_by_password)
    LinearLayout llLoginByPassword;
    @BindView(R.id.et_phone_verification)
    ClearEditText etPhoneVerification;
    @BindView(R.id.et_verification)
    ClearEditText etVerification;
    @BindView(R.id.ll_login_by_verification)
    LinearLayout llLoginByVerification;
    @BindView(R.id.ll_layout)
    FrameLayout llLayout;
    @BindView(R.id.bt_login)
    Button btLogin;

    @BindView(R.id.tv_send_code)
    ClickShowTextView tvSendCode;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.tv_login_by_verification)
    TextView tvLoginByVerification;
    @BindView(R.id.tv_login_by_password)
    TextView tvLoginByPassword;
    @BindView(R.id.iv_hide_or_display)
    ImageView ivHideOrDisplay;
    @BindView(R.id.tv_login_by_wechat)
    TextView tvLoginByWechat;
    @BindView(R.id.cb_agree_protocol)
    CheckBox cbAgreeProtocol;
    @BindView(R.id.tv_user_protocol)
    TextView tvUserProtocol;
    @BindView(R.id.tv_privacy_policy)
    TextView tvPrivacyPolicy;


    /**
     * Request code for the forgot-password screen. onActivityResult reacts only when this code
     * comes back with RESULT_OK.
     */
    private final int REQUEST_CODE_LOGIN = 11;

    private int type; // 1  验证码登录  0 密码登录      默认验证码登陆

    private LayoutInflater inflater;
    private Intent intent;
    /**
     * Starts true, so the first setIsDisplay call takes the masking branch. Each call then flips
     * the flag.
     */
    private boolean isDisplayPwd = true;   // 点击显示密码按钮，是否显示密码标识  flase  隐藏密码  ;  true  显示密码
    /**
     * Created by getCode only in verification mode, so it is null until the first code request. It
     * is cancelled on the switch to password mode and in onDestroy.
     */
    private CountDownTimerUtils mCodeCountDownTimer;

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    protected boolean hasStatusBar() {
        return true;
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.user_login;
    }

    @Override
    protected void init() {
        // The launching intent is cached here, but the field is overwritten later when the
        // forgot-password and binding screens are started.
        intent = getIntent();
        inflater = LayoutInflater.from(this);
        setToolbar();
        initView();
    }

    private void setToolbar() {
        setTitle(R.string.user_login);
        // The close icon finishes the screen and hides the keyboard, the same pair of steps the
        // back key runs in onKeyDown.
        setNavigation(R.drawable.login_close, view -> {
            finish();
            SystemTool.hintKbTwo(this);
        });
    }

    private void initView() {

        // Verification mode is the starting mode, so only the verification fields drive the login
        // button at first.
        type = 1;
        // The Boolean tag gates onClickListener: only a true tag lets a tap on this view request a
        // code.
        tvSendCode.setTag(true);        // 重新获取验证码
        tvSendCode.setOnClickListener(onClickListener);
        // The button is enabled only while both phone and code are non-empty, e.g. a filled phone
        // with an empty code gives false. Each stream is bound to DESTROY, so the subscription
        // ends with the activity.
        Observable.combineLatest(
                RxTextView.textChanges(etPhoneVerification).compose(bindUntilEvent(ActivityEvent.DESTROY)),
                RxTextView.textChanges(etVerification).compose(bindUntilEvent(ActivityEvent.DESTROY)),
                (phone, code) -> (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code))
        ).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(enabled -> btLogin.setEnabled(enabled));
        tvUserProtocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvPrivacyPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // The agreement box sets clickability and text colour separately from the enabled state
        // above. A tap reaches the button only when it is both enabled by the filled fields and
        // clickable through a checked box.
        cbAgreeProtocol.setOnCheckedChangeListener(((buttonView, isChecked) -> {
            if (isChecked) {
                btLogin.setTextColor(ContextCompat.getColor(UserLoginActivity.this, R.color.color_white));
                btLogin.setClickable(true);
                btLogin.setFocusable(true);
            } else {
                btLogin.setTextColor(ContextCompat.getColor(UserLoginActivity.this, R.color.color_5d5d5c));
                btLogin.setClickable(false);
                btLogin.setFocusable(false);
            }
        }));


    }

    /**
     * 转成密码登陆模式
     */
    public void changeToPasswordLogin() {
        // The verification inputs are cleared before they slide away, so a later return to that
        // mode starts with empty fields.
        type = 0;

        llLoginByVerification.clearAnimation();
        etPhoneVerification.setText("");
        etVerification.setText("");

        llLoginByPassword.clearAnimation();

        tvLoginByVerification.setVisibility(View.VISIBLE);
        tvForgetPassword.setVisibility(View.VISIBLE);
        tvLoginByPassword.setVisibility(View.GONE);


        // translationX is driven by values built from getLeft and getWidth. With left 0 and width
        // 300, the verification panel moves from 0 to -310 while the password panel moves from 310
        // to 0. Both run for 800 ms, so one panel slides out left as the other enters from the
        // right.
        ValueAnimator animator1 = ValueAnimator.ofFloat(llLoginByVerification.getLeft(), llLoginByVerification.getLeft() - llLoginByVerification.getWidth() - 10);
        animator1.addUpdateListener(valueAnimator -> {
            llLoginByVerification.setTranslationX((Float) valueAnimator.getAnimatedValue());
        });


        animator1.setDuration(800).start();
        ValueAnimator animator2 = ValueAnimator.ofFloat(llLoginByPassword.getLeft() + llLoginByPassword.getWidth() + 10, llLoginByPassword.getLeft());
        animator2.addUpdateListener(valueAnimator -> {
            llLoginByPassword.setTranslationX((Float) valueAnimator.getAnimatedValue());
        });
        // Both panels are made visible when the slide starts, so the incoming panel shows during
        // its entry and the outgoing one stays visible while it leaves.
        animator2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                llLoginByPassword.setVisibility(View.VISIBLE);
                llLoginByVerification.setVisibility(View.VISIBLE);
                super.onAnimationStart(animation);
            }
        });
        animator2.setDuration(800).start();


        // The show/hide-password icon is wired only when password mode is entered.
        ivHideOrDisplay.setOnClickListener(onClickListener);

        // Stops any running code countdown so its tick and finish listeners stop rewriting the
        // send-code text.
        if (mCodeCountDownTimer != null)
            mCodeCountDownTimer.cancel();


        // Binds the button's enabled state to the phone and password fields both being non-empty.
        // Like the other streams, it lasts until DESTROY.
        Observable.combineLatest(
                RxTextView.textChanges(etPhonePassword).compose(bindUntilEvent(ActivityEvent.DESTROY)),
                RxTextView.textChanges(etPassword).compose(bindUntilEvent(ActivityEvent.DESTROY)),
                (phone, password) -> (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password))
        ).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(enabled -> btLogin.setEnabled(enabled));

    }

    private View.OnClickListener onClickListener = v -> {

        switch (v.getId()) {
            case R.id.iv_hide_or_display:

                setIsDisplay();

                break;
            case R.id.tv_send_code:

                // A true tag passes the current mode to getCode. Any other tag shows a toast
                // asking the user to wait.
                if ((Boolean) tvSendCode.getTag()) {
                    getCode(type);
                } else {

                    ToastUtils.show(UserLoginActivity.this, getString(R.string.voice_nextclick_toast));

                }

                break;
        }

    };


    /**
     * 转成验证码登陆模式
     */
    public void changeToVerificationLogin() {

        // Reverse of changeToPasswordLogin: clears the password inputs, restores the verification
        // links and slides the panels back.
        type = 1;

        etPhonePassword.setText("");
        etPassword.setText("");

        llLoginByVerification.clearAnimation();
        llLoginByPassword.clearAnimation();

        tvLoginByVerification.setVisibility(View.GONE);
        tvForgetPassword.setVisibility(View.GONE);
        tvLoginByPassword.setVisibility(View.VISIBLE);

        // Mirror of the password-mode slide. With left 0 and width 300, the verification panel
        // returns from -310 to 0 while the password panel moves from 0 to 310.
        ValueAnimator animator1 = ValueAnimator.ofFloat(llLoginByVerification.getLeft() - llLoginByVerification.getWidth() - 10, llLoginByVerification.getLeft());
        animator1.addUpdateListener(valueAnimator -> {
            llLoginByVerification.setTranslationX((Float) valueAnimator.getAnimatedValue());
        });


        animator1.setDuration(800).start();
        ValueAnimator animator2 = ValueAnimator.ofFloat(llLoginByPassword.getLeft(), llLoginByPassword.getLeft() + llLoginByPassword.getWidth() + 10);
        animator2.addUpdateListener(valueAnimator -> {
            llLoginByPassword.setTranslationX((Float) valueAnimator.getAnimatedValue());
        });
        animator2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                llLoginByPassword.setVisibility(View.VISIBLE);
                llLoginByVerification.setVisibility(View.VISIBLE);
                super.onAnimationStart(animation);
            }
        });
        animator2.setDuration(800).start();


        // Re-arms the send-code view and resets its text to the initial prompt, replacing whatever
        // text a cancelled countdown left behind.
        tvSendCode.setTag(true);        // 重新获取验证码
        tvSendCode.setOnClickListener(onClickListener);
        resetCodeText(true);

        // Rebinds the login button's enabled state to the verification fields, using the same
        // non-empty rule as initView.
        Observable.combineLatest(
                RxTextView.textChanges(etPhoneVerification).compose(bindUntilEvent(ActivityEvent.DESTROY)),
                RxTextView.textChanges(etVerification).compose(bindUntilEvent(ActivityEvent.DESTROY)),
                (phone, code) -> (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code))
        ).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(enabled -> btLogin.setEnabled(enabled));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Only a successful return from the forgot-password screen closes this one. A cancelled
        // return leaves the login screen open.
        if (requestCode == REQUEST_CODE_LOGIN && resultCode == Activity.RESULT_OK) {
            sendResultAndFinished();
        }

    }

    /**
     * Shared exit for every success path, so the screen that started this activity receives
     * RESULT_OK.
     */
    private void sendResultAndFinished() {

        setResult(Activity.RESULT_OK);
        finish();

    }


    /**
     * 设置,是否显示密码
     */
    private void setIsDisplay() {

        // Branches on the current flag. False switches to plain text with the show icon; true
        // switches to masked text with the hide icon. In both branches the cursor is put back at
        // the end of the text after the switch.
        if (!isDisplayPwd) {

            ivHideOrDisplay.setImageResource(R.drawable.show_password);
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            Editable etable = etPassword.getText();
            Selection.setSelection(etable, etable.length());
            isDisplayPwd = true;

        } else {

            ivHideOrDisplay.setImageResource(R.drawable.hide_password);
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            Editable etable = etPassword.getText();
            Selection.setSelection(etable, etable.length());
            isDisplayPwd = false;

        }

    }


    /**
     * Timestamp of the last accepted password-login tap. It is kept apart from lastTouchTime and
     * codeTouchTime, so each action is throttled on its own.
     */
    long loginTouchTime = 0;

    public void loginaClick() {

        // Taps within 500 ms of the last accepted one are dropped. For example, if a tap is
        // accepted at 1000 ms, one at 1300 ms is ignored (300 < 500), while one at 1600 ms
        // proceeds and resets the stamp.
        if ((System.currentTimeMillis() - loginTouchTime) < 500)
            return;
        loginTouchTime = System.currentTimeMillis();

        SystemTool.hideSoftInput(this);

        // Checks run in order: phone present, phone format, password present. The first failure
        // shakes that field, shows a toast and returns before any request is sent.
        String phone = null;
        if (etPhonePassword.getText() != null) {
            phone = etPhonePassword.getText().toString();
        }
        if (TextUtils.isEmpty(phone)) {
            SystemTool.shake(this, etPhonePassword);
            ToastUtils.show(this, getResources().getString(R.string.phone_number_nonnull));
            return;
        }

        if (!SystemTool.checkMobile(phone)) {
            SystemTool.shake(this, etPhonePassword);
            ToastUtils.show(this, getResources().getString(R.string.input_correct_phone));
            return;
        }
        String password = null;
        if (etPassword.getText() != null) {
            password = etPassword.getText().toString();
        }
        if (TextUtils.isEmpty(password)) {
            SystemTool.shake(this, etPassword);
            ToastUtils.show(this, getResources().getString(R.string.password_nonnull));
            return;
        }

        // Password login request. A progress indicator with the login text is shown while it runs,
        // and the reply is handled in the lambda below.
        RetrofitUtils.create(LoginService.class)
                .userlogin(phone, password)
                .compose(IoMainTransformer.create(this))
                .compose(ProgressTransformer.create(this, "正在登录..."))
                .subscribe(model -> {

                    // Err code 0 is success. The token and user key are written under
                    // Constants.TOKEN and Constants.U_CODE, each with its own edit().apply(),
                    // before the user info is stored.
                    if (model.getErr_code() == 0) {
                        String token = model.getResult().getToken();
                        String ucode = model.getResult().getUserKey();
                        PreferenceUtils.edit().putString(Constants.TOKEN, token).apply();
                        PreferenceUtils.edit().putString(Constants.U_CODE, ucode).apply();

                        UserInfo personalInfoResponse = model.getResult().getPersonalInfoResponse();

                        //加入growingIO
                        AtourUtils.setGrowingIOCS(personalInfoResponse);

                        // Only users whose info reports isAplusUser trigger the quick-tag fetch,
                        // which runs alongside the message-count request.
                        if (personalInfoResponse.isAplusUser())
                            getQuickTags();


                        LoginHelper.setUserInfo(personalInfoResponse);


                        // Closing the screen is left to getReadNewMessage rather than done here.
                        getReadNewMessage();

                    } else {
                        ToastUtils.show(this, model.getErr_msg());
                    }

                });

    }

    /**
     * Caches the quick tags as JSON under the preference key quickTags. An unsuccessful reply
     * writes nothing, so any earlier value stays.
     */
    private void getQuickTags() {
        RetrofitUtils.create(OrderService.class)
                .getQuickTags()
                .compose(IoMainTransformer.create(this))
                .subscribe(model -> {

                    if (model.isSuccessful()) {
                        PreferenceUtils.edit().putString("quickTags", GsonUtils.toJson(model.getResult())).apply();
                    }

                });

    }


    /**
     * Final step of each login path. It reads the count for MessageEnum.FREE_SHOOT, posts it on
     * the default EventBus as a FeedCountEvent, then finishes with RESULT_OK. A thrown error also
     * finishes with RESULT_OK, but a reply whose isSuccessful is false finishes nothing, so the
     * screen stays open.
     */
    private void getReadNewMessage() {

        RetrofitUtils.create(MessageService.class)
                .GetMessageByCount(MessageEnum.FREE_SHOOT.getType())
                .toObservable()
                .compose(IoMainTransformer.create(this))
                .subscribe(model -> {

                    if (model.isSuccessful()) {
                        // The result map is keyed by the same type value used in the request, and
                        // that entry is parsed into FeedCommentCountBean.
                        FeedCommentCountBean bean = GsonUtils.fromJson(model.getResult().get(MessageEnum.FREE_SHOOT.getType()), FeedCommentCountBean.class);
                        EventBus.getDefault().post(new FeedCountEvent(bean));
                        sendResultAndFinished();
                    }


                }, throwable -> sendResultAndFinished());

    }


    @Instrumented
    @OnClick({R.id.tv_login_by_password, R.id.tv_login_by_verification,
            R.id.tv_forget_password, R.id.bt_login, R.id.tv_login_by_wechat, R.id.tv_user_protocol, R.id.tv_privacy_policy})
    public void onClick(View view) {
        // VdsAgent.onClick receives every click before the switch decides what the click does.
        VdsAgent.onClick(this, view);

        switch (view.getId()) {

            case R.id.tv_login_by_password://切换成密码登陆


                // After each mode switch, setIsDisplay toggles password visibility. Starting from
                // true, the first switch to password mode masks the password and sets the flag
                // false, the switch back unmasks it, and so on.
                changeToPasswordLogin();
                setIsDisplay();

                break;
            case R.id.tv_login_by_verification:
                changeToVerificationLogin();
                setIsDisplay();
                break;
            case R.id.tv_forget_password:

                // The forgot-password screen's result returns through REQUEST_CODE_LOGIN to
                // onActivityResult.
                intent = new Intent(this, FindPassWordActivity.class);
                startActivityForResult(intent, REQUEST_CODE_LOGIN);


                break;

            case R.id.bt_login:

                // type 1 routes to code login; any other value routes to password login.
                if (type == 1)
                    logincodeClick();
                else
                    loginaClick();
                break;

            case R.id.tv_login_by_wechat:

                // Starts the WeChat authorization. Its outcome arrives later in onComplete,
                // onError or onCancel.
                authorize(ShareSDK.getPlatform(Wechat.NAME), true);


                break;
            case R.id.tv_user_protocol://用户协议
                // Both agreement links open WebViewActivity, passing the page address under
                // linkUrl and the title under titleStr.
                startActivity(new Intent(this, WebViewActivity.class).putExtra("linkUrl", H5Service.USER_AGREEMENT).putExtra("titleStr", getResources().getString(R.string.user_protocl)));
                break;


            case R.id.tv_privacy_policy://隐私政策
                startActivity(new Intent(this, WebViewActivity.class).putExtra("linkUrl", H5Service.PAIVACY).putExtra("titleStr", getResources().getString(R.string.privacy_protocl)));
                break;


        }
    }


    /**
     * Throttle stamp for code login, using the same 500 ms rule as loginTouchTime.
     */
    long lastTouchTime = 0;

    public void logincodeClick() {

        if ((System.currentTimeMillis() - lastTouchTime) < 500)
            return;
        lastTouchTime = System.currentTimeMillis();

        SystemTool.hideSoftInput(this);
        // Validation order: phone present, phone format, code present, then the agreement box. Any
        // failure shows a toast and returns before a request is sent.
        String phone = null;
        if (etPhoneVerification.getText() != null) {
            phone = etPhoneVerification.getText().toString();
        }
        if (TextUtils.isEmpty(phone)) {
            SystemTool.shake(this, etPhoneVerification);
            ToastUtils.show(this, getResources().getString(R.string.phone_number_nonnull));
            return;
        }

        if (!SystemTool.checkMobile(phone)) {
            SystemTool.shake(this, etPhoneVerification);
            ToastUtils.show(this, getResources().getString(R.string.input_correct_phone));
            return;
        }
        String code = null;
        if (etVerification.getText() != null) {
            code = etVerification.getText().toString();
        }
        if (TextUtils.isEmpty(code)) {
            SystemTool.shake(this, etVerification);
            ToastUtils.show(this, getResources().getString(R.string.verify_code_nonnull));
            return;
        }

        if (!cbAgreeProtocol.isChecked()) {
            ToastUtils.show(this, getResources().getString(R.string.verify_code_nonnull));
            return;
        }


        // login performs the same success handling as password login, minus the quick-tag fetch.
        login(phone, code);

    }

    private void login(String phone, String code) {

        RetrofitUtils.create(LoginService.class)
                .userVerifyCodelogin(phone, code)
                .compose(IoMainTransformer.create(this))
                .compose(ProgressTransformer.create(this, "正在登录..."))
                .subscribe(new Observer<ApiModel<PersonalInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApiModel<PersonalInfo> model) {
                        // Err code 0 saves the token and user key, stores the user info, then
                        // hands off to getReadNewMessage. Any other code shows the server's
                        // message.
                        if (model.getErr_code() == 0) {
                            String token = model.getResult().getToken();
                            String ucode = model.getResult().getUserKey();
                            PreferenceUtils.edit().putString(Constants.TOKEN, token).apply();
                            PreferenceUtils.edit().putString(Constants.U_CODE, ucode).apply();

                            UserInfo personalInfoResponse = model.getResult().getPersonalInfoResponse();

                            //加入growingIO
                            AtourUtils.setGrowingIOCS(personalInfoResponse);


                            LoginHelper.setUserInfo(personalInfoResponse);

                            getReadNewMessage();

                        } else {
                            ToastUtils.show(UserLoginActivity.this, model.getErr_msg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // A failed request makes the login button clickable again and shows no
                        // toast.
                        btLogin.setClickable(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    private void getCode(int type) {

        // Applies the same 500 ms throttle and phone checks as the login methods, but reads the
        // number from the verification phone field in both modes.
        if ((System.currentTimeMillis() - codeTouchTime) < 500)
            return;
        codeTouchTime = System.currentTimeMillis();
        SystemTool.hideSoftInput(this);
        //获取手机号
        String phone = null;
        if (etPhoneVerification.getText() != null) {
            phone = etPhoneVerification.getText().toString();
        }
        if (TextUtils.isEmpty(phone)) {
            SystemTool.shake(this, etPhoneVerification);
            ToastUtils.show(this, getResources().getString(R.string.phone_number_nonnull));
            return;
        }

        if (!SystemTool.checkMobile(phone)) {
            SystemTool.shake(this, etPhoneVerification);
            ToastUtils.show(this, getResources().getString(R.string.input_correct_phone));
            return;
        }

        // Only verification mode starts a countdown. The send-code view is disabled for 60000 ms
        // with 1000 ms ticks, each tick writing the remaining seconds, until the finish listener
        // re-enables it with resend text.
        if (type == 1) {                       // type        1 : 验证码登录 ；0 ：密码登录
            tvSendCode.setClickable(false);
            tvSendCode.setEnabled(false);
            mCodeCountDownTimer = new CountDownTimerUtils(60000L, 1000L)
                    .setOnTickListener(seconds -> tvSendCode.setText(String.format("%d秒后\n可重新获取", seconds)))
                    .setOnFinishListener(() -> {
                        tvSendCode.setText("重新发送");
                        tvSendCode.setEnabled(true);
                        tvSendCode.setClickable(true);
                    });
            mCodeCountDownTimer.start();
        }

        // The request body comes from AESUtil.createJson with the phone and 1. In verification
        // mode the countdown is already running when the request is sent.
        RetrofitUtils.create(LoginService.class)
                .getVerifyCodeByType(AESUtil.createJson(phone, 1))
                .compose(IoMainTransformer.create(this))
                .compose(ProgressTransformer.create(this))
                .subscribe(new Observer<ApiModel>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApiModel model) {
                        // Both outcomes show the server's err_msg. On a failure in verification
                        // mode the send-code view stays disabled until the countdown's finish
                        // listener re-enables it.
                        if (model.isSuccessful()) {

                            ToastUtils.show(UserLoginActivity.this, model.getErr_msg());

                        } else {
                            if (type == 1) {
                                tvSendCode.setClickable(false);
                                tvSendCode.setEnabled(false);
                            }

                            ToastUtils.show(UserLoginActivity.this, model.getErr_msg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // On a thrown error in verification mode, the send-code view is re-enabled
                        // at once with resend text, and the exception message is shown.
                        if (type == 1) {
                            resetCodeText(false);
                        }
                        ToastUtils.show(UserLoginActivity.this, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                        // After the request completes, focus moves to the code field, ready for
                        // the code the user receives.
                        etVerification.setFocusable(true);
                        etVerification.setFocusableInTouchMode(true);
                        etVerification.requestFocus();

                    }
                });

    }


    /**
     * 重置获取验证码按钮
     *
     * @param isGetCodeText
     */
    private void resetCodeText(boolean isGetCodeText) {

        // true restores the initial prompt text and false sets the resend text. Both cases make
        // the view clickable and enabled.
        tvSendCode.setClickable(true);
        tvSendCode.setEnabled(true);
        tvSendCode.setText(isGetCodeText ? "获取验证码" : "重新发送");


    }

    @Override
    public int getPageId() {
        return 22;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back finishes the screen and hides the keyboard, and the default key handling still runs
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finish();
            SystemTool.hintKbTwo(this);
            return super.onKeyDown(keyCode, event);

        }

        return super.onKeyDown(keyCode, event);

    }

    /**
     * Throttle stamp for code requests, checked in getCode.
     */
    long codeTouchTime = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels the countdown so its listeners stop touching the send-code view after
        // destruction.
        if (mCodeCountDownTimer != null)
            mCodeCountDownTimer.cancel();

    }


    public void onEvent(LoginSuccessEvent event) {

        // A login success reported from elsewhere closes this screen with RESULT_OK, the same as
        // the in-screen success paths.
        sendResultAndFinished();

    }

    /// <summary>
    /// 微信登录部分
    /// </summary>
    private void authorize(Platform plat, Boolean isWechatLogin) {

        // A still-valid stored authorization is removed first, so each WeChat login runs a fresh
        // authorization. showUser(null) then requests the profile, with this activity registered
        // as the listener.
        Platform plate = ShareSDK.getPlatform(Wechat.NAME);
        //判断指定平台是否已经完成授权
        if (plate.isAuthValid()) {
            plate.removeAccount(true);
        }

        plate.SSOSetting(false);
        plate.setPlatformActionListener(this);
        plate.showUser(null);

    }


    @Override
    public boolean handleMessage(Message msg) {
        // Does the UI side of the platform callbacks. Only MSG_AUTH_COMPLETE goes on to the server
        // login; the other handled codes just show a toast. Every code returns false.
        switch (msg.what) {
            case MSG_USERID_FOUND: {
                Toast.makeText(this, "用户信息已存在，正在跳转登录操作......", Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_LOGIN: {

            }
            break;
            case MSG_AUTH_CANCEL: {
                Toast.makeText(this, "授权操作已取消", Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_AUTH_ERROR: {
                // An authorization error shows the weixin_no_install string.
                Toast.makeText(this, R.string.weixin_no_install, Toast.LENGTH_SHORT).show();

            }
            break;
            case MSG_AUTH_COMPLETE: {
                Toast.makeText(this, "授权成功，正在跳转登录操作…", Toast.LENGTH_SHORT).show();

                refreshData();
            }
            break;
        }
        return false;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // Only the user-info action is acted on, and completions of any other action are ignored.
        // The result goes through UIHandler to handleMessage rather than being handled here.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
        }
        // The stack trace is printed for every action, including those that send no message.
        t.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
        }
    }

    public void refreshData() {
        // Reads the nickname, avatar and union id from the platform's stored data, filled in by
        // the completed authorization, and sends them to the server.
        String nickName = ShareSDK.getPlatform(Wechat.NAME).getDb().getUserName();
        String headImgUrl = ShareSDK.getPlatform(Wechat.NAME).getDb().getUserIcon();
        String unionId = ShareSDK.getPlatform(Wechat.NAME).getDb().get("unionid");


        RetrofitUtils.create(LoginService.class)
                .addWxUserInfo(nickName, headImgUrl, unionId)
                .compose(IoMainTransformer.create(this))
                .compose(ProgressTransformer.create(this, "正在登录..."))
                .subscribe(model -> {

                    // Err code 0: the result is serialized to JSON, passed through a JSONObject
                    // and read back as PersonalInfo. From there it follows the other login paths,
                    // ending in getReadNewMessage. A JSONException is only printed, and the screen
                    // stays open.
                    if (model.getErr_code() == 0) {
                        try {
                            String token = GsonUtils.toJson(model.getResult());
                            JSONObject obj = new JSONObject(token);
                            PersonalInfo token1 = GsonUtils.fromJson(obj.toString(), PersonalInfo.class);
                            String token4 = token1.getToken();
                            String userKey = token1.getUserKey();
                            PreferenceUtils.edit().putString(Constants.TOKEN, token4).apply();
                            PreferenceUtils.edit().putString(Constants.U_CODE, userKey).apply();
                            UserInfo personalInfoResponse = token1.getPersonalInfoResponse();

                            //加入growingIO
                            AtourUtils.setGrowingIOCS(personalInfoResponse);


                            LoginHelper.setUserInfo(personalInfoResponse);
                            getReadNewMessage();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else if (model.getErr_code() == 20000) {

                        // Err code 20000 takes a separate path: the bind token from a WeixinToken
                        // is stored under Constants.BINDTOKEN, then WechatBindPhoneActivity
                        // replaces this screen, which finishes without setting a result.
                        String token = GsonUtils.toJson(model.getResult());
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(token);
                            WeixinToken token1 = GsonUtils.fromJson(obj.toString(), WeixinToken.class);
                            String bindToken = token1.getBindToken();
                            PreferenceUtils.edit().putString(Constants.BINDTOKEN, bindToken).apply();
                            intent = new Intent(this, WechatBindPhoneActivity.class);
                            startActivity(intent);
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        // Any other code shows the server message and leaves the login screen
                        // open.
                        ToastUtils.show(this, model.getErr_msg());
                    }

                });


    }
}
