/*
 * Tests setting the payment password from the profile screen. The user requests a code, and the
 * test reads it from the server and submits it with a six-digit password. Success is checked on
 * the server record and, after result 116 is fed back, on the profile's payment-password label.
 * The info and started fields link each submission back to the profile screen that launched it.
 */
package com.elrevex.atourlife.activity.personalCenter.information;

import android.widget.EditText;
import android.widget.TextView;

import com.elrevex.atourlife.ApiRule;
import com.elrevex.atourlife.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetPaymntPasswordActivityTest {

    @Rule
    public ApiRule api = new ApiRule();

    private PersonalInformationActivity info;
    private ShadowActivity.IntentForResult started;

    private SetPaymntPasswordActivity open() {
        info = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        info.findViewById(R.id.layout_payment_password).performClick();
        started = shadowOf(info).getNextStartedActivityForResult();
        return Robolectric.buildActivity(SetPaymntPasswordActivity.class, started.intent).setup().get();
    }

    private void save(SetPaymntPasswordActivity screen, String code, String password) {
        ((EditText) screen.findViewById(R.id.et_verify_code)).setText(code);
        ((EditText) screen.findViewById(R.id.new_password)).setText(password);
        screen.findViewById(R.id.all_title_right).performClick();
    }

    /**
     * Always reads the code for the single phone this file logs in with, under the "#4" suffix;
     * the button disables itself only once the reply has arrived.
     */
    private String sendCode(SetPaymntPasswordActivity screen) {
        screen.findViewById(R.id.tv_send_verify_code).performClick();
        // the answer has reached the screen once it disables the button for the countdown
        api.await(() -> !screen.findViewById(R.id.tv_send_verify_code).isEnabled());
        return api.server().state().codes.get("13800000001#4");
    }

    @Test
    public void codeSentToTheSessionPhoneSetsThePaymentPassword() {
        State.User user = api.login("13800000001");
        SetPaymntPasswordActivity screen = open();

        save(screen, sendCode(screen), "468024");
        api.await(screen::isFinishing);
        assertEquals(116, shadowOf(screen).getResultCode());
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("468024", user.payPassword);

        shadowOf(info).receiveResult(started.intent, 116, null);
        assertEquals("已设置", ((TextView) info.findViewById(R.id.tv_payment_password)).getText().toString());
    }

    @Test
    public void shortPasswordUnrequestedOrWrongCodeIsRefused() {
        State.User user = api.login("13800000001");
        SetPaymntPasswordActivity screen = open();
        // Five digits fail the length check before the code is looked at.
        save(screen, "123456", "46802");
        assertEquals("密码长度不能少于6位", ShadowToast.getTextOfLatestToast());
        // A well-formed code is refused locally when none has been requested on this screen, since
        // the toast appears without any wait.
        save(screen, "123456", "468024");
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());

        String code = sendCode(screen);
        // Submits a code that cannot match: 654321 if the real code is 123456, otherwise 123456.
        save(screen, code.equals("123456") ? "654321" : "123456", "468024");
        api.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // The payment password on the server stays empty.
        assertEquals("", user.payPassword);
    }
}
