/*
 * Robolectric tests of the order form, plus the shared start and text helpers that other order
 * tests import. start builds the intent the hotel's rate row would send, opens the form, and can
 * wait until the form shows a price. The tests check the price as rooms change, and the booking
 * that reaches the server with its guests and note. They also check each field rule that stops a
 * send, the overlap question, and the sold-out panel. MONDAY fixes every priced stay on weekday
 * nights, so amounts are whole multiples of ¥439. Server effects are read from the ApiRule's
 * state, and a request that was never sent is checked by its absence from the state's log.
 */
package com.elrevex.atourlife.activity.order;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elrevex.atourlife.ApiRule;
import com.elrevex.atourlife.R;
import com.elrevex.atourlife.RowTaps;
import com.elrevex.atourlife.RowTouch;
import com.elrevex.atourlife.activity.pay.PayActivity;
import com.elrevex.atourlife.bean.PayIntentBean;
import com.elrevex.atourlife.bean.WriteOrderIntentBean;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.Arrays;

import server.HotelApi;
import server.OrderApi;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WriteOrderActivityTest {

    @Rule
    public ApiRule api = new ApiRule();

    @After
    public void settle() {
        api.await(() -> true);
    }

    /** A Monday past the seeded orders: its nights are weekday nights (¥439 for the online rate of 1011). */
    public static final LocalDate MONDAY = LocalDate.now().plusWeeks(2).with(TemporalAdjusters.next(DayOfWeek.MONDAY));

    @Test
    public void twoRoomsAreBookedForTheirGuestsAndThePaymentOpens() {
        State.User user = api.login("13900000011");
        // Two nights in one room at ¥439 gives the ¥878 checked below; the mobile field starts
        // with the logged-in user's number.
        WriteOrderActivity activity = start(101, 1011, 2, MONDAY, MONDAY.plusDays(2));
        assertEquals("13900000011", text(activity, R.id.et_mobile));
        assertEquals("¥878", text(activity, R.id.tv_order_amount));
        activity.findViewById(R.id.rbtn_room_number2).performClick();
        // Two rooms for two nights: 2 × 2 × ¥439 = ¥1756.
        api.await(() -> "¥1756".equals(text(activity, R.id.tv_order_amount)));
        ((EditText) activity.findViewById(R.id.et_reside_person1)).setText("赵一");
        ((EditText) activity.findViewById(R.id.et_reside_person2)).setText("钱二");
        ((EditText) activity.findViewById(R.id.order_note_edit_view)).setText("晚到");
        RowTaps.click(activity.findViewById(R.id.reserve_button));

        // A successful booking closes the form and starts the success page with the order's id.
        api.await(activity::isFinishing);
        Intent success = shadowOf(activity).getNextStartedActivity();
        assertEquals(SuccessPageActivity.class.getName(), success.getComponent().getClassName());
        OrderApi.Order order = OrderApi.orders(api.server().state()).orders(user).get(0);
        PayIntentBean bean = (PayIntentBean) success.getSerializableExtra(PayIntentBean.class.getSimpleName());
        assertEquals(order.folioId, bean.getOrderId());
        assertEquals(OrderApi.UNPAID, order.state);
        assertEquals(1756, order.newTotal());
        assertEquals("晚到", order.remark);
        // Guest names go to the rooms in the order of the fields.
        assertEquals(Arrays.asList("赵一", "钱二"), Arrays.asList(order.rooms.get(0).guestName, order.rooms.get(1).guestName));

        // the unpaid order's success page opens the payment at once
        SuccessPageActivity page = Robolectric.buildActivity(SuccessPageActivity.class, success).setup().get();
        // The success page of an unpaid order starts the payment screen and shows its payment
        // area.
        assertEquals(PayActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_payment).getVisibility());
    }

    @Test
    public void theFormChecksItsFieldsBeforeSending() {
        api.login("13800000001");
        WriteOrderActivity activity = start(101, 1011, 2, MONDAY, MONDAY.plusDays(1));
        ((EditText) activity.findViewById(R.id.et_mobile)).setText("1380000");
        RowTaps.click(activity.findViewById(R.id.reserve_button));
        // A seven-digit mobile is refused before anything else is checked.
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_mobile)).setText("13800000001");
        activity.findViewById(R.id.rbtn_room_number2).performClick();
        // With two rooms on one night the amount becomes 2 × ¥439 = ¥878, and a second guest field
        // is now needed.
        api.await(() -> "¥878".equals(text(activity, R.id.tv_order_amount)));
        RowTaps.click(activity.findViewById(R.id.reserve_button));
        // The second room's guest field is still empty, so the send stops again.
        assertEquals("请补全入住人信息", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_reside_person2)).setText("李朵");
        // the note and the tags together
        char[] note = new char[250];
        // 250 characters of note plus one tag tapped below go over the length limit, while the
        // note alone is not tested.
        Arrays.fill(note, '静');
        ((EditText) activity.findViewById(R.id.order_note_edit_view)).setText(new String(note));
        RowTaps.tap(activity.findViewById(R.id.rv_tag), 0);
        RowTaps.click(activity.findViewById(R.id.reserve_button));
        assertEquals("备注内容长度超过限制", ShadowToast.getTextOfLatestToast());
        // None of the three refused sends reached the server, since its log has no order request.
        assertFalse(api.server().state().log.contains("order/addOrder"));
    }

    @Test
    public void aStayOverlappingAnotherAtTheHotelAsksBeforeBooking() {
        State.User user = api.login("13800000001");
        // the seeded unpaid order 20010 stays at 101 from in 7 days to in 9 days
        WriteOrderActivity activity = start(101, 1011, 2, LocalDate.now().plusDays(8), LocalDate.now().plusDays(10));
        RowTaps.click(activity.findViewById(R.id.reserve_button));
        // Choosing to look again closes the form without booking.
        RowTouch.tapText(ShadowDialog.getLatestDialog(), "再看看");
        assertTrue(activity.isFinishing());
        assertFalse(api.server().state().log.contains("order/addOrder"));
    }

    @Test
    public void aRoomTypeSoldOutForTheStayShowsTheNoRoomPanel() {
        api.login("13800000001");
        // Six rooms of type 1011 are reserved for the night first, so the type is sold out for
        // this stay.
        api.server().state().area(HotelApi.Hotels.class).reserve(101, 1011, MONDAY.toString(), MONDAY.plusDays(1).toString(), 6);
        // Not priced, because a sold-out stay may never show an amount to wait for.
        WriteOrderActivity activity = start(101, 1011, 2, MONDAY, MONDAY.plusDays(1), false);
        api.await(() -> activity.findViewById(R.id.rl_no_room_status).getVisibility() == View.VISIBLE);
    }

    public static String text(WriteOrderActivity activity, int id) {
        // Shared with the other order tests through a static import; it reads any TextView on the
        // form by id.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private WriteOrderActivity start(int chainId, int roomTypeId, int rpActivityId, LocalDate begin, LocalDate end) {
        return start(api, chainId, roomTypeId, rpActivityId, begin, end, true);
    }

    private WriteOrderActivity start(int chainId, int roomTypeId, int rpActivityId, LocalDate begin, LocalDate end, boolean priced) {
        return start(api, chainId, roomTypeId, rpActivityId, begin, end, priced);
    }

    /** The order form as the hotel detail's rate row opens it, once the stand-in has priced it (when priced is set). */
    public static WriteOrderActivity start(ApiRule api, int chainId, int roomTypeId, int rpActivityId, LocalDate begin, LocalDate end, boolean priced) {
        WriteOrderIntentBean bean = new WriteOrderIntentBean();
        bean.setChainId(chainId);
        bean.setRoomTypeId(roomTypeId);
        bean.setRpActivityId(rpActivityId);
        // The intent asks for three rooms, yet the amounts the tests check start from one room
        // until a room button is clicked.
        bean.setRoomCount(3);
        bean.setStartTime(begin.toString());
        bean.setEndTime(end.toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WriteOrderActivity.class)
                .putExtra(WriteOrderIntentBean.class.getSimpleName(), bean);
        WriteOrderActivity activity = Robolectric.buildActivity(WriteOrderActivity.class, intent).setup().get();
        if (priced) {
            // Without this wait, callers could read the amount before the form has priced the
            // stay.
            api.await(() -> !text(activity, R.id.tv_order_amount).isEmpty());
        }
        return activity;
    }
}
