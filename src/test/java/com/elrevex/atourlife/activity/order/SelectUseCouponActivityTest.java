/*
 * Robolectric tests of the coupon picker opened from the order form, with the server state kept by
 * the ApiRule. Each test starts a priced order form, opens the picker from the form's coupon row,
 * chooses coupons, and passes the picker's result code and intent back with receiveResult. It then
 * checks the new price on the form and, after booking, the stored order and the user's wallet. The
 * first test covers a cash coupon taken off a two-night stay. The second shows one night allows
 * one coupon, and that a free-room coupon brings the total to zero so the order is booked without
 * payment. The open helper waits for loaded data and lays the screen out so its texts can be read.
 */
package com.elrevex.atourlife.activity.order;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrevex.atourlife.ApiRule;
import com.elrevex.atourlife.R;
import com.elrevex.atourlife.RowTaps;
import com.elrevex.atourlife.RowTouch;
import com.elrevex.atourlife.activity.dialog.RulesDialogFragment;
import com.elrevex.atourlife.activity.hotel.Views;
import com.elrevex.atourlife.bean.PayIntentBean;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import server.CouponApi;
import server.OrderApi;
import server.State;

import static com.elrevex.atourlife.activity.order.WriteOrderActivityTest.MONDAY;
import static com.elrevex.atourlife.activity.order.WriteOrderActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectUseCouponActivityTest {

    @Rule
    public ApiRule api = new ApiRule();

    @After
    public void settle() {
        api.await(() -> true);
    }

    @Test
    public void aChosenCouponComesOffThePriceAndIsUsedByTheOrder() {
        State.User user = api.login("13800000001");
        WriteOrderActivity order = WriteOrderActivityTest.start(api, 101, 1011, 2, MONDAY, MONDAY.plusDays(2), true);
        // The form counts the user's usable coupons before any is chosen.
        assertEquals("2张可用", text(order, R.id.order_coupon));
        RowTaps.click(order.findViewById(R.id.layout_coupon));
        ShadowActivity.IntentForResult pick = shadowOf(order).getNextStartedActivityForResult();
        SelectUseCouponActivity coupons = open(pick);
        // The header shows how many more coupons may be chosen; for two nights it starts at two.
        assertTrue(Views.texts(coupons.getWindow().getDecorView()).containsAll(Arrays.asList("还可选择2张优惠券", "满300减50现金券", "¥50")));

        // its rule, then the coupon
        RowTaps.tap(coupons.findViewById(R.id.rv_list), 0, R.id.tv_coupon_rule);
        // The rule dialog is added as a fragment, which may happen after the tap, so its tag is
        // polled before it is read.
        api.await(() -> coupons.getSupportFragmentManager().findFragmentByTag("RulesDialogFragment") != null);
        DialogFragment rule = (DialogFragment) coupons.getSupportFragmentManager().findFragmentByTag("RulesDialogFragment");
        assertTrue(rule instanceof RulesDialogFragment);
        assertTrue(Views.texts(rule.getView()).contains("单笔订单满300元可用，每单限用一张，不与其他优惠同享"));
        rule.dismiss();
        RowTaps.tap(coupons.findViewById(R.id.rv_list), 0);
        // Choosing one coupon lowers the count of coupons still allowed from two to one.
        assertEquals("还可选择1张优惠券", ((android.widget.TextView) coupons.findViewById(R.id.select_coupon_number)).getText().toString());
        RowTaps.click(coupons.findViewById(R.id.all_title_right));
        // The code and intent the picker set are handed back to the form, as the system would on
        // return.
        shadowOf(order).receiveResult(pick.intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        // Two weekday nights in one room at ¥439 is ¥878, less the ¥50 coupon, which gives ¥828.
        api.await(() -> "¥828".equals(text(order, R.id.tv_order_amount)));
        assertEquals("已选1张，抵扣¥50", text(order, R.id.order_coupon));

        RowTaps.click(order.findViewById(R.id.reserve_button));
        api.await(order::isFinishing);
        OrderApi.Order placed = OrderApi.orders(api.server().state()).orders(user).get(0);
        // The booked order records the chosen coupon's code and the reduced total.
        assertEquals(Arrays.asList("C10001"), placed.coupons);
        assertEquals(828, placed.newTotal());
        // Once booked, the coupon is no longer among the user's usable cash coupons.
        assertTrue(CouponApi.wallet(api.server().state()).usable(user, CouponApi.CASH).stream().noneMatch(c -> c.code.equals("C10001")));
    }

    @Test
    public void aRoomNightTakesOneCouponAndAFreeRoomCouponPaysForIt() {
        State.User user = api.login("13800000001");
        // A single night, so only one coupon may be chosen.
        WriteOrderActivity order = WriteOrderActivityTest.start(api, 101, 1011, 2, MONDAY, MONDAY.plusDays(1), true);
        RowTaps.click(order.findViewById(R.id.layout_coupon));
        SelectUseCouponActivity coupons = open(shadowOf(order).getNextStartedActivityForResult());
        RowTaps.tap(coupons.findViewById(R.id.rv_list), 0);
        // The second coupon is refused with the limit toast, because one night takes at most one
        // coupon.
        RowTaps.tap(coupons.findViewById(R.id.rv_list), 1);
        assertEquals("所选优惠券数量已达上限", ShadowToast.getTextOfLatestToast());

        // The free-room coupon has its own picker, opened from a separate row of the form.
        RowTaps.click(order.findViewById(R.id.ll_free_coupon));
        ShadowActivity.IntentForResult pick = shadowOf(order).getNextStartedActivityForResult();
        SelectUseCouponActivity free = open(pick);
        RowTaps.tap(free.findViewById(R.id.rv_list), 0);
        RowTaps.click(free.findViewById(R.id.all_title_right));
        shadowOf(order).receiveResult(pick.intent, shadowOf(free).getResultCode(), shadowOf(free).getResultIntent());
        // The free-room coupon covers the whole night (¥439), so the amount falls to ¥0.
        api.await(() -> "¥0".equals(text(order, R.id.tv_order_amount)));

        // nothing is left to pay: the order is settled, the success page says so
        RowTaps.click(order.findViewById(R.id.reserve_button));
        // The payment tip appears after the order request returns, so the test waits for a dialog
        // showing that title.
        api.await(() -> ShadowDialog.getLatestDialog() != null && RowTouch.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "支付提示") != null);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(Views.texts(tip.getWindow().getDecorView()).contains("订单已由券全额抵扣，无需支付"));
        RowTouch.tapText(tip, "确定");
        // The page the form starts next carries a PayIntentBean marked as settled, not as still to
        // pay.
        PayIntentBean bean = (PayIntentBean) shadowOf(order).getNextStartedActivity().getSerializableExtra(PayIntentBean.class.getSimpleName());
        assertTrue(bean.payByComplete());
        OrderApi.Order placed = OrderApi.orders(api.server().state()).orders(user).get(0);
        assertEquals(OrderApi.BOOKED, placed.state);
        // The order is booked outright, and its coupon value equals the one night's price.
        assertEquals(439, placed.couponsValue);
    }

    private SelectUseCouponActivity open(ShadowActivity.IntentForResult pick) {
        SelectUseCouponActivity coupons = Robolectric.buildActivity(SelectUseCouponActivity.class, pick.intent).setup().get();
        RecyclerView list = coupons.findViewById(R.id.rv_list);
        // (while loading, the list's one row is the loading view)
        api.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > 0);
        // A full-screen layout binds the rows so their texts can be read by the caller.
        Views.layout(coupons.getWindow().getDecorView(), 1080, 1920);
        return coupons;
    }
}
