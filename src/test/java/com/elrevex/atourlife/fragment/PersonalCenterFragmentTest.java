/*
 * Robolectric tests that open the main activity, log a user in through the server held by ApiRule
 * and switch to the third tab to check what the personal centre shows or starts. Some tests first
 * edit the server's user state, so the first answer the centre gets already reflects the change.
 * Answers arrive asynchronously, so each test waits with api.await for a visible result before
 * asserting. The server's request log lets a test count calls to one path.
 */
package com.elrevex.atourlife.fragment;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.atourlife.ApiRule;
import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.MainActivity;
import com.elrevex.atourlife.activity.personalCenter.more.MebStoreActivity;
import com.elrevex.atourlife.helper.LoginHelper;
import com.elrevex.atourlife.utils.Constants;
import com.elrevex.atourlife.utils.PreferenceUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import server.ProfileApi;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterFragmentTest {

    /**
     * JUnit builds a new test object for each test method, so each test gets its own rule
     * instance.
     */
    @Rule
    public ApiRule api = new ApiRule();

    /** The app is open on the home tab; the user has logged in and taps the "我的" tab. */
    private MainActivity openCentre(String phone) {
        // The activity is built before login, so it starts logged out and the login happens while
        // it is already running.
        MainActivity main = openMain();
        api.login(phone);
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        // Index 2 is the third tab; the click goes to the tab's custom view.
        tabs.getTabAt(2).getCustomView().performClick();
        return main;
    }

    private static MainActivity openMain() {
        LoginHelper.logout(); // the cached user outlives a test
        // setup() drives the activity through create, start and resume, so its views can be found
        // and clicked at once.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private int calls(String path) {
        // The log is counted while holding the state object's monitor; frequency counts exact
        // string matches, one per logged request.
        synchronized (api.server().state()) {
            return Collections.frequency(api.server().state().log, path);
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUsersNameGradeAndFigures() {
        MainActivity main = openCentre("13800000001");
        // The points figure "1200" is taken as the sign that the centre's answer has been applied
        // before the other fields are read.
        api.await(() -> text(main.getWindow().getDecorView(), R.id.tv_integral).equals("1200"));

        View root = main.getWindow().getDecorView();
        assertEquals("朵友小亚", text(root, R.id.tv_user_name));
        assertEquals("金卡会员", text(root, R.id.member_name));
        assertEquals(R.drawable.member_class_gold, shadowOf(((ImageView) root.findViewById(R.id.iv_gradle)).getDrawable()).getCreatedFromResId());
        assertEquals("5", text(root, R.id.tv_day_night));
        assertEquals("¥300", text(root, R.id.tv_balance));
        assertEquals("再住25晚可升级为铂金会员", text(root, R.id.tv_gradle));
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_gradle).getVisibility());
    }

    @Test
    public void aMemberOfTheTopGradeStaysLoggedInWithNoUpgradePrompt() {
        // The stored user is changed before the centre opens, so the first profile answer already
        // carries the top grade.
        State.User user = api.server().state().usersByPhone.get("13800000001");
        user.vipGrade = "铂金会员";
        user.mebType = 3;
        MainActivity main = openCentre("13800000001");
        api.await(() -> text(main.getWindow().getDecorView(), R.id.member_name).equals("铂金会员"));
        assertTrue(LoginHelper.isLogin());
        assertEquals(View.GONE, main.findViewById(R.id.tv_gradle).getVisibility());
    }

    @Test
    public void newUserShowsTheDefaultNameAndNoBalance() {
        MainActivity main = openCentre("13900000002");
        api.await(() -> text(main.getWindow().getDecorView(), R.id.tv_user_name).equals("朵友"));

        View root = main.getWindow().getDecorView();
        assertEquals("朵友", text(root, R.id.tv_user_name));
        assertEquals("暂无", text(root, R.id.tv_balance));
    }

    @Test
    public void gradeResultIsShownOnceAndConfirmingRefreshesTheCentre() {
        State.User user = api.server().state().usersByPhone.get("13800000001");
        // A year evaluation is run on the user before opening, so the centre finds a grade result
        // and shows it in a dialog.
        api.server().state().area(ProfileApi.Profile.class).evaluateYear(user);

        MainActivity main = openCentre("13800000001");
        api.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("上一年度保级失败", ((TextView) dialog.findViewById(R.id.tv_rise_or_fail_message)).getText().toString());
        assertEquals("降级为银卡会员", ((TextView) dialog.findViewById(R.id.tv_rise_or_fail_detail)).getText().toString());

        dialog.findViewById(R.id.bt_confirm).performClick();
        // A count of 2 means one profile request on opening and a second one after confirming.
        api.await(() -> !dialog.isShowing() && calls("user/getPersonalInfo") == 2);
        // After the drop to silver, the prompt asks for 5 more nights to reach gold instead of the
        // earlier 25 for platinum.
        api.await(() -> text(main.getWindow().getDecorView(), R.id.tv_gradle).equals("再住5晚可升级为金卡会员"));
        assertEquals("银卡会员", text(main.getWindow().getDecorView(), R.id.member_name));
    }

    @Test
    public void theStoredValueOpensTheStoreEvenBeforeTheCentreHasLoaded() {
        MainActivity main = openCentre("13800000001");
        // tapped at once: the user-centre answer has not been handled yet
        assertTrue(main.findViewById(R.id.rl_storage).isShown());
        // The tap comes before any await, so the store must open without the loaded profile.
        main.findViewById(R.id.rl_storage).performClick();
        assertEquals(MebStoreActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Waiting for the load lets the test end only after the pending answer has been handled.
        api.await(() -> text(main.getWindow().getDecorView(), R.id.tv_integral).equals("1200"));
    }

    @Test
    public void thePointsMallLogsInOverHttps() {
        MainActivity main = openCentre("13800000001");
        main.findViewById(R.id.tv_market).performClick();
        String link = shadowOf(main).getNextStartedActivity().getStringExtra("linkUrl");
        assertTrue(link, link.startsWith("https://"));
        api.await(() -> true);
    }

    @Test
    public void aStaleSessionLogsTheUserOut() {
        MainActivity main = openMain();
        api.login("13800000001");
        // The token held by the app is cancelled on the server, so the next request made with it
        // counts as stale.
        api.server().state().logout(PreferenceUtils.getString(Constants.TOKEN, ""));

        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).getCustomView().performClick();
        api.await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoginHelper.isLogin());
        // The default "x" makes the check fail if the key is simply missing, so it passes only
        // when the stored token is empty.
        assertTrue(PreferenceUtils.getString(Constants.TOKEN, "x").isEmpty());
    }
}
