/*
 * Robolectric tests of FirstPageFragment inside MainActivity. setUp resets the statistics
 * singleton, MainActivity.mUri and the session, saves 杭州 as the city, starts MainActivity, picks
 * out the home fragment, and waits until the daily photo has a click listener. Tests click views
 * found through view(), read started screens with nextScreen(), feed picker results back with
 * receiveResult and the request code the fragment used, and check the server's request log.
 * tearDown idles the main looper so the shared click debounce is open again for the next test.
 */
package com.elrevex.atourlife.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrevex.atourlife.ApiRule;
import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.AgreementActivity;
import com.elrevex.atourlife.activity.MainActivity;
import com.elrevex.atourlife.activity.SelectCalendarActivity;
import com.elrevex.atourlife.activity.city.SelectCityActivity;
import com.elrevex.atourlife.activity.freeShoot.FreeShootListActivity;
import com.elrevex.atourlife.activity.hotel.HotelListActivity;
import com.elrevex.atourlife.activity.personalCenter.coupon.MyCouponActivity;
import com.elrevex.atourlife.bean.CityBean;
import com.elrevex.atourlife.bean.FeedCommentCountBean;
import com.elrevex.atourlife.bean.dbeen.IndexData;
import com.elrevex.atourlife.event.FeedCountEvent;
import com.elrevex.atourlife.helper.LoginHelper;
import com.elrevex.atourlife.helper.StatisticsHelper;
import com.elrevex.atourlife.utils.Constants;
import com.elrevex.atourlife.utils.DataFormatUtils;
import com.elrevex.atourlife.utils.GsonUtils;
import com.elrevex.atourlife.utils.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import q.rorbin.badgeview.Badge;
import server.StartApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The home page (main screen, first tab): the stand-in's home data, the searches, the pickers' results, the badge. */
@RunWith(RobolectricTestRunner.class)
public class FirstPageFragmentTest {

    @Rule
    public ApiRule api = new ApiRule();

    private MainActivity main;
    private FirstPageFragment home;

