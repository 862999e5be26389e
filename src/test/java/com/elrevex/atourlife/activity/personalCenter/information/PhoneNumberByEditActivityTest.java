/*
 * Covers changing the bound phone from the profile screen by either of two routes: the login
 * password, or a code sent to the current phone. Either route leads to a second step where the new
 * number is confirmed with its own code. Each route lives in its own fragment under a tab layout,
 * and page returns the view of the fragment under test. All typing goes into that view, while the
 * confirm action sits in the activity's title bar. Codes are read straight from the test server's
 * state, keyed by the phone plus "#5", once the test has waited for them to be stored.
 */
package com.elrevex.atourlife.activity.personalCenter.information;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elrevex.atourlife.ApiRule;
import com.elrevex.atourlife.R;
import com.elrevex.atourlife.helper.LoginHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumberByEditActivityTest {

    @Rule
    public ApiRule api = new ApiRule();

    private PhoneNumberByEditActivity screen;

    /** From the profile, the user taps the phone number row. */
    private void open() {
        // The screen is built from the intent the profile started for a result, as it is in the
        // app.
        PersonalInformationActivity info = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        info.findViewById(R.id.layout_mobile).performClick();
        screen = Robolectric.buildActivity(PhoneNumberByEditActivity.class,
                shadowOf(info).getNextStartedActivityForResult().intent).setup().get();
    }

    /**
     * Returns the root view of the first attached fragment of the given class, and fails the test
     * when none is attached, for example before its tab has been selected.
     */
    private View page(Class<? extends Fragment> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type + " not shown");
    }

    /**
     * Confirm is the title-bar action that both steps share; bindNewPhone checks that its label
     * reads 确定 once the second step is showing.
     */
    private void tapMenu() {
        api.await(() -> true);
        screen.findViewById(R.id.all_title_right).performClick();
    }

    private static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** On the page's second step: the new number, its code, then confirm. */
    private void bindNewPhone(View page, String phone) {
        // The layout_next block becomes visible only after the first step has been accepted, so
        // waiting on it marks the move to the second step.
        api.await(() -> page.findViewById(R.id.layout_next).getVisibility() == View.VISIBLE);
        assertEquals("确定", ((TextView) screen.findViewById(R.id.all_title_right)).getText().toString());
        type(page, R.id.et_new_phone, phone);
        page.findViewById(R.id.tv_send_verify_code).performClick();
        // Waits until the server has stored a code for the new phone, then types that same code.
        api.await(() -> api.server().state().codes.containsKey(phone + "#5"));
        type(page, R.id.et_verify_code, api.server().state().codes.get(phone + "#5"));
        tapMenu();
    }

    @Test
    public void loginPasswordThenNewPhoneChangesTheBoundPhone() {
        State.User user = api.login("13800000001");
        open();
        // The password route is the one shown without selecting any tab.
        View page = page(PasswordAuthentificationFragment.class);
        type(page, R.id.et_login_password, "abc123");
        tapMenu();
        bindNewPhone(page, "13900000009");

        api.await(screen::isFinishing);
        // Result code 130, the success toast, the server record and the locally cached user info
        // all carry the new number; the server's phone index moves the same user object to the new
        // key and drops the old key.
        assertEquals(130, shadowOf(screen).getResultCode());
        assertEquals("手机号修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000009", user.phone);
        assertEquals("13900000009", LoginHelper.getUserInfo().getPhoneNum());
        assertSame(user, api.server().state().usersByPhone.get("13900000009"));
        assertFalse(api.server().state().usersByPhone.containsKey("13800000001"));
    }

    @Test
    public void oldPhonesCodeThenNewPhoneChangesTheBoundPhone() {
        State.User user = api.login("13800000001");
        open();
        ((TabLayout) screen.findViewById(R.id.tablayout)).getTabAt(1).select();
        View page = page(PhoneNumberAuthentificationFragment.class);
        // The current phone is shown masked, with the first three and last four digits kept.
        assertEquals("138****0001", ((TextView) page.findViewById(R.id.et_current_phone)).getText().toString());
        page.findViewById(R.id.tv_get_current_verify_code).performClick();
        api.await(() -> api.server().state().codes.containsKey("13800000001#5"));
        type(page, R.id.et_current_phone_verify_code, api.server().state().codes.get("13800000001#5"));
        tapMenu();
        bindNewPhone(page, "13900000009");

        api.await(screen::isFinishing);
        assertEquals("13900000009", user.phone);
        assertEquals("13900000009", LoginHelper.getUserInfo().getPhoneNum());
    }

    @Test
    public void wrongPasswordOrTakenPhoneIsRefused() {
        State.User user = api.login("13800000001");
        // Registers a second user so that this number is already taken.
        api.server().state().newUser("13900000003");
        open();
        View page = page(PasswordAuthentificationFragment.class);
        // Tapping with an empty password is refused at once by a toast, before any request.
        tapMenu();
        assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());

        type(page, R.id.et_login_password, "abc124");
        tapMenu();
        api.await(() -> "登录密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After a wrong password the second step stays hidden.
        assertEquals(View.GONE, page.findViewById(R.id.layout_next).getVisibility());

        type(page, R.id.et_login_password, "abc123");
        tapMenu();
        // A taken number passes every client-side step and is refused only by the server; the
        // screen stays open and the phone is unchanged.
        bindNewPhone(page, "13900000003");
        api.await(() -> "该手机号已被注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals("13800000001", user.phone);
    }
}
