/*
 * Scenarios for the hotel list screen. They cover a city's hotels and prices for given dates, the
 * empty message, switching city through the city picker and returning the new city on back, and
 * closing when location permission is refused. Every test builds the screen through start, which
 * passes the city and dates as string extras that may be null. Each test then waits on the ApiRule
 * until the list or the server log reflects the request. Rows are read only after Views.layout
 * gives the list a fixed 1080 by 4000 size, so that they exist.
 */
package com.elrevex.atourlife.activity.hotel;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;

import com.elrevex.atourlife.ApiRule;
import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.city.SelectCityActivity;
import com.elrevex.atourlife.bean.CityBean;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.Arrays;
import java.util.List;

import static com.elrevex.atourlife.activity.hotel.Views.layout;
import static com.elrevex.atourlife.activity.hotel.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HotelListActivityTest {

    @Rule
    public ApiRule api = new ApiRule();

    /** Runs what the screen posted, such as the re-enabling of ButterKnife's debounced clicks. */
    @After
    public void settle() {
        api.await(() -> true);
    }

    /**
     * TemporalAdjusters.next never returns today: if tests run on a Friday, friday is the Friday a
     * week later, so a Friday night is always in the future.
     */
    private final LocalDate friday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.FRIDAY));

    @Test
    public void aCitysHotelsShowTheLowestPriceOfTheNightAndOpenTheirDetail() {
        HotelListActivity activity = start("上海", friday, friday.plusDays(1));
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // Hotels arrive asynchronously, so the adapter must be non-empty before the list is laid
        // out.
        api.await(() -> list.getAdapter().getItemCount() > 0);

        // a Friday night is priced at the weekend rate
        layout(list, 1080, 4000);
        assertEquals("上海", ((android.widget.TextView) activity.findViewById(R.id.hotel_list_city_name)).getText().toString());
        List<String> first = texts(list.getChildAt(0));
        List<String> second = texts(list.getChildAt(1));
        // Passing the row's texts as the message shows every text of a row when the price or the
        // name is missing.
        assertTrue(first.toString(), first.contains("上海静安寺酒店") && first.contains("¥519"));
        assertTrue(second.toString(), second.contains("上海虹桥智能酒店") && second.contains("¥549"));
        // rows bound again (as after scrolling back) still show their tags
        list.getAdapter().notifyDataSetChanged();
        assertTrue(texts(layout(list, 1080, 4000).getChildAt(0)).containsAll(Arrays.asList("免费WiFi", "阅读空间", "健身房")));

        // Rows of this list react to a touch listener, so a performClick on the row would not open
        // anything; Views.touch sends a down and an up event at the row's centre.
        Views.touch(list, list.getChildAt(1));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotelDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The second row is hotel 102, and its detail intent carries the same dates the list was
        // started with, as ISO strings.
        assertEquals(102, detail.getIntExtra("chainId", 0));
        assertTrue(detail.getBooleanExtra("isSmartHotel", false));
        assertEquals(friday.toString(), detail.getStringExtra("start_time"));
        assertEquals(friday.plusDays(1).toString(), detail.getStringExtra("end_time"));
    }

    @Test
    public void aCityWithoutHotelsShowsTheEmptyMessage() {
        HotelListActivity activity = start("广州", friday, friday.plusDays(2));
        // The empty message is checked only after the city request is logged, so it cannot pass
        // before the answer arrives.
        api.await(() -> api.server().state().log.contains("chain/cityChainList"));
        api.await(() -> texts(activity.findViewById(R.id.rv_list)).contains("暂无符合条件的酒店"));
    }

    @Test
    public void aLinkWithOnlyACityListsTonightAndChoosingAnotherCityReloadsAndBackReturnsIt() {
        // With null dates, the list prices tonight.
        HotelListActivity activity = start("上海", null, null);
        RecyclerView list = activity.findViewById(R.id.rv_list);
        api.await(() -> texts(layout(list, 1080, 4000)).containsAll(Arrays.asList("上海静安寺酒店", "上海虹桥智能酒店")));
        DayOfWeek today = LocalDate.now().getDayOfWeek();
        // Tonight's expected price depends on the weekday the test runs: a Friday or Saturday
        // expects ¥519, the same as the Friday case above, and a Tuesday, for example, expects
        // ¥439.
        assertTrue(texts(list.getChildAt(0)).contains(today == DayOfWeek.FRIDAY || today == DayOfWeek.SATURDAY ? "¥519" : "¥439"));

        activity.findViewById(R.id.hotel_list_city_name).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectCityActivity.class.getName(), pick.intent.getComponent().getClassName());
        CityBean city = new CityBean();
        city.setCityName("北京");
        // The city picker is not built; a CityBean named 北京 is returned under the key "CityBean"
        // with result code 132, and the list then reloads for that city.
        shadowOf(activity).receiveResult(pick.intent, 132, new Intent().putExtra("CityBean", city));
        api.await(() -> texts(layout(list, 1080, 4000)).contains("北京国贸酒店"));
        assertFalse(texts(list).contains("上海静安寺酒店"));

        activity.findViewById(R.id.hotel_list_back_img).performClick();
        // Back returns result code 107 and the newly chosen city, not the city the screen was
        // started with.
        assertEquals(107, shadowOf(activity).getResultCode());
        assertEquals("北京", shadowOf(activity).getResultIntent().getStringExtra("cityName"));
    }

    @Test
    public void withNoCityAndNoLocationItAsksForLocationAndAPlainDenialCloses() {
        HotelListActivity activity = start(null, friday, friday.plusDays(1));
        String permission = Manifest.permission.ACCESS_FINE_LOCATION;
        // The permission request is made asynchronously, so the test waits until one is recorded
        // before reading its request code of 300.
        api.await(() -> shadowOf(activity).getLastRequestedPermission() != null);
        assertEquals(300, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Rationale is set to true before the denial is delivered, so the denial counts as a plain
        // refusal for this screen, and it finishes without asking the server for hotels.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);

        activity.onRequestPermissionsResult(300, new String[]{permission}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
        assertFalse(api.server().state().log.contains("chain/cityChainList"));
    }

    /**
     * Null dates become null string extras rather than being left out, which is the form the
     * screen receives for a link that names only a city.
     */
    private HotelListActivity start(String city, LocalDate begin, LocalDate end) {
        Intent intent = new Intent()
                .putExtra("cityName", city)
                .putExtra("start_time", begin == null ? null : begin.toString())
                .putExtra("end_time", end == null ? null : end.toString());
        return Robolectric.buildActivity(HotelListActivity.class, intent).setup().get();
    }
}
