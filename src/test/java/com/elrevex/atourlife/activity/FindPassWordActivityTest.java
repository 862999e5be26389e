/*
 * Robolectric tests of the password-reset screen, run against the server that ApiRule exposes.
 * Each test types into the screen's fields, clicks its buttons, and waits through api.await for a
 * toast or for the activity to finish. It then checks both the screen and the server's recorded
 * State. Every test starts logged out and ends with one more await in tearDown. The helpers
 * submit, type and state keep the tap spacing, text entry and server lookups out of the test
 * bodies.
 */
package com.elrevex.atourlife.activity;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.elrevex.atourlife.ApiRule;
import com.elrevex.atourlife.R;
import com.elrevex.atourlife.helper.LoginHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FindPassWordActivityTest {

    @Rule
    public ApiRule api = new ApiRule();

    private FindPassWordActivity activity;

    @Before
    public void setUp() {
        // Starts logged out, so the phone read from LoginHelper after the reset can only have come
        // from the reset itself.
        LoginHelper.logout();
        activity = Robolectric.buildActivity(FindPassWordActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        api.await(() -> true);
    }

    @Test
    public void resetLogsInAndTheNewPasswordLogsInAfterwards() {
        String phone = "13800000001";
        type(R.id.forget_phone_number, phone);
        activity.findViewById(R.id.forget_get_code).performClick();
        api.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The code is read from the server's state under the key phone + "#3" rather than from the
        // screen; it exists only once the "sent" toast has been awaited above.
        type(R.id.forget_verify_code, state().codes.get(phone + "#3"));
        type(R.id.forget_login_password, "newpass1");
        activity.findViewById(R.id.forget_btn_login).performClick();
        // Submitting both stores the new password and logs in, so the result code and session are
        // read only after the activity finishes.
        api.await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(phone, LoginHelper.getUserInfo().getPhoneNum());
        assertEquals("newpass1", state().usersByPhone.get(phone).password);

        // Logging out and signing in through UserLoginActivity's password form shows the new
        // password works for the ordinary login, not just that it was stored.
        LoginHelper.logout();
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // Switches the login screen to its password form before its phone and password fields are
        // filled.
        login.findViewById(R.id.tv_login_by_password).performClick();
        api.await(() -> true);
        ((EditText) login.findViewById(R.id.et_phone_password)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText("newpass1");
        login.findViewById(R.id.bt_login).performClick();
        api.await(login::isFinishing);
        assertEquals(phone, LoginHelper.getUserInfo().getPhoneNum());
    }

    @Test
    public void unregisteredPhoneGetsNoCode() {
        type(R.id.forget_phone_number, "13900000029");
        activity.findViewById(R.id.forget_get_code).performClick();
        api.await(() -> "该手机号尚未注册".equals(ShadowToast.getTextOfLatestToast()));
        // The server recorded no code at all, so the refusal came before any code was issued.
        assertTrue(state().codes.isEmpty());
    }

    @Test
    public void submitChecksTheAgreementThePasswordRulesAndTheCode() {
        type(R.id.forget_phone_number, "13800000001");
        type(R.id.forget_verify_code, "123456");
        ((CheckBox) activity.findViewById(R.id.forget_login_cb_agree_protocol)).setChecked(false);
        submit();
        assertEquals(activity.getString(R.string.agree_protocol_left), ShadowToast.getTextOfLatestToast());

        ((CheckBox) activity.findViewById(R.id.forget_login_cb_agree_protocol)).setChecked(true);
        // abc12 has five characters and gets the length message; abcdefg has seven letters and no
        // digit and gets the rule message; abcdef1 passes both and reaches the server.
        type(R.id.forget_login_password, "abc12");
        submit();
        assertEquals(activity.getString(R.string.password_no_long_enough), ShadowToast.getTextOfLatestToast());

        type(R.id.forget_login_password, "abcdefg");
        submit();
        assertEquals(activity.getString(R.string.password_rule), ShadowToast.getTextOfLatestToast());

        type(R.id.forget_login_password, "abcdef1");
        submit();
        // 123456 was never issued, so the server rejects it: the activity stays open and the
        // stored password is still abc123.
        api.await(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("abc123", state().usersByPhone.get("13800000001").password);
    }

    @Test
    public void leavingTheScreenDuringTheCodeCountdownDoesNotCrashTheApp() {
        // Builds its own controller instead of using the activity from setUp, because the
        // lifecycle must be driven through destroy.
        ActivityController<FindPassWordActivity> controller = Robolectric.buildActivity(FindPassWordActivity.class).setup();
        activity = controller.get();
        type(R.id.forget_phone_number, "13800000001");
        activity.findViewById(R.id.forget_get_code).performClick();
        api.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // A disabled code button shows the countdown is running when the screen is torn down.
        assertFalse(activity.findViewById(R.id.forget_get_code).isEnabled());
        controller.pause().stop().destroy();
        // Advancing the main looper 61 seconds runs the countdown ticks scheduled after destroy;
        // the test passes as long as none of them throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
    }

    /** Taps submit; the screen ignores taps within 500 ms of the last one (and ButterKnife until the looper runs). */
    private void submit() {
        // A real 510 ms sleep clears the 500 ms window; if interrupted, the flag is restored and
        // the tap still happens.
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // The await comes after the sleep so the looper has run and the click handlers are bound
        // when the tap lands.
        api.await(() -> true);
        activity.findViewById(R.id.forget_btn_login).performClick();
    }

    private State state() {
        return api.server().state();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
