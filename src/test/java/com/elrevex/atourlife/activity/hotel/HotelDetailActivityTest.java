/*
 * Robolectric tests drive HotelDetailActivity against the local API server that ApiRule provides,
 * and check what the hotel screen shows and where its taps lead. Each test opens the screen
 * through start with a chain id and a one- or two-night stay from next Monday. It then calls
 * screen, which polls until the grade count has text, so no assertion runs before the hotel has
 * loaded. Rows of the room list are found by the texts they show (rowView, row), after the decor
 * view is laid out at 1080 by 8000 so the RecyclerView binds its rows. Tests change the server
 * mid-run (reserving rooms, replacing a route, stopping it) to reach the sold-out, failure and
 * reload paths.
 */
package com.elrevex.atourlife.activity.hotel;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.elrevex.atourlife.ApiRule;
import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.SelectCalendarActivity;
import com.elrevex.atourlife.activity.UserLoginActivity;
import com.elrevex.atourlife.activity.order.WriteOrderActivity;
import com.elrevex.atourlife.activity.web.WebViewActivity;
import com.elrevex.atourlife.bean.WriteOrderIntentBean;
import com.elrevex.atourlife.helper.LoginHelper;
import com.elrevex.atourlife.utils.Constants;
import com.elrevex.atourlife.utils.PreferenceUtils;
import com.elrevex.atourlife.view.HotelMapPopWindow;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import server.ApiServer;
import server.HotelApi;
import server.State;

