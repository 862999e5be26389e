/*
 * Robolectric tests that start WebViewActivity on a URL with open() and drive its web view through
 * WebPage: tap() hands a URL to the web view client's shouldOverrideUrlLoading, and answer()
 * decodes the javascript:Prius.* URL the screen last loaded back into the page. Every test opens a
 * fresh activity, so the activity and page fields always point at the latest screen. The ApiRule
 * field logs users in, waits on background work with await() and exposes the server's state. Tests
 * that depend on being logged in or out set that first with api.login or LoginHelper.logout.
 */
package com.elrevex.atourlife.activity.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.elrevex.atourlife.ApiRule;
import com.elrevex.atourlife.R;
import com.elrevex.atourlife.RowTouch;
import com.elrevex.atourlife.activity.MainActivity;
import com.elrevex.atourlife.activity.MyGiftActivity;
import com.elrevex.atourlife.activity.UserLoginActivity;
import com.elrevex.atourlife.activity.YouZanShopActivity;
import com.elrevex.atourlife.activity.freeShoot.FreeShootListActivity;
import com.elrevex.atourlife.activity.hotel.HotelDetailActivity;
import com.elrevex.atourlife.activity.hotel.HotelListActivity;
import com.elrevex.atourlife.activity.message.FreeShootDetailActivity;
import com.elrevex.atourlife.activity.order.WriteOrderActivity;
import com.elrevex.atourlife.activity.personalCenter.IntegralActivity;
import com.elrevex.atourlife.activity.personalCenter.coupon.MyCouponActivity;
import com.elrevex.atourlife.api.H5Service;
import com.elrevex.atourlife.bean.StatisticsBean;
import com.elrevex.atourlife.bean.WriteOrderIntentBean;
import com.elrevex.atourlife.helper.LoginHelper;
import com.elrevex.atourlife.helper.StatisticsHelper;
import com.elrevex.atourlife.hybrid.ContentLoadingView;
import com.elrevex.atourlife.utils.Constants;
import com.elrevex.atourlife.utils.DeviceUuidFactory;
import com.elrevex.atourlife.utils.PreferenceUtils;
import com.elrevex.atourlife.view.LoadingFailLayout;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.Function;

