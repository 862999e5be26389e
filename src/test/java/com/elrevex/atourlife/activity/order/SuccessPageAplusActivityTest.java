/*
 * Robolectric tests of the page shown after booking, where a member picks free Aplus services for
 * the stay, and of the dialog that changes those services from the order detail. Each test seeds
 * an unpaid one-night order in the server state. The start helper then opens the page with a
 * PayIntentBean built from that order, as the booking would. The tests wait for five services to
 * load, tap rows, and check the order's saved instruction ids. They also check what the save, back
 * and payment buttons do, depending on whether services have been saved. Because the save button
 * is the list's footer, the screen is laid out tall enough for the footer to exist before it is
 * read.
 */
package com.elrevex.atourlife.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrevex.atourlife.ApiRule;
import com.elrevex.atourlife.R;
import com.elrevex.atourlife.RowTaps;
import com.elrevex.atourlife.RowTouch;
import com.elrevex.atourlife.activity.dialog.AplusWelfareSelectDialog;
import com.elrevex.atourlife.activity.hotel.Views;
import com.elrevex.atourlife.activity.pay.PayActivity;
import com.elrevex.atourlife.bean.MabInstructionBean;
import com.elrevex.atourlife.bean.PayIntentBean;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import server.OrderApi;
import server.State;

import static com.elrevex.atourlife.activity.order.WriteOrderActivityTest.MONDAY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SuccessPageAplusActivityTest {

    @Rule
    public ApiRule api = new ApiRule();

    @After
    public void settle() {
        api.await(() -> true);
    }

    @Test
    public void aGoldMemberChoosesTwoServicesAfterBookingAndIsOfferedThePayment() {
        State.User user = api.login("13800000001");
        OrderApi.Order order = booked(user);
        SuccessPageAplusActivity page = start(order);
        // Opening the page for an unpaid order starts the payment screen at once.
        assertEquals(PayActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        RecyclerView list = page.findViewById(R.id.rv_privilege);
        // The adapter may be replaced once the services load, so the test waits on its type and
        // its five items.
        api.await(() -> list.getAdapter() instanceof BaseQuickAdapter && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 5);
        // the save button is the list's footer
        View save = Views.layout(page.getWindow().getDecorView(), 1080, 3000).findViewById(R.id.bt_save_customized);
        // With nothing chosen, the save button stays disabled.
        assertFalse(save.isEnabled());
        RowTaps.tap(list, 0);
        RowTaps.tap(list, 2);
        // two is a gold member's most: the other services take no taps
        RowTaps.tap(list, 4);
        // Lets the taps settle before the selection is counted.
        api.await(() -> true);
        assertEquals(2, selected(list));
        assertTrue(save.isEnabled());
        // The screen is laid out again after the taps, before the footer is clicked.
        Views.layout(page.getWindow().getDecorView(), 1080, 3000);
        RowTaps.click(save);

        api.await(() -> RowTouch.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您定制的Aplus专属服务已保存，赶快去支付吧～") != null);
        assertTrue(order.instructionsSaved);
        // The saved ids are 1 and 3, from the taps on rows 0 and 2; the tap on row 4 was refused.
        assertEquals(new ArrayList<>(Arrays.asList(1, 3)), new ArrayList<>(order.instructions));
        RowTouch.tapText(ShadowDialog.getLatestDialog(), "去支付");
        assertEquals(PayActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // Going to pay starts the payment screen again and closes this page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void leavingWithoutChoosingAsksFirst() {
        State.User user = api.login("13800000001");
        OrderApi.Order order = booked(user);
        SuccessPageAplusActivity page = start(order);
        RecyclerView list = page.findViewById(R.id.rv_privilege);
        api.await(() -> list.getAdapter() instanceof BaseQuickAdapter && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 5);
        // Back with nothing saved asks first instead of leaving.
        page.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(RowTouch.findText(ask.getWindow().getDecorView(), "为您准备了免费体验的Aplus专属服务，确定要忽略吗？") != null);
        RowTouch.tapText(ask, "忽略");
        assertTrue(page.isFinishing());
        // Leaving this way saves no services for the order.
        assertFalse(order.instructionsSaved);
    }

    @Test
    public void backLeavesThePageOnceTheServicesAreSaved() {
        State.User user = api.login("13800000001");
        OrderApi.Order order = booked(user);
        SuccessPageAplusActivity page = start(order);
        RecyclerView list = page.findViewById(R.id.rv_privilege);
        api.await(() -> list.getAdapter() instanceof BaseQuickAdapter && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 5);
        RowTaps.tap(list, 0);
        api.await(() -> true);
        RowTaps.click(Views.layout(page.getWindow().getDecorView(), 1080, 3000).findViewById(R.id.bt_save_customized));
        api.await(() -> RowTouch.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您定制的Aplus专属服务已保存，赶快去支付吧～") != null);
        // Choosing to think again keeps the page open, and the saved services stay saved.
        RowTouch.tapText(ShadowDialog.getLatestDialog(), "再想想");
        assertFalse(page.isFinishing());

        page.onBackPressed();
        // Now that services are saved, back closes the page without asking.
        assertTrue(page.isFinishing());
    }

    @Test
    public void theOrderDetailChangesTheServicesOfABookedStay() {
        State.User user = api.login("13800000001");
        // The seeded order 20008 at hotel 105 already has a service; the detail screen is opened
        // with the same two ids.
        OrderApi.Order order = OrderApi.orders(api.server().state()).order(user, 105, 20008);
        Intent intent = new Intent().putExtra("folioId", 20008).putExtra("chainId", 105);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // The edit icon only appears once the detail has loaded.
        api.await(() -> detail.findViewById(R.id.iv_edit).getVisibility() == View.VISIBLE);
        RowTaps.click(detail.findViewById(R.id.iv_edit));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AplusWelfareSelectDialog);
        RecyclerView list = dialog.findViewById(R.id.rv_privilege);
        // the stay's service, for another
        RowTaps.tap(list, 1);
        RowTaps.tap(list, 4);
        api.await(() -> true);
        // After confirming, the order holds only the service from row 4, whose id is 5.
        dialog.findViewById(R.id.bt_confirm).performClick();
        api.await(() -> "定制成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Collections.singletonList(5), new ArrayList<>(order.instructions));
    }

    private static int selected(RecyclerView list) {
        int count = 0;
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            // Assumes every adapter item is an InstructionsBean; the count is the number of rows
            // currently selected.
            count += ((MabInstructionBean.InstructionsBean) item).isSelected() ? 1 : 0;
        }
        return count;
    }

    /** A new unpaid order of the user, as the booking stored it. */
    private OrderApi.Order booked(State.User user) {
        OrderApi.Orders orders = OrderApi.orders(api.server().state());
        // One room from MONDAY for one night on rate 2 of room type 1011, stored as a new order
        // and returned.
        return orders.add(orders.newOrder(user, 101, 1011, 2, MONDAY.toString(), MONDAY.plusDays(1).toString(), 1));
    }

    /** The page as the booking opens it, with the order still to pay. */
    private SuccessPageAplusActivity start(OrderApi.Order order) {
        PayIntentBean bean = new PayIntentBean();
        bean.setChainId(order.chainId);
        bean.setOrderId(order.folioId);
        bean.setRpActivityPayType(order.rpActivityPayType);
        // The remaining time to pay is taken from the stored order, so the page sees the same
        // deadline the server holds.
        bean.setRemainingTime(order.remainingTime());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuccessPageAplusActivity.class)
                .putExtra(PayIntentBean.class.getSimpleName(), bean);
        return Robolectric.buildActivity(SuccessPageAplusActivity.class, intent).setup().get();
    }
}
