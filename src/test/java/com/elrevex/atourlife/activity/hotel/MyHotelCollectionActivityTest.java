/*
 * Scenarios for the saved-hotels screen: grouping by city, opening a hotel, deleting in edit mode
 * until the list is empty, and the failure message when the server refuses a delete or cannot be
 * reached. Each test first fills the server's collection map for one logged-in user through
 * collect, then starts the screen. The map field is shared with the assertions, which read it
 * again after deletes to see what the server kept. Loads and deletes finish asynchronously, so the
 * tests wait on the ApiRule for rows or toasts.
 */
package com.elrevex.atourlife.activity.hotel;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elrevex.atourlife.ApiRule;
import com.elrevex.atourlife.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import server.HotelApi;

import static com.elrevex.atourlife.activity.hotel.Views.layout;
import static com.elrevex.atourlife.activity.hotel.Views.tap;
import static com.elrevex.atourlife.activity.hotel.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyHotelCollectionActivityTest {

    @Rule
    public ApiRule api = new ApiRule();

    /**
     * This is the server's own map for the logged-in user, keyed by chain id, so changes the
     * server makes show here and changes the test makes reach the server.
     */
    private Map<Integer, String> collected;

    @After
    public void settle() {
        // The always-true wait runs work the screen posted before the next test starts.
        api.await(() -> true);
    }

    @Test
    public void theCollectionIsGroupedByCityAndOpensAHotel() {
        // The hotels are collected in the order 101, 103, 102; the screen is expected to show them
        // grouped by city rather than in that order.
        collect(101, 103, 102);
        MyHotelCollectionActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.collection_listview);
        api.await(() -> layout(list, 1080, 4000).getChildCount() == 3);
        // The first row of each city also carries the city name. Shanghai's two hotels come first,
        // 102 above 101, and Beijing's 103 comes third with its own city name.
        assertEquals(Arrays.asList("上海", "上海虹桥智能酒店"), texts(list.getChildAt(0)).subList(0, 2));
        assertEquals("上海静安寺酒店", texts(list.getChildAt(1)).get(0));
        assertEquals(Arrays.asList("北京", "北京国贸酒店"), texts(list.getChildAt(2)).subList(0, 2));

        list.getChildAt(2).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotelDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(103, detail.getIntExtra("chainId", 0));
    }

    @Test
    public void editingDeletesHotelsUntilTheCollectionIsEmpty() {
        collect(101, 103);
        MyHotelCollectionActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.collection_listview);
        api.await(() -> layout(list, 1080, 4000).getChildCount() == 2);
        // Edit is found by its visible text and tapped on the nearest clickable view; after that,
        // each row shows its delete icon.
        tap(activity.getWindow().getDecorView(), "编辑");
        assertTrue(layout(list, 1080, 4000).getChildAt(0).findViewById(R.id.iv_delete_my_collection).isShown());

        list.getChildAt(0).findViewById(R.id.iv_delete_my_collection).performClick();
        api.await(() -> "删除成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // After deleting the first row (101), only 103 is left in the server's map.
        assertEquals(Arrays.asList(103), Arrays.asList(collected.keySet().toArray()));
        assertFalse(texts(layout(list, 1080, 4000)).contains("上海静安寺酒店"));

        list.getChildAt(0).findViewById(R.id.iv_delete_my_collection).performClick();
        // Deleting the last hotel empties the map, and the screen switches to its error layout
        // with the empty message.
        api.await(() -> collected.isEmpty() && texts(activity.findViewById(R.id.error_layout)).contains("暂无收藏的酒店"));
    }

    @Test
    public void aDeleteTheServerRefusesSaysSoButTheRowGoes() {
        collect(105);
        MyHotelCollectionActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.collection_listview);
        api.await(() -> layout(list, 1080, 4000).getChildCount() == 1);
        tap(activity.getWindow().getDecorView(), "编辑");
        // Clearing the map behind the screen makes the server refuse the delete.
        collected.clear();

        list.getChildAt(0).findViewById(R.id.iv_delete_my_collection).performClick();
        api.await(() -> "删除失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Even after the refusal toast, the row is gone from the list.
        assertEquals(0, layout(list, 1080, 4000).getChildCount());
    }

    @Test
    public void aDeleteThatCannotReachTheServerSaysSo() {
        collect(105);
        MyHotelCollectionActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.collection_listview);
        api.await(() -> layout(list, 1080, 4000).getChildCount() == 1);
        tap(activity.getWindow().getDecorView(), "编辑");
        // Stopping the server makes the delete fail to connect, so the map still holds 105.
        api.server().stop();

        list.getChildAt(0).findViewById(R.id.iv_delete_my_collection).performClick();
        api.await(() -> "删除失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(collected.containsKey(105));
    }

    private void collect(int... chainIds) {
        // The user is logged in as part of fetching the map, so every test that calls collect runs
        // as that user.
        collected = api.server().state().area(HotelApi.Hotels.class).collected(api.login("13800000001"));
        for (int chainId : chainIds) {
            // The suffix is the map's size before each put, so collect(101, 103, 102) stamps the
            // times 10:00:00, 10:00:01 and 10:00:02.
            collected.put(chainId, "2026-01-01 10:00:0" + collected.size());
        }
    }

    private MyHotelCollectionActivity start() {
        return Robolectric.buildActivity(MyHotelCollectionActivity.class).setup().get();
    }
}
