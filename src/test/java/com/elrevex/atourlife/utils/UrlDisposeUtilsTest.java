/*
 * Tests that UrlDisposeUtils.schemeUrl turns links into started screens, checked on a bare
 * Robolectric activity whose shadow records each started Intent. A link that needs a session goes
 * to the login screen until a user is logged in through ApiRule. The param query value is Base64
 * of JSON: its city is passed to the hotel list, and its source fields are sent with later API
 * requests. A web link starts the web page and the main screen together.
 */
package com.elrevex.atourlife.utils;

import android.app.Activity;
import android.content.Intent;

import com.elrevex.atourlife.ApiRule;
import com.elrevex.atourlife.activity.MainActivity;
import com.elrevex.atourlife.activity.UserLoginActivity;
import com.elrevex.atourlife.activity.hotel.HotelListActivity;
import com.elrevex.atourlife.activity.web.WebViewActivity;
import com.elrevex.atourlife.api.IndexService;
import com.elrevex.atourlife.helper.LoginHelper;
import com.elrevex.atourlife.helper.StatisticsHelper;
import com.elrevex.atourlife.hybrid.HandleResult;
import com.elrevex.atourlife.network.RetrofitUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A link from outside (splash ad, banner, push) opens its screen through UrlDisposeUtils. */
@RunWith(RobolectricTestRunner.class)
public class UrlDisposeUtilsTest {

    /**
     * The rule supplies api.login and a server whose routes a test sets, as the second test does
     * for location/mappingList.
     */
    @Rule
    public ApiRule api = new ApiRule();

    private Activity activity;

    @Before
    public void setUp() {
        // The singleton outlives a single test, so it is reset here; otherwise source fields from
        // an earlier link could show up in this test's requests.
        StatisticsHelper.getInstance().restoreDefault();
        LoginHelper.logout(); // the session is static: one a test before may have left
        // Built and taken through setup so that its startActivity calls are recorded and can be
        // read back with shadowOf(activity).getNextStartedActivity().
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Logs out again because the first test logs in, and the session would otherwise carry
        // into later test classes.
        LoginHelper.logout();
    }

    @Test
    public void mustLoginLinkSendsALoggedOutUserToTheLogInFirst() {
        // The link is built without URL-encoding, so the Base64 text goes into the query exactly
        // as encoded.
        String link = "atourlife://hotellist?mustLogin=1&param=" + Base64Utils.encode("{\"city\":\"上海\"}");

        // With no session, the link returns NOT_CONSUME and starts the login screen instead of the
        // hotel list.
        assertEquals(HandleResult.NOT_CONSUME, UrlDisposeUtils.schemeUrl(activity, new Intent(), "", link));
        assertEquals(UserLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // After logging in, the same link is CONSUMED and opens the hotel list.
        api.login("13800000001");
        assertEquals(HandleResult.CONSUMED, UrlDisposeUtils.schemeUrl(activity, new Intent(), "", link));
        assertEquals(HotelListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void paramIsBase64JsonEvenWithItsPlusSignsTurnedToSpacesAndItsSourceGoesWithEveryRequest() {
        String param = Base64Utils.encode("{\"city\":\"大连\",\"activitySource\":\"weixin\",\"activityId\":\"88\",\"inactiveId\":\"5\"}");
        // Guards the test's precondition: this JSON must encode with a '+', because a query string
        // may read a '+' as a space and the decoding has to survive that.
        assertTrue(param, param.contains("+"));

        UrlDisposeUtils.schemeUrl(activity, new Intent(), "", "atourlife://hotellist?param=" + param);
        // The city in the JSON reaches the hotel list as the cityName extra.
        assertEquals("大连", shadowOf(activity).getNextStartedActivity().getStringExtra("cityName"));

        Map<String, String> carried = new HashMap<>();
        // Records the query parameters of the next mappingList request so the source fields can be
        // checked.
        api.server().route("location/mappingList", request -> {
            carried.putAll(request.params);
            return Collections.emptyList();
        });
        // blockingFirst waits for the response, so carried is filled before the asserts below read
        // it.
        RetrofitUtils.create(IndexService.class).GetMappinglist().blockingFirst();
        assertEquals("weixin", carried.get("activitySource"));
        assertEquals("88", carried.get("activityId"));
        assertEquals("5", carried.get("inactiveId"));
    }

    @Test
    public void webLinkOpensTheMainScreenUnderTheWebPage() {
        String link = "https://example.com/winter.html";

        // The third argument becomes the page title, handed over as titleStr.
        assertEquals(HandleResult.CONSUMED, UrlDisposeUtils.schemeUrl(activity, new Intent(), "冬日住店季", link));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(link, web.getStringExtra("linkUrl"));
        assertEquals("冬日住店季", web.getStringExtra("titleStr"));
        // started together, the main screen below the page (the shadow hands out the latest first)
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
