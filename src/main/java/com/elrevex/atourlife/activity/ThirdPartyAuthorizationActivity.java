/*
 * Lets the signed-in user bind or unbind a WeChat account, with the label tvSetPassword holding
 * the current state; that state is first set from an int extra. A tap on the row either starts a
 * WeChat user-info request through ShareSDK or asks the user to confirm unbinding. ShareSDK
 * reports back through the PlatformActionListener methods, which post message codes through
 * UIHandler to handleMessage; on success it calls refreshData, and the server's reply chooses
 * between binding with a bind token and binding again after a confirmation. On leaving, the label
 * text and any received wxUserBean go back to the caller with result code 139.
 */
package com.elrevex.atourlife.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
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
import com.elrevex.atourlife.activity.dialog.OperationDialog;
import com.elrevex.atourlife.activity.personalCenter.information.PersonalInformationActivity;
import com.elrevex.atourlife.api.LoginService;
import com.elrevex.atourlife.bean.UserInfo;
import com.elrevex.atourlife.bean.WeixinToken;
import com.elrevex.atourlife.bean.WxUserBean;
import com.elrevex.atourlife.helper.LoginHelper;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.ProgressTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.GsonUtils;
import com.elrevex.atourlife.utils.LogUtils;
import com.elrevex.atourlife.utils.ToastUtils;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

public class ThirdPartyAuthorizationActivity extends BaseActivity implements Handler.Callback, PlatformActionListener {

    @BindView(R.id.tv_set_password)
    TextView tvSetPassword;
    @BindView(R.id.wechat_bind_account)
    LinearLayout wechatBindAccount;

    /**
     * Codes 3 to 5 are posted by onCancel, onError and onComplete and read in handleMessage.
     */
    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;

    /**
     * Bind state passed in by the caller: 1 shows bind, 0 shows no_bind, and -1 (extra absent)
     * leaves the label text from the layout.
     */
    private int weixin;
    private UserInfo userInfo;
    private WxUserBean wxUserBean;

    private static final String TAG = ThirdPartyAuthorizationActivity.class.getSimpleName();

    @Override
    protected int provideRootLayout() {
        return R.layout.third_party_authorization_activity;
    }

    @Override
    protected void init() {
        setTitle(R.string.bind_account);
        // The navigation button goes through Exit so the result is set before the activity
        // finishes.
        setNavigation(view -> Exit());
        initUI();

        // Kept so later bind and unbind successes can set its bind flag to 1 or 0.
        userInfo = LoginHelper.getUserInfo();
    }

    private void Exit() {
        Intent intent = new Intent(this, PersonalInformationActivity.class);
        // The label text, not the int state, is returned under this activity's simple name, so it
        // reflects any bind or unbind done on this screen.
        intent.putExtra(ThirdPartyAuthorizationActivity.class.getSimpleName(), tvSetPassword.getText().toString());
        if (wxUserBean != null && !wxUserBean.equals("")) {
            intent.putExtra("WxUserBean", wxUserBean);
        }
        // Result code 139 is also used by onKeyDown, so both ways out return the same shape of
        // result.
        setResult(139, intent);
        finish();
    }

    private void initUI() {
        weixin = getIntent().getIntExtra(PersonalInformationActivity.class.getSimpleName(), -1);

        if (weixin == 1) {
            tvSetPassword.setText(getResources().getText(R.string.bind));
        } else if (weixin == 0) {
            tvSetPassword.setText(getResources().getText(R.string.no_bind));
        }
    }

    @Override
    public int getPageId() {
        return 17;
    }

    @OnClick(R.id.wechat_bind_account)
    public void onViewClicked() {
        // The branch depends on the displayed text: only a label equal to no_bind starts
        // authorization, so a label that kept its layout text (state -1) opens the unbind dialog
        // instead.
        if (tvSetPassword.getText().toString().equals(getResources().getText(R.string.no_bind))) {
            authorize(ShareSDK.getPlatform(Wechat.NAME), true);
        } else {
            //弹出框
            new OperationDialog(this).setMessage(R.string.remove_wechat_account).setPositiveButton(R.string.unbind).setNegativeButton(R.string.cancel).setOnBtnClickListener(
                    v -> cancleAuth(),
                    v -> {
                    }).setCancelable(true);

        }
    }

    /**
     * The server unbind runs first; ShareSDK's account, the label and the cached flag are reset
     * only when err_code is 0, and otherwise the server's message is shown.
     */
    private void cancleAuth() {
        RetrofitUtils.create(LoginService.class).unbindWxUserLoggedIn().compose(IoMainTransformer.create(this)).subscribe(model -> {
            if (model.getErr_code() == 0) {
                // Drops ShareSDK's stored WeChat authorization so the next bind asks the user to
                // authorize again.
                ShareSDK.getPlatform(Wechat.NAME).removeAccount(true);
                Toast.makeText(ThirdPartyAuthorizationActivity.this, "取消授权成功!", Toast.LENGTH_SHORT).show();
                tvSetPassword.setText(getResources().getText(R.string.no_bind));
                if (userInfo != null && !userInfo.equals("")) {
                    userInfo.setBindWx(0);
                }

            } else {
                ToastUtils.show(ThirdPartyAuthorizationActivity.this, model.getErr_msg());
            }
        });
    }