import static com.elrevex.atourlife.activity.hotel.Views.layout;
import static com.elrevex.atourlife.activity.hotel.Views.tap;
import static com.elrevex.atourlife.activity.hotel.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HotelDetailActivityTest {

    /**
     * Each test reaches the server, the logged-in user and the polling wait through this rule.
     */
    @Rule
    public ApiRule api = new ApiRule();

    /** Runs what the screen posted, such as the re-enabling of ButterKnife's debounced clicks. */
    @After
    public void settle() {
        api.await(() -> true);
    }

    /**
     * TemporalAdjusters.next picks a Monday strictly after today, so a run on a Monday still uses
     * next week's date, and every stay lies in the future.
     */
    private final LocalDate monday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY));

    @Test
    public void theHotelShowsItsRoomsAndRatesForTheDatesAndANewStayRepricesThem() {
        // Logs in before the screen starts, so the screen's first load is made as that user.
        api.login("13800000001");
        HotelDetailActivity activity = start(101, monday, monday.plusDays(1));
        List<String> shown = screen(activity);
        // The whole screen text is passed as the message, so a failure shows what the screen
        // actually rendered.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("上海静安寺酒店", "12条评价", "共1晚", "高级大床房", "行政套房")));
        // Comparing whole lists checks the order of the row's texts as well as their presence.
        assertEquals(Arrays.asList("会员价", "可取消", "¥459", "已优惠¥140", "预订", "到店付"), row(activity, "会员价"));
        assertEquals(Arrays.asList("在线付立减", "立减", "可取消", "¥439", "已优惠¥160", "预订", "在线付"), row(activity, "在线付立减"));
        // the stay-two-nights rate can't be booked for one night
        assertTrue(row(activity, "连住优惠").contains("不可订"));

        // The date bar starts the calendar for a result; the request code is checked because the
        // result below is routed back by it.
        activity.findViewById(R.id.hotel_detail_selectdata).performClick();
        ShadowActivity.IntentForResult calendar = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectCalendarActivity.class.getName(), calendar.intent.getComponent().getClassName());
        assertEquals(316, calendar.requestCode);
        // The three dates are given out of order and span monday to monday plus two days; the wait
        // below expects two nights from them.
        ArrayList<String> dates = new ArrayList<>(Arrays.asList(
                monday.plusDays(2).toString(), monday.toString(), monday.plusDays(1).toString()));
        // Delivers result code 101 with the dates in the "dates" extra, as the calendar would.
        shadowOf(activity).receiveResult(calendar.intent, 101, new Intent().putStringArrayListExtra("dates", dates));
        // The reprice arrives asynchronously, so the test polls until both the night count and the
        // now-bookable rate have changed.
        api.await(() -> screen(activity).contains("共2晚") && row(activity, "连住优惠").contains("预订"));
        assertTrue(row(activity, "连住优惠").contains("平均优惠¥200"));
    }

    @Test
    public void bookingARateChecksItsRoomIsStillFree() {
        api.login("13800000001");
        HotelDetailActivity activity = start(101, monday, monday.plusDays(1));
        // Called only to wait for the hotel to load.
        screen(activity);
        // The prepaid_layout of a rate row is the part that books it.
        rowView(activity, "会员价").findViewById(R.id.prepaid_layout).performClick();
        // The order screen starts only after a round trip to the server, so it is polled for
        // rather than read at once.
        api.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(WriteOrderActivity.class.getName(), order.getComponent().getClassName());
        WriteOrderIntentBean bean = (WriteOrderIntentBean) order.getSerializableExtra("WriteOrderIntentBean");
        // The five values go in one list, so a failure shows all of them together.
        assertEquals(Arrays.asList(101, 1011, 1, monday.toString(), monday.plusDays(1).toString()),
                Arrays.asList(bean.getChainId(), bean.getRoomTypeId(), bean.getRpActivityId(), bean.getStartTime(), bean.getEndTime()));

        // meanwhile the last rooms of the type are taken
        api.server().state().area(HotelApi.Hotels.class).reserve(101, 1011, monday.toString(), monday.plusDays(1).toString(), 6);
        rowView(activity, "会员价").findViewById(R.id.prepaid_layout).performClick();
        api.await(() -> "该房型已售空，请您预定其他房型".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // After the sold-out toast, the list is polled until the same rate row shows its full
        // state.
        api.await(() -> row(activity, "会员价").contains("满房"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aFailedFirstLoadShowsTheEmptyViewWhoseTapLoadsTheHotelOnceTheNetworkIsBack() {
        // The port is kept so that the replacement server listens where the app already sends its
        // requests.
        int port = api.server().getPort();
        // Stopping the server before the screen starts makes its first load fail.
        api.server().stop();
        HotelDetailActivity activity = start(101, monday, monday.plusDays(1));
        String empty = activity.getString(R.string.hotel_picture_content);
        // The empty view is found by its string resource; the layout call lets its text be
        // measured and collected.
        api.await(() -> texts(layout(activity.getWindow().getDecorView(), 1080, 8000)).contains(empty));

        ApiServer back = ApiServer.start(port);
        try {
            tap(activity.getWindow().getDecorView(), empty);
            // the page reloads half a second after the tap
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            List<String> shown = screen(activity);
            assertTrue(shown.toString(), shown.containsAll(Arrays.asList("上海静安寺酒店", "12条评价", "高级大床房")));
        } finally {
            back.stop();
        }
    }

    @Test
    public void aRoomTypeOpensItsDetailAndThenItsRates() {
        // No login here; the room list and its detail load for a guest.
        HotelDetailActivity activity = start(101, monday, monday.plusDays(1));
        screen(activity);
        tap(activity.getWindow().getDecorView(), "高级双床房");
        // The detail dialog is added asynchronously, so it is polled for by its tag.
        api.await(() -> activity.getSupportFragmentManager().findFragmentByTag("HotelRoomDetailFragment") != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("HotelRoomDetailFragment");
        // The room's size text shows only once the detail has arrived, so it marks that loading
        // has finished.
        api.await(() -> texts(layout(dialog.getView(), 1080, 2000)).contains("30㎡"));
        assertTrue(texts(dialog.getView()).toString(), texts(dialog.getView()).containsAll(Arrays.asList("高级双床房", "床型", "双床1.2米", "含双早", "可住", "2人", "宽带", "免费WiFi")));

        // tv_view leads from the detail to the room's rates; the poll looks for one row that shows
        // both the rate name and that room's price.
        dialog.getView().findViewById(R.id.tv_view).performClick();
        api.await(() -> row(activity, "会员价", "¥479").size() > 0);
    }

    @Test
    public void aRoomTypeWhoseDetailFailsToLoadSaysSo() {
        HotelDetailActivity activity = start(101, monday, monday.plusDays(1));
        screen(activity);
        // The route is replaced only after the hotel has loaded, so the only request that fails is
        // the room detail.
        api.server().route("chain/roomType", request -> {
            throw new IllegalStateException("the server fails");
        });
        tap(activity.getWindow().getDecorView(), "高级双床房");
        String network = activity.getString(R.string.query_search_network);
        // String.valueOf turns a missing toast into "null", so the poll keeps going instead of
        // throwing.
        api.await(() -> network.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void thePhoneDialsTheHotelAndTheAddressShowsItOnTheMap() {
        HotelDetailActivity activity = start(101, monday, monday.plusDays(1));
        screen(activity);
        activity.findViewById(R.id.hotel_detail_phone).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-62880001", dial.getDataString());
        // Runs the posted re-enabling of the debounced clicks; without it the next click would be
        // dropped.
        api.await(() -> true);

        activity.findViewById(R.id.hotel_detail_location_layout).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotelMapActivity.class.getName(), map.getComponent().getClassName());
        // Robolectric records started activities but does not launch them, so the map screen is
        // built by hand from the recorded intent.
        HotelMapActivity mapScreen = Robolectric.buildActivity(HotelMapActivity.class, map).setup().get();
        List<String> shown = texts(layout(mapScreen.getWindow().getDecorView(), 1080, 3000));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("上海静安寺酒店", "上海市静安区华山路188号", "地铁2号线静安寺站3号口步行5分钟")));
    }

    @Test
    public void navigationOnTheMapOpensAmapWhenItIsInstalled() {
        // Registering a fake package under the map app's name makes the navigation popup treat
        // that app as installed.
        PackageInfo amap = new PackageInfo();
        amap.packageName = HotelMapPopWindow.AMAP_PACKAGENAME;
        amap.applicationInfo = new ApplicationInfo();
        amap.applicationInfo.packageName = amap.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        // the last location fix, the route's start
        PreferenceUtils.edit().putString(Constants.LOCATION_LATITUDE, "31.2235").putString(Constants.LOCATION_LONGITTUDE, "121.4453").apply();
        HotelDetailActivity activity = start(101, monday, monday.plusDays(1));
        screen(activity);
        activity.findViewById(R.id.hotel_detail_location_layout).performClick();
        HotelMapActivity mapScreen = Robolectric.buildActivity(HotelMapActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();

        mapScreen.findViewById(R.id.hotel_map_navigation).performClick();
        // The popup is a PopupWindow, not a view of the activity, so it is fetched from the
        // application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(popup.getContentView(), "高德地图");
        Intent navigation = shadowOf(mapScreen).getNextStartedActivity();
        // The latest toast is the failure message, so if no navigation starts, the test shows what
        // the screen said instead.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), navigation != null && navigation.getDataString().startsWith("androidamap://route"));
    }

    @Test
    public void aHotelNotYetOpenSaysSoAndHasNoRooms() {
        // Chain 107 is the seeded hotel that is not yet open.
        HotelDetailActivity activity = start(107, monday, monday.plusDays(1));
        List<String> shown = screen(activity);
        assertTrue(shown.toString(), shown.contains("该酒店暂未开业，敬请期待"));
        assertTrue(activity.findViewById(R.id.chainRoomList_empty).isShown());
        // The collect heart is hidden for a hotel that is not open.
        assertFalse(activity.findViewById(R.id.tv_collect).isShown());
    }

    @Test
    public void aSmartHotelGetsTheSmartLayoutAndItsSmartRoomShowsItsEquipment() {
        HotelDetailActivity activity = start(102, monday, monday.plusDays(1));
        screen(activity);
        assertTrue(activity.findViewById(R.id.fl_intelligent_equipment).isShown());
        activity.findViewById(R.id.fl_intelligent_equipment).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The web screen's title is checked through its "titleStr" extra.
        assertEquals("智能设备", web.getStringExtra("titleStr"));

        tap(activity.getWindow().getDecorView(), "智能大床房");
        api.await(() -> activity.getSupportFragmentManager().findFragmentByTag("HotelRoomDetailFragment") != null);
        View room = activity.getSupportFragmentManager().findFragmentByTag("HotelRoomDetailFragment").getView();
        api.await(() -> texts(layout(room, 1080, 2000)).contains("32㎡"));
        // the smart room's own layout, whose icon opens the drawer of its equipment
        assertTrue(room.findViewById(R.id.iv_smart_room).isShown());
    }

    @Test
    public void aRowReusedFromTheSmartRoomShowsAPlainRoomWithoutTheSmartMarks() {
        HotelDetailActivity activity = start(102, monday, monday.plusDays(1));
        screen(activity);
        RecyclerView list = activity.findViewById(R.id.chainRoomList_listview);
        RecyclerView.Adapter adapter = list.getAdapter();
        int smart = list.getChildAdapterPosition(rowView(activity, "智能大床房"));
        // The holder is created outside the list, with the smart row's view type, so that the same
        // holder can be bound twice.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(smart));
        adapter.bindViewHolder(holder, smart);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.di1).getVisibility());

        adapter.bindViewHolder(holder, list.getChildAdapterPosition(rowView(activity, "舒适双床房")));
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.di1).getVisibility());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.di2).getVisibility());
    }

    @Test
    public void theHeartCollectsAndUncollectsTheHotelForTheUser() {
        State.User user = api.login("13800000001");
        // The same map object is read after each tap without fetching it again.
        Map<Integer, String> collected = api.server().state().area(HotelApi.Hotels.class).collected(user);
        HotelDetailActivity activity = start(103, monday, monday.plusDays(1));
        screen(activity);

        activity.findViewById(R.id.tv_collect).performClick();
        api.await(() -> "收藏成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(collected.containsKey(103));

        activity.findViewById(R.id.tv_collect).performClick();
        api.await(() -> "取消收藏成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(collected.containsKey(103));
    }

    @Test
    public void aFailedCollectLeavesTheHeartAsItWas() {
        State.User user = api.login("13800000001");
        Map<Integer, String> collected = api.server().state().area(HotelApi.Hotels.class).collected(user);
        AtomicInteger asked = new AtomicInteger();
        // The replacement route fails the first request; on the second it records the hotel itself
        // and answers success.
        api.server().route("collection/addCollectionChain", request -> {
            if (asked.incrementAndGet() == 1) {
                throw new IllegalStateException("the server fails");
            }
            collected.put(103, "2026-01-01 00:00:00");
            return new ApiServer.Said("收藏成功", null);
        });
        HotelDetailActivity activity = start(103, monday, monday.plusDays(1));
        screen(activity);

        activity.findViewById(R.id.tv_collect).performClick();
        // Waits until the failed request has reached the server before tapping again.
        api.await(() -> asked.get() == 1);
        // the heart is still empty, so the next tap collects the hotel
        activity.findViewById(R.id.tv_collect).performClick();
        api.await(() -> "收藏成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(collected.containsKey(103));
    }

    @Test
    public void theHeartSendsAGuestToLogIn() {
        // Logs out so the tap is made as a guest.
        LoginHelper.logout();
        HotelDetailActivity activity = start(103, monday, monday.plusDays(1));
        screen(activity);
        activity.findViewById(R.id.tv_collect).performClick();
        // Checked at once, without waiting: the login screen starts without any request.
        assertEquals(UserLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Dates are passed as ISO strings; setup runs the activity through create, start and resume.
     */
    private HotelDetailActivity start(int chainId, LocalDate begin, LocalDate end) {
        Intent intent = new Intent()
                .putExtra("chainId", chainId)
                .putExtra("start_time", begin.toString())
                .putExtra("end_time", end.toString());
        return Robolectric.buildActivity(HotelDetailActivity.class, intent).setup().get();
    }

    /** Waits for the hotel to load and returns the texts on the screen. */
    private List<String> screen(HotelDetailActivity activity) {
        // The view is null-checked first, because it can be absent before the content has been
        // inflated.
        api.await(() -> activity.findViewById(R.id.hotel_gradle_count) != null
                && texts(activity.findViewById(R.id.hotel_gradle_count)).size() > 0);
        return texts(layout(activity.getWindow().getDecorView(), 1080, 8000));
    }

    /** The room list's first row that shows all the texts, or null. */
    private static View rowView(HotelDetailActivity activity, String... text) {
        RecyclerView list = activity.findViewById(R.id.chainRoomList_listview);
        // The layout happens before scanning, so the rows exist as children of the list.
        layout(activity.getWindow().getDecorView(), 1080, 8000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).containsAll(Arrays.asList(text))) {
                return list.getChildAt(i);
            }
        }
        // Returns null when no row shows all the texts; row turns that into an empty list.
        return null;
    }

    /** The texts of that row; none without such a row. */
    private static List<String> row(HotelDetailActivity activity, String... text) {
        View row = rowView(activity, text);
        return row == null ? new ArrayList<>() : texts(row);
    }
}
