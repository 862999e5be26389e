/*
 * Robolectric tests of the points screen for members with no points, the seeded three records, and
 * ten extra records added to the server wallet. They check the total, the row texts, and paging.
 * The first page holds ten rows, and binding the last row loads the next page. When a page load
 * fails, refresh stays enabled and a tap on the failing row asks for the same page again. The last
 * test opens the points-rules dialog and checks its text against the wallet's rule, then closes
 * it. The row, count and text helpers are shared with the coupon screen's tests.
 */
package com.elrevex.atourlife.activity.personalCenter;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrevex.atourlife.ApiRule;
import com.elrevex.atourlife.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.ApiException;
import server.CouponApi;
import server.State;

import static com.elrevex.atourlife.activity.personalCenter.coupon.MyCouponActivityTest.count;
import static com.elrevex.atourlife.activity.personalCenter.coupon.MyCouponActivityTest.row;
import static com.elrevex.atourlife.activity.personalCenter.coupon.MyCouponActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class IntegralActivityTest {

    @Rule
    public ApiRule api = new ApiRule();

    @Test
    public void aMemberWithNoPointsSeesTheEmptyView() {
        api.login("13900000002");
        IntegralActivity activity = Robolectric.buildActivity(IntegralActivity.class).setup().get();
        // The empty view is only added once the empty answer arrives, so the test waits for its
        // message view to exist.
        api.await(() -> activity.findViewById(R.id.tv_error_msg) != null);
        assertEquals("暂无积分记录", ((TextView) activity.findViewById(R.id.tv_error_msg)).getText().toString());
        // With no record, the totals header is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.vip_Integral_layout).getVisibility());
    }

    /** The points screen of a member with ten new stays' points on top of the seeded three. */
    private IntegralActivity openWithTenNewPoints() {
        State.User user = api.login("13800000001");
        for (int i = 0; i < 10; i++) {
            // Each call adds a 100-point record, so the ten new records raise the seeded 1200 to
            // 2200.
            CouponApi.wallet(api.server().state()).points(user, "上海静安寺酒店", 100, 2);
        }
        return Robolectric.buildActivity(IntegralActivity.class).setup().get();
    }

    @Test
    public void newPointsShowFirstAndTheRecordLoadsPageByPage() {
        IntegralActivity activity = openWithTenNewPoints();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // The first page holds ten rows, all of them the new records, which are listed first.
        api.await(() -> count(list) == 10);
        assertEquals("2200", ((TextView) activity.findViewById(R.id.vip_Integral_total_text_view)).getText().toString());
        assertEquals("+100", text(row(list, 0), R.id.integral_item_amount_text_view));

        // scrolling to the end loads the second page
        list.scrollToPosition(10);
        // Binding the last row of the page is what starts loading the next page.
        row(list, 9);
        // Page two adds the three seeded records: 10 + 3 = 13 rows.
        api.await(() -> count(list) == 13);
        assertEquals("杭州西湖酒店", text(row(list, 10), R.id.integral_item_address_text_view));
    }

    @Test
    public void aPageThatFailsLeavesRefreshOnAndATapOnItsRowAsksForItAgain() {
        IntegralActivity activity = openWithTenNewPoints();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        api.await(() -> count(list) == 10);
        List<Integer> asked = new CopyOnWriteArrayList<>();
        // The route is replaced only after the first page has loaded, so only later page requests
        // fail. Each failing request records its page number.
        api.server().route("point/getMebPointList", request -> {
            asked.add(request.intParam("pageNo"));
            throw new ApiException("系统繁忙");
        });

        list.scrollToPosition(10);
        row(list, 9);
        // After the failure the swipe refresh is enabled again.
        api.await(() -> asked.size() == 1 && activity.findViewById(R.id.swipeLayout).isEnabled());
        // Tapping the row after the last record asks again for the page that failed.
        row(list, 10).performClick();
        row(list, 10);
        api.await(() -> asked.size() == 2);
        // Both requests asked for page 2, so a failure does not move the paging forward.
        assertEquals(Arrays.asList(2, 2), asked);
    }

    @Test
    public void showsThePointsRecordAndItsRules() {
        api.login("13800000001");
        IntegralActivity activity = Robolectric.buildActivity(IntegralActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        api.await(() -> count(list) == 3);
        assertEquals("1200", ((TextView) activity.findViewById(R.id.vip_Integral_total_text_view)).getText().toString());
        assertEquals("300", text(row(list, 0), R.id.integral_item_amount_text_view));
        // Row 2 shows the points earned and, separately, how many of them have expired.
        assertEquals("+900", text(row(list, 2), R.id.integral_item_amount_text_view));
        assertEquals("已过期:200", text(row(list, 2), R.id.integral_expiredPoint));

        activity.findViewById(R.id.all_title_right).performClick();
        // The rules dialog is a fragment that may be added after the click, so the test polls for
        // it by its tag.
        api.await(() -> activity.getSupportFragmentManager().findFragmentByTag("") != null);
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("")).getDialog();
        assertEquals("积分规则", text(dialog.getWindow().getDecorView(), R.id.tv_single_operation_dialog_title));
        assertEquals(api.server().state().area(server.CouponApi.Wallet.class).pointRule,
                text(dialog.getWindow().getDecorView(), R.id.tv_single_operation_dialog_message));
        dialog.findViewById(R.id.tv_single_operation_dialog_confirm).performClick();
        api.await(() -> true);
        // Confirming dismisses the dialog and removes its fragment.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(""));
    }
}