    private void authorize(Platform plat, Boolean show) {

        // A still-valid authorization is removed first so showUser always triggers a fresh
        // authorization and profile fetch.
        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        if (weixin.isAuthValid()) {
            weixin.removeAccount(true);
        }

        weixin.SSOSetting(false);
        weixin.setPlatformActionListener(this);
        // Asks for the authorized user's own profile; the outcome arrives at the listener methods
        // with action ACTION_USER_INFOR.
        weixin.showUser(null);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Only the user-info action is forwarded, and UIHandler delivers it to handleMessage, so
        // toasts and the follow-up request start from there.
        if (i == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable t) {
        // 操作失败的处理代码
        if (i == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
        }
        // The stack trace is printed for every failed action, not only for user info.
        t.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        LogUtils.d(" _Weixin: -->> onCancel");

        if (i == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_USERID_FOUND: {
                Toast.makeText(this, "用户信息已存在，正在跳转登录操作......", Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_AUTH_COMPLETE: {

                Toast.makeText(this, "授权成功", Toast.LENGTH_SHORT).show();
                // The profile that showUser stored in the platform database is read next and
                // checked with the server.
                refreshData();
            }
            break;
            case MSG_AUTH_ERROR: {
                // Every user-info error shows the weixin_no_install message, whatever the
                // throwable was.
                Toast.makeText(this, R.string.weixin_no_install, Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_AUTH_CANCEL: {
                Toast.makeText(this, "授权操作已取消", Toast.LENGTH_SHORT).show();

            }
            break;
        }
        // Returning false reports the message as not consumed, and handling is finished either
        // way.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same result as Exit; super.onKeyDown still runs after finish.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            Intent intent = new Intent(this, PersonalInformationActivity.class);
            intent.putExtra(ThirdPartyAuthorizationActivity.class.getSimpleName(), tvSetPassword.getText().toString());
            if (wxUserBean != null && !wxUserBean.equals("")) {
                intent.putExtra("WxUserBean", wxUserBean);
            }
            setResult(139, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void refreshData() {

        // Name, icon and unionid from the stored WeChat profile are the three values the server
        // uses to identify the account.
        String wxCityName = ShareSDK.getPlatform(Wechat.NAME).getDb().getUserName();
        String wxPortrait = ShareSDK.getPlatform(Wechat.NAME).getDb().getUserIcon();
        String wxId = ShareSDK.getPlatform(Wechat.NAME).getDb().get("unionid");

        RetrofitUtils.create(LoginService.class)
                .checkWxBindStatus(
                        wxCityName, wxPortrait, wxId)
                .compose(IoMainTransformer.create(this))
                .compose(ProgressTransformer.create(this, "正在登录..."))
                .subscribe(model -> {
                    // Example: err_code 20003 opens a confirm dialog whose positive button calls
                    // bindWxUserAfterUnBind; 20000 parses the result into a WeixinToken and binds
                    // with its bind token; any other code only shows err_msg.
                    if (model.getErr_code() == 20003) {
                        new OperationDialog(ThirdPartyAuthorizationActivity.this).setMessage(R.string.errorphone_bind_weixin).setPositiveButton(R.string.confirm).setNegativeButton(R.string.cancel).setOnBtnClickListener(
                                v -> bindWxUserAfterUnBind(),
                                v -> {
                                }).setCancelable(true);
                    } else if (model.getErr_code() == 20000) {
                        // The result object is turned back into text with toString and parsed
                        // again by Gson into WeixinToken.
                        WeixinToken token = GsonUtils.fromJson(model.getResult().toString(), WeixinToken.class);
                        bindWxUserLoggedIn(token.getBindToken());
                    } else {
                        ToastUtils.show(ThirdPartyAuthorizationActivity.this, model.getErr_msg());
                    }
                });
    }

    /**
     * Sends the same three profile values as refreshData; only err_code 0 changes the label,
     * wxUserBean and the flag, and any other code shows nothing.
     */
    private void bindWxUserAfterUnBind() {
        String wxCityName = ShareSDK.getPlatform(Wechat.NAME).getDb().getUserName();
        String wxPortrait = ShareSDK.getPlatform(Wechat.NAME).getDb().getUserIcon();
        String wxId = ShareSDK.getPlatform(Wechat.NAME).getDb().get("unionid");
        RetrofitUtils.create(LoginService.class).bindWxUserAfterUnBind(
                wxCityName,
                wxPortrait,
                wxId)
                .compose(IoMainTransformer.create(this))
                .subscribe(model -> {
                    if (model.getErr_code() == 0) {
                        tvSetPassword.setText(getResources().getText(R.string.bind));
                        // Stored so that Exit or the back key can return it to the caller.
                        wxUserBean = model.getResult();
                        if (userInfo != null && !userInfo.equals("")) {
                            userInfo.setBindWx(1);
                        }
                    }
                });
    }

    /**
     * Exchanges the bind token from checkWxBindStatus for the binding, with the same updates on
     * err_code 0 as bindWxUserAfterUnBind.
     */
    private void bindWxUserLoggedIn(String bindToken) {

        RetrofitUtils.create(LoginService.class)
                .bindWxUserLoggedIn(
                        bindToken)
                .compose(IoMainTransformer.create(this))
                .subscribe(model -> {
                    if (model.getErr_code() == 0) {
                        tvSetPassword.setText(getResources().getText(R.string.bind));
                        wxUserBean = model.getResult();
                        if (userInfo != null && !userInfo.equals("")) {
                            userInfo.setBindWx(1);
                        }
                    }
                });
    }
}
