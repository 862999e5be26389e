/*
 * Tests setting the login password from the profile screen. A code is requested for the session
 * user's phone, read back from the test server, and submitted together with the new password.
 * Success is checked on the server record and, once result 115 is delivered, on the profile's
 * password label. open keeps the profile activity and the intent it started in fields, so the
 * result can later be fed back to that same screen.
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
public class SetLoginPasswordActivityTest {

    @Rule
    public ApiRule api = new ApiRule();

    private PersonalInformationActivity info;
    private ShadowActivity.IntentForResult started;

    private SetLoginPasswordActivity open() {
        info = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        info.findViewById(R.id.layout_password).performClick();
        started = shadowOf(info).getNextStartedActivityForResult();
        return Robolectric.buildActivity(SetLoginPasswordActivity.class, started.intent).setup().get();
    }

    /**
     * Fills the code and the new password, then taps the title-bar action to submit.
     */
    private void save(SetLoginPasswordActivity screen, String code, String password) {
        ((EditText) screen.findViewById(R.id.et_verify_code)).setText(code);
        ((EditText) screen.findViewById(R.id.new_password)).setText(password);
        screen.findViewById(R.id.all_title_right).performClick();
    }

    /**
     * Returns the code the server stored for the given phone under the "#3" suffix; the caller
     * must pass the phone of the logged-in user.
     */
    private String sendCode(SetLoginPasswordActivity screen, String phone) {
        screen.findViewById(R.id.tv_send_verify_code).performClick();
        // the answer has reached the screen once it disables the button for the countdown
        api.await(() -> !screen.findViewById(R.id.tv_send_verify_code).isEnabled());
        return api.server().state().codes.get(phone + "#3");
    }

    @Test
    public void codeSentToTheSessionPhoneSetsTheLoginPassword() {
        State.User user = api.login("13900000002");
        SetLoginPasswordActivity screen = open();
        // The label is read from the profile before saving, and this same view is checked again
        // after the result comes back.
        TextView label = info.findViewById(R.id.tv_set_password);
        assertEquals("未设置", label.getText().toString());

        save(screen, sendCode(screen, "13900000002"), "trip2024");
        api.await(screen::isFinishing);
        assertEquals(115, shadowOf(screen).getResultCode());
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("trip2024", user.password);

        shadowOf(info).receiveResult(started.intent, 115, null);
        // The label switches from 未设置 to 已设置 only after result 115 has been handed back to the
        // profile.
        assertEquals("已设置", label.getText().toString());
    }

    @Test
    public void missingCodeWeakPasswordOrWrongCodeIsRefused() {
        State.User user = api.login("13800000001");
        SetLoginPasswordActivity screen = open();
        // An empty code is checked before the password, and no request is sent.
        save(screen, "", "trip2024");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        String code = sendCode(screen, "13800000001");
        // An empty password, and then the letters-only "abcdefg", are both refused locally by the
        // rule of 6 to 16 characters mixing letters and digits.
        save(screen, code, "");
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        save(screen, code, "abcdefg");
        assertEquals("密码须为6-16位字母和数字组合", ShadowToast.getTextOfLatestToast());

        // Picks a code that is sure to differ from the real one: if the sent code happens to be
        // 123456, then 654321 is used instead.
        save(screen, code.equals("123456") ? "654321" : "123456", "trip2024");
        api.await(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // The stored password stays at the user's seeded value, abc123.
        assertEquals("abc123", user.password);
    }
}
