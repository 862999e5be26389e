/*
 * Robolectric tests of OrderFragment inside MainActivity. openOrders builds the activity, logs in
 * and taps the second tab; list() finds a child page by its state_param argument, rows() reads
 * that page's adapter data, and badges() collects the numbers of every QBadgeView in the fragment.
 * Lists and counts load in the background, so each test waits with api.await before checking rows,
 * then taps rows through RowTaps and checks the screens, dialogs and toasts that follow. Every
 * test must call openOrders first, because the controller it sets is what closeTheApp destroys.
 */
package com.elrevex.atourlife.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrevex.atourlife.ApiRule;
import com.elrevex.atourlife.R;
import com.elrevex.atourlife.RowTaps;
import com.elrevex.atourlife.RowTouch;
import com.elrevex.atourlife.activity.hotel.HotelDetailActivity;
import com.elrevex.atourlife.activity.hotel.Views;
import com.elrevex.atourlife.activity.order.OrderCommentActivity;
import com.elrevex.atourlife.activity.order.OrderDetailActivity;
import com.elrevex.atourlife.activity.MainActivity;
import com.elrevex.atourlife.bean.order.OrderListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;
import server.OrderApi;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest {

    @Rule
    public ApiRule api = new ApiRule();

    /**
     * Kept as a controller rather than the activity, so the teardown can take it through pause,
     * stop and destroy.
     */
    private ActivityController<MainActivity> app;

    /** The screens' fragments stay subscribed to the app's event bus, which outlives a test, until destroyed. */
    @After
    public void closeTheApp() {
        app.pause().stop().destroy();
    }

    /** The app is open on the home tab; the logged-in user taps the "订单" tab. */
    private MainActivity openOrders() {
        app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        // The login happens after the app is set up, so the order tab opens for a logged-in user.
        api.login("13800000001");
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).getCustomView().performClick();
        return main;
    }

    private static OrderFragment orders(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OrderFragment) {
                return (OrderFragment) fragment;
            }
        }
        throw new AssertionError("no order fragment");
    }

    /** The list of the order tab (0 all, 1 to pay, 2 to check in, 3 to review). */
    private static RecyclerView list(MainActivity main, int tab) {
        // The order fragment holds one child page per tab, each told its tab through the
        // state_param argument.
        List<Fragment> pages = orders(main).getChildFragmentManager().getFragments();
        for (Fragment page : pages) {
            if (page.getArguments().getInt("state_param") == tab) {
                return page.getView().findViewById(R.id.rv_list);
            }
        }
        throw new AssertionError("no page " + tab);
    }

    @SuppressWarnings("unchecked")
    private static List<OrderListBean> rows(RecyclerView list) {
        // The list's adapter is a BaseQuickAdapter, whose data is the rows the page loaded.
        return ((BaseQuickAdapter<OrderListBean, ?>) list.getAdapter()).getData();
    }

    private static List<Integer> badges(MainActivity main) {
        List<Integer> numbers = new ArrayList<>();
        // The badges are taken in the order RowTouch.findAll returns them, giving one number per
        // tab.
        for (QBadgeView badge : RowTouch.findAll(orders(main).getView(), QBadgeView.class)) {
            numbers.add(badge.getBadgeNumber());
        }
        return numbers;
    }

    @Test
    public void eachTabListsTheOrdersOfItsStateWithCountsOnTheTabs() {
        MainActivity main = openOrders();
        // The tabs load independently, so every count is awaited together: five rows on the first
        // page of all, and 1, 2 and 2 for to pay, to check in and to review, matching the badges.
        api.await(() -> badges(main).size() == 4 && rows(list(main, 0)).size() == 5 && rows(list(main, 3)).size() == 2
                && rows(list(main, 1)).size() == 1 && rows(list(main, 2)).size() == 2);
        assertEquals("[0, 1, 2, 2]", badges(main).toString());
        assertEquals(1, rows(list(main, 1)).size());
        assertEquals(2, rows(list(main, 2)).size());

        RecyclerView all = list(main, 0);
        // The rows are laid out before RowTouch.row reads one, so its views hold their bound
        // values.
        RowTouch.layout(main);
        View unpaid = RowTouch.row(all, 0);
        assertEquals("上海静安寺酒店", ((TextView) unpaid.findViewById(R.id.item_myorder_hotel_name)).getText().toString());
        assertEquals("待支付", ((TextView) unpaid.findViewById(R.id.tv_order_state)).getText().toString());
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.layout_countdown).getVisibility());
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.btn_payment).getVisibility());
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.btn_cancel).getVisibility());
        assertEquals(View.GONE, unpaid.findViewById(R.id.btn_comment).getVisibility());

        // a row opens the order's detail
        RowTaps.tap(all, 1);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(20009, detail.getIntExtra("folioId", 0));
        assertEquals(103, detail.getIntExtra("chainId", 0));
    }

    @Test
    public void theEndOfTheListLoadsTheNextPageUntilTheLast() {
        MainActivity main = openOrders();
        RecyclerView all = list(main, 0);
        api.await(() -> rows(all).size() == 5);
        // A 20000-pixel-tall layout shows the whole list with its load-more footer, which asks for
        // the next page.
        Views.layout(all, 1080, 20000);
        api.await(() -> rows(all).size() == 10);
        // After ten rows the second layout shows the end footer at position 10, and row 9 is the
        // last order, 20001.
        Views.layout(all, 1080, 20000);
        assertEquals("没有更多订单啦", ((TextView) RowTouch.row(all, 10).findViewById(R.id.load_more_end_text)).getText().toString());
        assertEquals(20001, rows(all).get(9).getFolioId());
    }

    @Test
    public void cancellingFromTheListRefreshesTheCountsAndTabs() {
        MainActivity main = openOrders();
        RecyclerView toPay = list(main, 1);
        api.await(() -> badges(main).toString().equals("[0, 1, 2, 2]") && rows(toPay).size() == 1);
        // The cancel button on the only to-pay row asks for confirmation before the order is
        // cancelled.
        RowTaps.tap(toPay, 0, R.id.btn_cancel);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull(RowTouch.findText(prompt.getWindow().getDecorView(), "确定要取消该订单吗？"));
        RowTouch.tapText(prompt, "确定");
        RecyclerView all = list(main, 0);
        // After cancelling, the to-pay badge goes from 1 to 0, the to-pay list empties, and the
        // first row of the all tab is reloaded as cancelled.
        api.await(() -> badges(main).toString().equals("[0, 0, 2, 2]") && rows(toPay).isEmpty()
                && rows(all).get(0).getOrderState() == OrderApi.CANCELLED);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertNotNull(RowTouch.findText(toPay, "暂无待支付订单"));
    }

    @Test
    public void bookAgainOpensTheHotelAndACommentSentRefreshesTheLists() {
        MainActivity main = openOrders();
        RecyclerView toCheckIn = list(main, 2);
        RecyclerView toReview = list(main, 3);
        api.await(() -> rows(toCheckIn).size() == 2 && rows(toReview).size() == 2);
        // Booking again opens the hotel of the order's chain, 103.
        RowTaps.tap(toCheckIn, 0, R.id.btn_booking_again);
        Intent hotel = shadowOf(main).getNextStartedActivity();
        assertEquals(HotelDetailActivity.class.getName(), hotel.getComponent().getClassName());
        assertEquals(103, hotel.getIntExtra("chainId", 0));

        RowTaps.tap(toReview, 1, R.id.btn_comment);
        ShadowActivity.IntentForResult comment = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(OrderCommentActivity.class.getName(), comment.intent.getComponent().getClassName());
        // Row 1 of the review tab is order 20006, started for a result.
        assertEquals(20006, comment.intent.getIntExtra("orderId", 0));
        // the comment screen sent the comment and answered 131
        State.User user = api.server().state().usersByPhone.get("13800000001");
        // The server's order is marked reviewed directly, as the comment screen would have left
        // it.
        OrderApi.orders(api.server().state()).order(user, 101, 20006).state = OrderApi.REVIEWED;
        // Result code 131 makes the fragment reload: the review badge drops from 2 to 1 and the
        // review list to one row.
        shadowOf(main).receiveResult(comment.intent, 131, null);
        api.await(() -> badges(main).toString().equals("[0, 1, 2, 1]") && rows(toReview).size() == 1);
    }
}