    @Before
    public void setUp() {
        // All of these static values outlive a test, so they are reset before the activity is
        // built and reads them.
        StatisticsHelper.getInstance().restoreDefault();
        // Cleared so no Uri left by an earlier test reaches the new MainActivity.
        MainActivity.mUri = null;
        LoginHelper.logout(); // the session is static: one a test before may have left
        // Saved before MainActivity is built, so the home starts showing 杭州 as the city.
        PreferenceUtils.edit().putString(Constants.USE_CITY, "杭州").apply();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home tab is found by type among the activity's fragments.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FirstPageFragment) {
                home = (FirstPageFragment) fragment;
            }
        }
        // The tests treat a click listener on the daily photo as the sign that the home data has
        // arrived and been bound.
        api.await(() -> view(R.id.yaduo_everyday_image).hasOnClickListeners());
    }

    /** Lets ButterKnife's click debounce (one flag for all views) re-enable itself before the next test. */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeShowsTheStandInsBannersTilesAndDailyPhoto() {
        assertEquals("杭州", text(R.id.location_city));

        // The banner view wraps a ViewPager as its first child; the click goes to whichever page
        // is on screen.
        ViewPager banner = (ViewPager) ((ViewGroup) view(R.id.banner)).getChildAt(0);
        shownPage(banner).performClick();
        Intent list = nextScreen();
        assertEquals(HotelListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("上海", list.getStringExtra("cityName"));

        view(R.id.iv_ad2).performClick();
        Intent coupons = nextScreen();
        assertEquals(MyCouponActivity.class.getName(), coupons.getComponent().getClassName());
        // The default of -1 makes a missing tabIndex fail rather than pass as 0.
        assertEquals(0, coupons.getIntExtra("tabIndex", -1));

        view(R.id.yaduo_everyday_image).performClick();
        Intent photo = nextScreen();
        assertEquals(AgreementActivity.class.getName(), photo.getComponent().getClassName());
        IndexData.PhotoListBean bean = (IndexData.PhotoListBean) photo.getSerializableExtra("photolist");
        // The photo's image URL is built from the server's base URL plus the image path.
        assertEquals(api.server().getBaseUrl() + "img/photo_day.png", bean.getImage());
        // The large photo screen is built from the very intent the home started, to check the
        // title it shows for it.
        Activity large = Robolectric.buildActivity(AgreementActivity.class, photo).setup().get();
        assertEquals("每日一图", ((TextView) large.findViewById(R.id.base_title)).getText().toString());
    }

    @Test
    public void quickSearchChecksThePhoneClockThenOpensTheHotelListForTheCityAndDates() {
        view(R.id.quick_book).performClick();
        // The quick search first asks the server to verify the phone's clock; the request must
        // appear in the log before any list opens.
        api.await(() -> api.server().state().log.contains("chain/verifyPhoneTime"));

        // The list starts only after the clock check answers, so the test waits for it.
        Intent list = awaitNextScreen();
        assertEquals(HotelListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("杭州", list.getStringExtra("cityName"));
        // The home shows the dates in short form joined by " — "; they must match the full dates
        // handed to the list.
        assertEquals(text(R.id.check_in_out_data), DataFormatUtils.stringDateToShortDate(list.getStringExtra("start_time"))
                + " — " + DataFormatUtils.stringDateToShortDate(list.getStringExtra("end_time")));
    }

    @Test
    public void phoneClockFarFromTheServersOrNoNetworkStopsTheQuickSearch() {
        // The server's clock is moved 60 * 60 * 1000 = 3,600,000 ms, one hour away from the
        // phone's, so the clock check fails.
        api.server().state().area(StartApi.Clock.class).offsetMillis = 60 * 60 * 1000;
        view(R.id.quick_book).performClick();
        // Another dialog may be the latest first; dialogText gives "" for it, so the wait goes on
        // until the clock warning shows.
        api.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && dialogText(R.id.tv_title).equals("手机时间异常"));
        assertEquals("请到系统时间设置，将其设为最新", dialogText(R.id.tv_content));
        assertNull(nextScreen());

        ShadowDialog.getLatestDialog().findViewById(R.id.button_yes).performClick();
        api.await(() -> true);
        // With the server stopped, the request fails, and the fragment shows the network toast
        // instead of opening a screen.
        api.server().stop();
        view(R.id.quick_book).performClick();
        api.await(() -> "网络异常，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextScreen());
    }

    @Test
    public void pickedDatesAndCitiesShowOnTheHomeButNearbyAlwaysSearchesTonight() {
        view(R.id.check_in_out_layout).performClick();
        Intent calendar = nextScreen();
        assertEquals(SelectCalendarActivity.class.getName(), calendar.getComponent().getClassName());
        // 101 is the calendar's request code; the dates come unordered, and the home takes the
        // earliest and latest: 01-01 to 01-03, two nights, with 2030-01-01 saved as the start.
        shadowOf(main).receiveResult(calendar, 101, new Intent().putStringArrayListExtra("dates",
                new ArrayList<>(Arrays.asList("2030-01-03", "2030-01-01", "2030-01-02"))));
        assertEquals("01-01 — 01-03", text(R.id.check_in_out_data));
        assertEquals("共2晚", text(R.id.check_in_day));
        assertEquals("2030-01-01", PreferenceUtils.getString(Constants.STATRTIME, ""));

        api.await(() -> true);
        view(R.id.location_city_layout).performClick();
        Intent cities = nextScreen();
        assertEquals(SelectCityActivity.class.getName(), cities.getComponent().getClassName());
        CityBean city = GsonUtils.fromJson("{\"cityName\":\"成都\"}", CityBean.class);
        // 132 is the city picker's request code; the city is passed under CityBean's simple class
        // name.
        shadowOf(main).receiveResult(cities, 132, new Intent().putExtra(CityBean.class.getSimpleName(), city));
        assertEquals("成都", text(R.id.location_city));

        api.await(() -> true);
        view(R.id.near_hotel_layout).performClick();
        Intent nearby = nextScreen();
        assertEquals(HotelListActivity.class.getName(), nearby.getComponent().getClassName());
        // Nearby ignores the picked 2030 dates and searches from today to tomorrow.
        assertEquals(DataFormatUtils.getStringDateShort(), nearby.getStringExtra("start_time"));
        assertEquals(DataFormatUtils.getStringTomorrowDate(), nearby.getStringExtra("end_time"));
        // 107 is the nearby list's request code; the city it returns is shown and saved as the
        // city in use.
        shadowOf(main).receiveResult(nearby, 107, new Intent().putExtra("cityName", "西安"));
        assertEquals("西安", text(R.id.location_city));
        assertEquals("西安", PreferenceUtils.getString(Constants.USE_CITY, ""));
    }

    @Test
    public void photoSharingEntryCarriesTheUnreadBadgeAndOpensTheFeed() {
        // A count event of 3 sets the badge to 3; an empty event then clears it to 0.
        FeedCommentCountBean three = GsonUtils.fromJson("{\"count\":3,\"msgType\":2}", FeedCommentCountBean.class);
        EventBus.getDefault().post(new FeedCountEvent(three));
        assertEquals(3, badge().getBadgeNumber());
        EventBus.getDefault().post(new FeedCountEvent());
        assertEquals(0, badge().getBadgeNumber());

        view(R.id.take_phot_layout).performClick();
        assertEquals(FreeShootListActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void pullToRefreshReloadsTheHomeAndStopsTheSpinner() {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) view(R.id.swipeLayout);
        // The spinner is turned on and onRefresh called directly, as a pull would do.
        swipe.setRefreshing(true);
        home.onRefresh();
        api.await(() -> !swipe.isRefreshing());
        // Each endpoint is called twice: once when the screen opened and once by the refresh.
        assertEquals(2, api.server().state().log.stream().filter("home/data"::equals).count());
        assertEquals(2, api.server().state().log.stream().filter("message/newCount"::equals).count());
    }

    private View view(int id) {
        return home.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** A text of the latest dialog, "" when it has no such view (another dialog came last). */
    private static String dialogText(int id) {
        TextView view = ShadowDialog.getLatestDialog().findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** The badge over the photo-sharing entry. */
    private Badge badge() {
        // The badge is added as a sibling of the entry's text, so it is searched for among the
        // parent's children.
        ViewGroup frame = (ViewGroup) view(R.id.tv_take_photo).getParent();
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof Badge) {
                return (Badge) frame.getChildAt(i);
            }
        }
        throw new AssertionError("no badge");
    }

    private static View shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The page on screen is the one whose left edge sits at the pager's current scroll
            // offset.
            if (page.getLeft() == pager.getScrollX()) {
                return page;
            }
        }
        throw new AssertionError("no page shown");
    }

    private Intent awaitNextScreen() {
        Intent[] next = new Intent[1];
        // The array carries the intent out of the lambda; the wait ends on the first non-null
        // screen.
        api.await(() -> (next[0] = nextScreen()) != null);
        return next[0];
    }

    /** The next screen started, passing over the system's permission prompts. */
    private Intent nextScreen() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Intents with no component are the permission prompts; each call removes one, so the loop
        // stops at the first real screen or an empty queue.
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(main).getNextStartedActivity();
        }
        return intent;
    }
}
