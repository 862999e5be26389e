/*
 * Robolectric tests of the screen that asks for a phone after a WeChat log-in of an account that
 * has none. setUp reaches it the way a user would: it signs out, taps WeChat log-in on a fresh
 * log-in screen, waits for the started intent and builds this screen from it. One test checks the
 * screen's own validation toasts, which send no request. The other takes a phone already bound to
 * another WeChat account through a wrong code, then the right code, then a confirmation dialog and
 * finally the move.
 */
package com.elrevex.atourlife.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.elrevex.atourlife.ApiRule;
import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.dialog.OperationDialog;
import com.elrevex.atourlife.helper.LoginHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WechatBindPhoneActivityTest {

    @Rule
    public ApiRule api = new ApiRule();

    private WechatBindPhoneActivity activity;

    /** The WeChat log-in of an account that no phone has yet opens this screen. */
    @Before
    public void setUp() {
        LoginHelper.logout();
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_by_wechat).performClick();
        api.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        // Building from the log-in screen's intent gives this screen whatever that log-in passed
        // on.
        activity = Robolectric.buildActivity(WechatBindPhoneActivity.class, next).setup().get();
    }

    @After
    public void tearDown() {
        api.await(() -> true);
    }

    @Test
    public void emptyPhoneOrCodeGetsTheCodesOwnMessage() {
        // An empty phone is refused at once when a code is requested.
        activity.findViewById(R.id.tv_get_current_verify_code).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());

        // Submitting with an empty phone shows common_toast_phone_error, a different message from
        // the one the get-code button shows.
        activity.findViewById(R.id.all_title_right).performClick();
        assertEquals(activity.getString(R.string.common_toast_phone_error), ShadowToast.getTextOfLatestToast());

        type(R.id.et_current_phone, "13800000001");
        activity.findViewById(R.id.all_title_right).performClick();
        assertEquals(activity.getString(R.string.input_code_empty), ShadowToast.getTextOfLatestToast());
        api.await(() -> true);
        // None of the three taps stored a code on the server.
        assertTrue(state().codes.isEmpty());
    }

    @Test
    public void phoneBoundToAnotherWechatIsAskedThenMovedToThisOne() {
        String phone = "13800000001";
        State.User user = state().usersByPhone.get(phone);
        // Giving the phone a different unionid first turns this binding into a conflict that the
        // server must report.
        user.wxUnionid = "wx-earlier-account";
        type(R.id.et_current_phone, phone);
        activity.findViewById(R.id.tv_get_current_verify_code).performClick();
        api.await(() -> state().codes.containsKey(phone + "#10"));
        String code = state().codes.get(phone + "#10");

        // Only the sixth character changes, so "654321" becomes "654320" and "654320" becomes
        // "654321", which is always a wrong code.
        type(R.id.et_current_phone_verify_code, code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0'));
        activity.findViewById(R.id.all_title_right).performClick();
        api.await(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code ends in a toast and must not reach the move-confirmation dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof OperationDialog);

        type(R.id.et_current_phone_verify_code, code);
        activity.findViewById(R.id.all_title_right).performClick();
        // With the right code, the server reports the conflict through an OperationDialog, and the
        // screen stays open until the user answers it.
        api.await(() -> ShadowDialog.getLatestDialog() instanceof OperationDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.weixin_bind_errorphone),
                ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertFalse(activity.isFinishing());

        dialog.findViewById(R.id.button_left).performClick();
        api.await(activity::isFinishing);
        assertEquals(phone, LoginHelper.getUserInfo().getPhoneNum());
        // After the confirmation, the phone holds a unionid starting with "local_" and the server
        // has no pending WeChat bind tokens left.
        assertTrue(user.wxUnionid.startsWith("local_"));
        assertTrue(state().wxBindTokens.isEmpty());
    }

    private State state() {
        return api.server().state();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
