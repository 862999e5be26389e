/*
 * Robolectric tests of the city picker against the ApiRule server. start() builds the screen and
 * waits until the loaded list shows its hot-cities section. list() lays the indexable list out at
 * 1080×5000, so more rows are bound than a phone screen would hold, and the Views helpers can read
 * and tap their texts. Tests cover pinyin search and picking, the saved pick history, and two
 * failed loads, a stopped server and a route that throws ApiException; after either, the
 * located-city section still shows.
 */
package com.elrevex.atourlife.activity.city;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;

import com.elrevex.atourlife.ApiRule;
import com.elrevex.atourlife.R;
import com.elrevex.atourlife.bean.CityBean;
import com.elrevex.atourlife.utils.Constants;
import com.elrevex.atourlife.utils.PreferenceUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import me.yokeyword.indexablerv.IndexableLayout;
import server.ApiException;

import static com.elrevex.atourlife.activity.hotel.Views.layout;
import static com.elrevex.atourlife.activity.hotel.Views.tap;
import static com.elrevex.atourlife.activity.hotel.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest {

    @Rule
    public ApiRule api = new ApiRule();

    @Test
    public void searchingByPinyinAndTappingACityReturnsItAndKeepsIt() {
        SelectCityActivity activity = start();
        ((SearchView) activity.findViewById(R.id.searchview)).setQuery("hang", false);
        RecyclerView results = activity.findViewById(R.id.recy);
        // The pinyin query "hang" must leave exactly one result; the results list is laid out at
        // 1080×2000 before its texts are read.
        api.await(() -> texts(layout(results, 1080, 2000)).equals(Arrays.asList("杭州")));
        assertTrue(activity.findViewById(R.id.search_fragment).isShown());

        // The pick completes within the click, so the result and the preferences are checked
        // without an await.
        results.getChildAt(0).performClick();

        // 132 is the result code the screen sets for a pick, checked as it stands.
        assertEquals(132, shadowOf(activity).getResultCode());
        CityBean city = (CityBean) shadowOf(activity).getResultIntent().getSerializableExtra("CityBean");
        assertEquals("杭州", city.getCityName());
        assertEquals("杭州", PreferenceUtils.getString(Constants.USE_CITY, ""));
        assertTrue(PreferenceUtils.getString(Constants.USE_CITY_HISTORY, "").contains("杭州"));
    }

    @Test
    public void theLastThreePicksShowNewestFirstAndTheLocationPlaceholderIsNoPick() {
        // Four picks, each made on a new screen, while the history keeps three, newest first.
        // After 成都, 西安, 长沙, 北京 it shows 北京, 长沙, 西安, and 成都 has dropped out.
        for (String city : new String[]{"成都", "西安", "长沙", "北京"}) {
            SelectCityActivity activity = start();
            tap(list(activity), city);
            assertEquals(132, shadowOf(activity).getResultCode());
        }
        SelectCityActivity activity = start();
        List<String> shown = texts(list(activity));
        int history = shown.indexOf("历史城市");
        assertEquals(Arrays.asList("北京", "长沙", "西安"), shown.subList(history + 1, history + 4));
        // The history section must come before the hot-cities one; shown.toString() is the failure
        // message, so a failure prints the whole list.
        assertTrue(shown.toString(), shown.indexOf("热门城市") > history);

        // no location permission here: the located-city row says so
        String placeholder = "您未开启定位，请前往设置允许亚朵访问位置";
        api.await(() -> texts(list(activity)).contains(placeholder));
        // Tapping the no-permission placeholder must not count as a pick, so the screen keeps
        // running.
        tap(list(activity), placeholder);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aFailedCityLoadSaysSo() {
        // With the server stopped before the screen is built, the city request fails at the
        // connection and the screen toasts its network-error text.
        api.server().stop();
        SelectCityActivity activity = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        api.await(() -> "网络异常，请重试".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(texts(list(activity)).contains("定位城市"));
    }

    @Test
    public void aRefusedCityLoadShowsTheServersWordsAndStillTheLocatedCity() {
        // Replaces the city/listOfChain handler with one that throws ApiException, so the screen's
        // toast must carry the exception's message.
        api.server().route("city/listOfChain", request -> {
            throw new ApiException("系统繁忙");
        });
        SelectCityActivity activity = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        api.await(() -> "系统繁忙".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(texts(list(activity)).contains("定位城市"));
    }

    private SelectCityActivity start() {
        SelectCityActivity activity = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        api.await(() -> texts(list(activity)).contains("热门城市"));
        return activity;
    }

    private static RecyclerView list(SelectCityActivity activity) {
        // The tall layout height lets the Views helpers reach rows far down the list, such as the
        // history and hot-cities sections.
        return layout(((IndexableLayout) activity.findViewById(R.id.indexableLayout)).getRecyclerView(), 1080, 5000);
    }
}
