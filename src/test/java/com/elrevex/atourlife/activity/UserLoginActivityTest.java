/*
 * Robolectric tests for the log-in screen's three routes: SMS code, password and WeChat. Each test
 * drives taps and typing and checks the results against the ApiRule server's State, reading back
 * codes issued, users created, tokens and the request log. setUp signs out and builds a fresh
 * screen, and tearDown lets queued work finish. Checks the screen makes itself, such as an empty
 * or malformed phone or an empty password, are asserted right after the click with no await.
 * Server answers are awaited through their toast text or through the screen finishing.
 */
package com.elrevex.atourlife.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.elrevex.atourlife.ApiRule;
import com.elrevex.atourlife.R;
import com.elrevex.atourlife.helper.LoginHelper;
import com.elrevex.atourlife.utils.Constants;
import com.elrevex.atourlife.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {

    @Rule
    public ApiRule api = new ApiRule();

    private UserLoginActivity activity;

    @Before
    public void setUp() {
        // Every test starts signed out, so the isLogin and user-info checks see only what that
        // test did.
        LoginHelper.logout();
        activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
    }

    /** Runs what the taps left queued (ButterKnife re-arms its clicks there). */
    @After
    public void tearDown() {
        api.await(() -> true);
    }

    @Test
    public void newPhoneGetsACodeAndLogsInWithIt() {
        String phone = "13900000009";
        type(R.id.et_phone_verification, phone);
        activity.findViewById(R.id.tv_send_code).performClick();
        // The send-code request is asynchronous; its success toast marks the point where the
        // server has stored the code.
        api.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));

        // The code is read from the server's code map under the phone plus "#1", the key this
        // screen's request leaves, and the login button must be enabled once it is typed.
        type(R.id.et_verification, state().codes.get(phone + "#1"));
        assertTrue(activity.findViewById(R.id.bt_login).isEnabled());
        activity.findViewById(R.id.bt_login).performClick();
        // A successful log-in finishes the screen; the checks that follow compare its result, the
        // stored uid and the saved token with the user the server created for the new phone.
        api.await(activity::isFinishing);

        State.User user = state().usersByPhone.get(phone);
        assertNotNull(user);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(user.uid, LoginHelper.getUserInfo().getUid());
        assertEquals(user, state().userByToken(PreferenceUtils.getString(Constants.TOKEN, "")));
    }

    @Test
    public void wrongCodeGetsTheStandInsRefusal() {
        String phone = "13900000009";
        type(R.id.et_phone_verification, phone);
        activity.findViewById(R.id.tv_send_code).performClick();
        api.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String code = state().codes.get(phone + "#1");

        // Only the sixth character changes, so the typed code surely differs: "123456" becomes
        // "123450" and "123450" becomes "123451". This needs a code of at least six characters.
        type(R.id.et_verification, code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0'));
        activity.findViewById(R.id.bt_login).performClick();
        api.await(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(activity.isFinishing());
        assertFalse(LoginHelper.isLogin());
        // A refused code must not create the account on the server.
        assertFalse(state().usersByPhone.containsKey(phone));
    }

    @Test
    public void emptyOrBadPhoneGetsTheCodesOwnMessageAndNoRequest() {
        // With no phone typed, the screen toasts phone_number_nonnull synchronously, so nothing is
        // awaited.
        activity.findViewById(R.id.tv_send_code).performClick();
        assertEquals(activity.getString(R.string.phone_number_nonnull), ShadowToast.getTextOfLatestToast());

        // "12345678901" has 11 digits but still fails the screen's phone check, so login toasts
        // input_correct_phone.
        type(R.id.et_phone_verification, "12345678901");
        type(R.id.et_verification, "123456");
        activity.findViewById(R.id.bt_login).performClick();
        assertEquals(activity.getString(R.string.input_correct_phone), ShadowToast.getTextOfLatestToast());

        api.await(() -> true);
        // Both the code map and the request log stay empty, which shows that neither click sent a
        // request.
        assertTrue(state().codes.isEmpty());
        assertTrue(state().log.isEmpty());
    }

    @Test
    public void switchingToPasswordAndBackLetsANewCodeBeRequested() {
        type(R.id.et_phone_verification, "13900000009");
        activity.findViewById(R.id.tv_send_code).performClick();
        api.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // While a code is pending, the send button stays disabled.
        assertFalse(activity.findViewById(R.id.tv_send_code).isEnabled());

        activity.findViewById(R.id.tv_login_by_password).performClick();
        api.await(() -> true);
        // Going to password log-in and back must enable the send button again and restore its
        // original text.
        activity.findViewById(R.id.tv_login_by_verification).performClick();
        api.await(() -> true);
        TextView sendCode = activity.findViewById(R.id.tv_send_code);
        assertTrue(sendCode.isEnabled());
        assertEquals("获取验证码", sendCode.getText().toString());
    }

    @Test
    public void seededUserLogsInWithPasswordAndGetsTheQuickTags() {
        activity.findViewById(R.id.tv_login_by_password).performClick();
        api.await(() -> true);
        type(R.id.et_phone_password, "13800000001");
        type(R.id.et_password, "abc123");
        activity.findViewById(R.id.bt_login).performClick();
        // the quick tags come in their own request, which may end after the screen closes
        api.await(() -> activity.isFinishing() && PreferenceUtils.getString("quickTags", "").contains("干净整洁"));

        // The stored user info must be the seeded account, flagged by isAplusUser, and the log
        // must show that the message/newCount request was made after log-in.
        assertEquals("13800000001", LoginHelper.getUserInfo().getPhoneNum());
        assertTrue(LoginHelper.getUserInfo().isAplusUser());
        assertTrue(state().log.contains("message/newCount"));
    }

    @Test
    public void wrongPasswordGetsTheStandInsRefusalAndEmptyPasswordTheCodesMessage() {
        activity.findViewById(R.id.tv_login_by_password).performClick();
        api.await(() -> true);
        type(R.id.et_phone_password, "13800000001");
        activity.findViewById(R.id.bt_login).performClick();
        // With the phone filled in and the password empty, the screen refuses on its own with
        // password_nonnull.
        assertEquals(activity.getString(R.string.password_nonnull), ShadowToast.getTextOfLatestToast());

        // Without this pause, the second login tap would be ignored, as described on pastDebounce.
        pastDebounce();
        // "abc1234" is the seeded "abc123" with one extra character, so the server refuses it.
        type(R.id.et_password, "abc1234");
        activity.findViewById(R.id.bt_login).performClick();
        api.await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertFalse(LoginHelper.isLogin());
    }

    @Test
    public void forgottenPasswordOpensTheResetAndItsSuccessClosesTheLogIn() {
        activity.findViewById(R.id.tv_login_by_password).performClick();
        api.await(() -> true);
        activity.findViewById(R.id.tv_forget_password).performClick();
        // The forget-password link starts FindPassWordActivity; returning RESULT_OK from it must
        // close the log-in screen with RESULT_OK as well.
        Intent reset = shadowOf(activity).getNextStartedActivity();
        assertEquals(FindPassWordActivity.class.getName(), reset.getComponent().getClassName());

        shadowOf(activity).receiveResult(reset, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void newWechatAccountBindsAPhoneAndThenLogsInDirectly() {
        activity.findViewById(R.id.tv_login_by_wechat).performClick();
        // For a WeChat account with no phone, the asynchronous reply starts the phone-binding
        // screen and finishes this screen.
        api.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WechatBindPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        String phone = "13900000019";
        WechatBindPhoneActivity bind = Robolectric.buildActivity(WechatBindPhoneActivity.class, next).setup().get();
        ((EditText) bind.findViewById(R.id.et_current_phone)).setText(phone);
        bind.findViewById(R.id.tv_get_current_verify_code).performClick();
        // The binding screen's request stores its code under "#10", not "#1".
        api.await(() -> state().codes.containsKey(phone + "#10"));
        ((EditText) bind.findViewById(R.id.et_current_phone_verify_code)).setText(state().codes.get(phone + "#10"));
        // The title bar's right-hand action submits the binding; on success the binding screen
        // finishes.
        bind.findViewById(R.id.all_title_right).performClick();
        api.await(bind::isFinishing);

        String unionid = state().usersByPhone.get(phone).wxUnionid;
        assertNotNull(unionid);
        assertEquals(phone, LoginHelper.getUserInfo().getPhoneNum());
        assertEquals(1, LoginHelper.getUserInfo().getBindWx());

        // The second half signs out and logs in with WeChat again. The account is now bound, so
        // log-in finishes directly with RESULT_OK, and the unionid stays the same.
        LoginHelper.logout();
        UserLoginActivity again = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        again.findViewById(R.id.tv_login_by_wechat).performClick();
        api.await(again::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        assertEquals(phone, LoginHelper.getUserInfo().getPhoneNum());
        assertEquals(unionid, state().usersByPhone.get(phone).wxUnionid);
    }

    private State state() {
        return api.server().state();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The screen ignores a second tap of the same button within 500 ms (and ButterKnife until the looper runs). */
    private void pastDebounce() {
        try {
            // 510 ms is just past the 500 ms window, so the next tap counts; an interrupt is
            // restored on the thread rather than dropped.
            Thread.sleep(510);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        api.await(() -> true);
    }
}