import static com.elrevex.atourlife.activity.web.WebPage.base64;
import static com.elrevex.atourlife.activity.web.WebPage.bridge;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * JUnit applies this rule around each test; the tests use its login(), await() and server() to
     * log a phone number in, poll a condition while background work runs, and read what the server
     * holds.
     */
    @Rule
    public ApiRule api = new ApiRule();

    /**
     * Both fields are replaced by each open() call, so a test that opens twice only drives the
     * second screen.
     */
    private WebViewActivity activity;
    private WebPage page;

    @Test
    public void opensTheUrlWithItsTitleAndShowsLoadingUntilThePageFinishes() {
        open("https://m.example.com/rights#/list", "会员权益");
        assertEquals("会员权益", title());
        // The screen appends appfrom=home after the '#' part of the opened URL, so the query ends
        // up inside the fragment rather than before it.
        assertEquals("https://m.example.com/rights#/list?appfrom=home", shadowOf(page.web).getLastLoadedUrl());
        // The loading view is looked up inside the container; after onPageFinished it has been
        // detached, which is what the null parent below checks.
        View loading = RowTouch.find(activity.findViewById(R.id.container), ContentLoadingView.class);
        assertNotNull(loading);

        shadowOf(page.web).getWebViewClient().onPageFinished(page.web, "https://m.example.com/rights#/list?appfrom=home");
        assertNull(loading.getParent());

        // without a title of its own the screen shows the page's
        open("https://m.example.com/points", null);
        // No TITLE extra was given, so the title bar is filled only when the chrome client
        // receives the page's own title.
        shadowOf(page.web).getWebChromeClient().onReceivedTitle(page.web, "积分商城");
        assertEquals("积分商城", title());
    }

    @Test
    public void aPageThatFailsOfflineShowsThePanelWhoseReloadLoadsItAgain() {
        open("https://m.example.com/home", "首页");
        // With no active network, the next onPageFinished is treated as a failed load and the fail
        // panel is shown over the page.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // The finished URL differs from the opened one on purpose: the reload below must load this
        // URL, /next, not the /home the screen was opened with.
        shadowOf(page.web).getWebViewClient().onPageFinished(page.web, "https://m.example.com/next");
        LoadingFailLayout fail = RowTouch.find(activity.findViewById(R.id.container), LoadingFailLayout.class);
        assertNotNull(fail);

        // Reload removes the fail panel from its parent and loads again the last URL reported as
        // finished.
        fail.findViewById(R.id.tv_loading_fail_reload).performClick();
        assertNull(fail.getParent());
        assertEquals("https://m.example.com/next", shadowOf(page.web).getLastLoadedUrl());
    }

    @Test
    public void backGoesThroughThePageHistoryThenClosesTheScreen() {
        open("https://m.example.com/a", "页面");
        // Two history entries mean the web view can go back exactly once: the first back press
        // goes back in the page, the second finds nothing left and finishes the screen.
        shadowOf(page.web).pushEntryToHistory("https://m.example.com/a");
        shadowOf(page.web).pushEntryToHistory("https://m.example.com/b");

        pressBack();
        assertEquals(1, shadowOf(page.web).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        pressBack();
        assertTrue(activity.isFinishing());
        // Closing the screen also starts MainActivity, so back leads to the main screen rather
        // than just ending this one.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPagesFileInputGetsThePickedImage() {
        open("https://m.example.com/feedback", "反馈");
        // A one-element array lets the lambda store what the callback receives, since a lambda can
        // only capture effectively final locals.
        Uri[][] picked = new Uri[1][];
        ValueCallback<Uri[]> input = uris -> picked[0] = uris;
        // The file chooser is asked for with null parameters; the screen answers by starting an
        // ACTION_CHOOSER intent for a result.
        shadowOf(page.web).getWebChromeClient().onShowFileChooser(page.web, input, null);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        Uri image = Uri.parse("content://media/external/images/media/7");
        // Returning RESULT_OK with the image as the intent's data hands the page's callback a
        // one-element array holding that Uri.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(image));
        assertArrayEquals(new Uri[]{image}, picked[0]);
    }

    @Test
    public void screenActionsOpenTheirScreens() {
        api.login("13800000001");
        open("https://m.example.com/home", "首页");
        // Each row: the action URL, the data that bridge() wraps as {"data":...} (null sends the
        // bare URL), the screen that must start, what tap() must return, an extractor run on the
        // started intent (null skips the check) and the value it must yield. chainId "12" and
        // feedId "7" are JSON strings but must come back as Integer extras, since extra() returns
        // the raw Bundle value.
        Object[][] rows = {
                // URL, param data, screen, taken by the app, what the screen is given, expected
                {"atourlife://hotellist", "{\"city\":\"上海\",\"checkInDate\":\"2024-05-01\",\"checkOutDate\":\"2024-05-02\"}",
                        HotelListActivity.class, true, extra("cityName"), "上海"},
                {"atourlife://hoteldetails", "{\"chainId\":\"12\",\"checkInDate\":\"2024-05-01\",\"checkOutDate\":\"2024-05-02\"}",
                        HotelDetailActivity.class, true, extra("chainId"), 12},
                {"atourlife://bambooRoom", null, WebViewActivity.class, true, extra("linkUrl"), H5Service.ZHUJU_HOME},
                {"atourlife://easyPhoto", null, FreeShootListActivity.class, true, null, null},
                {"atourlife://easyphotodetails", "{\"feedId\":\"7\"}", FreeShootDetailActivity.class, true,
                        extra("FreeShootAllMessageActivity"), 7},
                {"atourlife://userOrder", null, MainActivity.class, true, extra("currentItem"), 1},
                // the order form opens, and the code leaves the URL to the web view as well
                {"atourlife://addorder", "{\"checkInDate\":\"2024-05-01\",\"checkOutDate\":\"2024-05-02\",\"chainId\":\"12\","
                        + "\"chainName\":\"示例酒店\",\"roomTypeId\":\"3\",\"roomType\":\"大床房\",\"rpActivityId\":\"0\"}",
                        WriteOrderActivity.class, false, (Function<Intent, Object>) i ->
                        ((WriteOrderIntentBean) i.getSerializableExtra("WriteOrderIntentBean")).getRoomTypeName(), "大床房"},
                {"atourlife://h5", "{\"url\":\"https://m.example.com/h5\"}", WebViewActivity.class, true,
                        extra("linkUrl"), "https://m.example.com/h5"},
                {"atourlife://usercoupons", "{\"couponType\":\"1\"}", MyCouponActivity.class, true, extra("tabIndex"), 1},
                {"atourlife://usergiftpackage", null, MyGiftActivity.class, true, null, null},
                {"atourlife://userpoint", null, IntegralActivity.class, true, null, null},
                {"atourlife://youzan", "{\"url\":\"https://shop.example.com/\",\"title\":\"商城\"}", YouZanShopActivity.class, true,
                        extra("url"), "https://shop.example.com/"},
                {"atourlife://open/newpage", "{\"link\":\"https://m.example.com/new\",\"title\":\"新页面\",\"showTitle\":\"1\"}",
                        WebViewActivity.class, true, extra("titleStr"), "新页面"},
                {"atourlife://page/home", null, MainActivity.class, true, null, null},
        };
        for (Object[] row : rows) {
            String url = (String) row[0];
            // The URL is the assertion message, so a failing row names itself.
            assertEquals(url, row[3], page.tap(bridge(url, (String) row[1])));
            // getNextStartedActivity removes the intent it returns, so each row sees only the
            // screen its own tap started.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(url, ((Class<?>) row[2]).getName(), started.getComponent().getClassName());
            if (row[4] != null) {
                @SuppressWarnings("unchecked")
                Function<Intent, Object> given = (Function<Intent, Object>) row[4];
                assertEquals(url, row[5], given.apply(started));
            }
        }
    }

    @Test
    public void callbackActionsAnswerThePage() {
        // Logged out, user/login cannot answer at once and has to go through the log-in screen
        // first.
        LoginHelper.logout();
        open("https://m.example.com/home", "首页");
        // logged out, the page's log-in opens the log-in screen and answers once the user is back logged in
        assertTrue(page.tap(bridge("atourlife://user/login", "{}")));
        // The log-in screen is started for a result; the answer to the page waits for that result.
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        api.login("13800000001");
        // api.login has stored the token before the result comes back, so the answer must carry
        // exactly this token.
        String token = PreferenceUtils.getString(Constants.TOKEN, "");
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, null);
        // The data {} had no callId, yet the answer names user/login as its callId.
        JsonObject answer = page.answer("onCallbackDone");
        assertEquals("user/login", answer.get("callId").getAsString());
        assertEquals(token, answer.getAsJsonObject("data").get("token").getAsString());

        // Now logged in, each action answers straight away; the data contains "callId", so
        // bridge() sends it unwrapped and the answer echoes that callId.
        for (String action : new String[]{"atourlife://user/token", "atourlife://page/login", "atourlife://user/login"}) {
            assertTrue(action, page.tap(bridge(action, "{\"callId\":\"" + action + "\"}")));
            answer = page.answer("onCallbackDone");
            assertEquals(action, answer.get("callId").getAsString());
            assertEquals(action, token, answer.getAsJsonObject("data").get("token").getAsString());
        }

        // the device id and the location are answered, and the code leaves their URLs to the web view
        assertFalse(page.tap(bridge("atourlife://common/UDID", "{\"callId\":\"udid\"}")));
        assertEquals(DeviceUuidFactory.getInstance().getDeviceUuid(),
                page.answer("onCallbackDone").getAsJsonObject("data").get("UDID").getAsString());

        assertFalse(page.tap(bridge("atourlife://location/location", "{\"callId\":\"location\"}")));
        // Each check moves the clock on a second, until the last loaded URL is the location answer
        // rather than the earlier UDID one.
        api.await(() -> {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            return "location".equals(page.answer("onCallbackDone").get("callId").getAsString());
        });
        // this device has not granted the location permission: the page is told so
        answer = page.answer("onCallbackDone");
        assertEquals(0, answer.get("status").getAsInt());
        assertEquals(12, answer.getAsJsonObject("error").get("errorCode").getAsInt());
    }

    @Test
    public void logoutEndsTheSessionOnTheServerAndInTheApp() {
        api.login("13800000001");
        String token = PreferenceUtils.getString(Constants.TOKEN, "");
        open("https://m.example.com/home", "首页");

        // Null data makes bridge() send the bare action URL with no param.
        assertTrue(page.tap(bridge("atourlife://user/logout", null)));
        // Logout runs in the background, so the test waits until LoginHelper reports no session
        // before checking both sides.
        api.await(() -> !LoginHelper.isLogin());
        // The server no longer knows the old token, and the app's stored token is back to the
        // empty default.
        assertNull(api.server().state().userByToken(token));
        assertEquals("", PreferenceUtils.getString(Constants.TOKEN, ""));
    }

    @Test
    public void shareShowsTheSheetOfThePagesPlatforms() {
        open("https://m.example.com/home", "首页");
        // shareTypes is a JSON array held inside a JSON string, so its quotes are escaped twice:
        // once for Java and once inside the JSON string.
        assertTrue(page.tap(bridge("atourlife://share/share", "{\"title\":\"分享\",\"text\":\"来住酒店\",\"url\":\"https://m.example.com/s\","
                + "\"images\":\"https://img.example.com/a.png\",\"shareTypes\":\"[\\\"wechat\\\",\\\"qq\\\"]\"}")));
        // The share sheet is the latest dialog; its list adapter holds the platform labels in the
        // order shareTypes gave them.
        AlertDialog sheet = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter platforms = sheet.getListView().getAdapter();
        assertEquals(2, platforms.getCount());
        assertEquals("微信", platforms.getItem(0));
        assertEquals("QQ", platforms.getItem(1));
        // Item 1 is QQ; the share result arrives later as a toast, hence the await.
        shadowOf(sheet).clickOnItem(1);
        api.await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        // a page that gives no image shares the app's own, on every platform
        assertTrue(page.tap(bridge("atourlife://share/share", "{\"title\":\"分享\",\"url\":\"https://m.example.com/s\"}")));
        // With neither images nor shareTypes the sheet lists five platforms instead of the two
        // named above.
        assertEquals(5, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getCount());
    }

    @Test
    public void pageActionsKeepTheStatisticsAndCloseThePage() {
        open("https://m.example.com/home", "首页");
        // The page's inactiveId lands in the StatisticsHelper singleton, which is read back right
        // after the tap.
        assertTrue(page.tap(bridge("atourlife://common/statistics", "{\"activitySource\":\"h5\",\"activityId\":\"88\",\"inactiveId\":\"9\"}")));
        StatisticsBean statistics = StatisticsHelper.getInstance().getStatistics();
        assertEquals("h5", statistics.getActivitySource());
        assertEquals("88", statistics.getActiveId());
        assertEquals("9", statistics.getInactiveId());
        // The singleton outlives this test, so its values are reset before anything else runs.
        StatisticsHelper.getInstance().restoreDefault();

        // Each action finishes its screen, so each one gets a freshly opened screen of its own.
        for (String action : new String[]{"atourlife://page/end", "atourlife://open/backpage"}) {
            open("https://m.example.com/home", "首页");
            // The raw action is tapped with no param at all.
            assertTrue(action, page.tap(action));
            assertTrue(action, activity.isFinishing());
        }
    }

    @Test
    public void theBridgeKeysOnSchemeAuthorityAndPathAndLeavesTheRestToTheWebView() {
        open("https://m.example.com/home", "首页");
        // the query is not part of the key
        assertTrue(page.tap("atourlife://page/home?from=banner"));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // a trailing slash, an unknown path or an unknown authority: the web view loads it
        for (String url : new String[]{"atourlife://page/home/", "atourlife://page/nothing", "atourlife://nothing"}) {
            assertFalse(url, page.tap(url));
            assertNull(url, shadowOf(activity).getNextStartedActivity());
        }
        assertFalse(page.tap("https://m.example.com/other"));
        // tel: URLs are taken by the app and turned into an ACTION_DIAL intent rather than loaded.
        assertTrue(page.tap("tel:4001234567"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void aBadParamLeavesTheUrlToTheWebView() {
        open("https://m.example.com/home", "首页");
        // These params skip bridge() and are Base64-encoded as written: a valid message whose
        // chainId is not a number, an object without the data key, and an array instead of an
        // object. Each must make tap() return false and start no screen.
        String[][] bad = {
                {"atourlife://hoteldetails", "{\"data\":{\"chainId\":\"abc\"}}"},   // not a number
                {"atourlife://hotellist", "{\"city\":\"上海\"}"},                    // no data object
                {"atourlife://hotellist", "[\"上海\"]"},                             // not a bridge message
        };
        for (String[] row : bad) {
            String url = row[0] + "?param=" + base64(row[1]);
            assertFalse(url, page.tap(url));
            assertNull(url, shadowOf(activity).getNextStartedActivity());
        }
    }

    // ---------------------------------------------------------------------------------------------

    private void open(String url, String title) {
        // The intent carries LINK_URL always and TITLE only when one is given, so open(url, null)
        // covers the page-supplied title case.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.LINK_URL, url);
        if (title != null) {
            intent.putExtra(WebViewActivity.TITLE, title);
        }
        // setup() takes the activity through create, start and resume, so its web view has already
        // loaded the URL when the page wrapper finds it.
        activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        page = new WebPage(activity);
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.base_title)).getText().toString();
    }

    private void pressBack() {
        // Only a key-down event is sent; that alone is enough for the screen to handle back.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Returns the Bundle value as stored, so the expected values must match its type: an Integer
     * 12 and a String "12" are not equal.
     */
    private static Function<Intent, Object> extra(String key) {
        return intent -> intent.getExtras().get(key);
    }
}
