/*
 * Drives the profile screen and its edit screen together under Robolectric, with the API rule's
 * test server behind them. A user is logged in, the edit row on the profile is clicked, and the
 * editor is built from the intent the profile started. Each save is checked twice: once on the
 * server's user record, and once on the profile labels after the result is fed back. The info and
 * started fields are set by openEdit and read again later, so openEdit must run before any
 * receiveResult call.
 */
package com.elrevex.atourlife.activity.personalCenter.information;

import android.widget.EditText;
import android.widget.RadioGroup;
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
public class PersonalInformationActivityTest {

    @Rule
    public ApiRule api = new ApiRule();

    private PersonalInformationActivity info;
    private ShadowActivity.IntentForResult started;

    /**
     * Builds the editor from the exact intent the profile screen started for a result, so any
     * extras it passes reach the editor as they would in the app.
     */
    private PersonalInformationEditActivity openEdit() {
        info = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        info.findViewById(R.id.ll_edit).performClick();
        started = shadowOf(info).getNextStartedActivityForResult();
        return Robolectric.buildActivity(PersonalInformationEditActivity.class, started.intent).setup().get();
    }

    /**
     * Fills both text fields and taps the title-bar action, which submits the form; the sex choice
     * is set by the caller beforehand.
     */
    private static void type(PersonalInformationEditActivity edit, String nickname, String email) {
        ((EditText) edit.findViewById(R.id.et_edit_nickname)).setText(nickname);
        ((EditText) edit.findViewById(R.id.et_edit_email)).setText(email);
        edit.findViewById(R.id.all_title_right).performClick();
    }

    @Test
    public void editedProfileIsSavedAndShown() {
        State.User user = api.login("13800000001");
        PersonalInformationEditActivity edit = openEdit();
        assertEquals("朵友小亚", ((EditText) edit.findViewById(R.id.et_edit_nickname)).getText().toString());

        ((RadioGroup) edit.findViewById(R.id.rg_edit_sex)).check(R.id.rb_edit_female);
        type(edit, "小亚爱旅行", "ya@example.com");
        // Saving goes through the server and is asynchronous, so the test waits for the editor to
        // finish before reading the user record.
        api.await(edit::isFinishing);
        assertEquals(117, shadowOf(edit).getResultCode());
        assertEquals("小亚爱旅行", user.nickName);
        assertEquals("ya@example.com", user.email);
        assertEquals(2, user.sex);

        // Delivering result 117 makes the profile refresh its labels; the female button is stored
        // as 2 on the server and shown as 女.
        shadowOf(info).receiveResult(started.intent, 117, null);
        assertEquals("小亚爱旅行", ((TextView) info.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("女", ((TextView) info.findViewById(R.id.tv_sex)).getText().toString());
        assertEquals("ya@example.com", ((TextView) info.findViewById(R.id.tv_email)).getText().toString());
    }

    @Test
    public void badNicknameOrEmailIsRefused() {
        State.User user = api.login("13800000001");
        PersonalInformationEditActivity edit = openEdit();

        // A digits-only nickname is refused with no wait at all, so this check runs before any
        // request is made.
        type(edit, "12345", "ya@example.com");
        assertEquals("昵称格式不正确，请重新输入", ShadowToast.getTextOfLatestToast());

        api.await(() -> true);
        type(edit, "小亚爱旅行", "ya@example");
        // An email with no dot after the @ is refused; the editor stays open and the server
        // nickname keeps its seeded value.
        api.await(() -> "邮箱格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        assertEquals("朵友小亚", user.nickName);
    }
}
