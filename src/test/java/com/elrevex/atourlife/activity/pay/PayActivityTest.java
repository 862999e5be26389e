/*
 * Robolectric tests of PayActivity paying orders kept in the local server's state. start wraps the
 * chain and folio ids in a PayIntentBean and waits until the pay button is enabled, which marks
 * the order as loaded. Tests change the server-side user (balance, password) and order (coupons)
 * directly, then read the same objects back after paying. The password helper taps pay, fills the
 * password dialog and submits it.
 */
package com.elrevex.atourlife.activity.pay;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.TextView;

import com.elrevex.atourlife.ApiRule;
import com.elrevex.atourlife.R;
import com.elrevex.atourlife.RowTaps;
import com.elrevex.atourlife.RowTouch;
import com.elrevex.atourlife.activity.order.SuccessPageAplusActivity;
import com.elrevex.atourlife.activity.order.WriteOrderActivityTest;
import com.elrevex.atourlife.activity.personalCenter.information.SetPaymntPasswordActivity;
import com.elrevex.atourlife.bean.PayIntentBean;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import server.OrderApi;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    @Rule
    public ApiRule api = new ApiRule();

    @After
    public void settle() {
        api.await(() -> true);
    }

    /** The seeded unpaid order of the seeded user: two nights at 101, ¥878 or more. */
    private static final int FOLIO = 20010;

    @Test
    public void alipayAndWechatCantBeReachedSoTheOrderStaysUnpaid() {
        State.User user = api.login("13800000001");
        // The server's own order object; its state is read back at the end.
        OrderApi.Order order = OrderApi.orders(api.server().state()).order(user, 101, FOLIO);
        PayActivity pay = start(101, FOLIO);
        assertEquals("¥" + order.oldTotal(), text(pay, R.id.tv_pay_amount));
        RowTaps.click(pay.findViewById(R.id.btn_payment));
        api.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // Waits for the second pay/info call and for the button to be enabled again, so the next
        // tap is not dropped.
        api.await(() -> Collections.frequency(api.server().state().log, "pay/info") == 2 && pay.findViewById(R.id.btn_payment).isEnabled());

        pay.findViewById(R.id.rbtn_wechat_pay).performClick();
        RowTaps.click(pay.findViewById(R.id.btn_payment));
        api.await(() -> Collections.frequency(api.server().state().log, "pay/info") == 3 && pay.findViewById(R.id.btn_payment).isEnabled());
        assertEquals(3, ((TabLayout) pay.findViewById(R.id.tablayout)).getTabCount());
        // One signData request for each of the two channels tried.
        assertEquals(2, Collections.frequency(api.server().state().log, "pay/signData"));
        assertEquals(OrderApi.UNPAID, order.state);
        assertFalse(pay.isFinishing());
    }

    @Test
    public void storedValuePaysTheOrderWithThePaymentPasswordOnceOneIsSet() {
        State.User user = api.login("13800000001");
        // Sets the balance on the server-side user before the screen loads it.
        user.storeValue = 2000;
        OrderApi.Order order = OrderApi.orders(api.server().state()).order(user, 101, FOLIO);
        int price = order.oldTotal();
        PayActivity pay = start(101, FOLIO);
        pay.findViewById(R.id.sc_pay_store_check).performClick();
        ((EditText) pay.findViewById(R.id.et_store)).setText("5000");
        assertEquals(String.valueOf(price), text(pay, R.id.et_store));
        assertEquals("¥0", text(pay, R.id.tv_pay_amount));

        RowTaps.click(pay.findViewById(R.id.btn_payment));
        // The user has no payment password yet, so the dialog offers to set one.
        RowTouch.tapText(ShadowDialog.getLatestDialog(), "去设置");
        ShadowActivity.IntentForResult set = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals(SetPaymntPasswordActivity.class.getName(), set.intent.getComponent().getClassName());
        // The password is set on the server, as the password screen would do; result 116 is then
        // delivered.
        user.payPassword = "135790";
        shadowOf(pay).receiveResult(set.intent, 116, new Intent());

        password(pay, "000000");
        api.await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password leaves the balance untouched.
        assertEquals(2000, user.storeValue);
        password(pay, "135790");
        api.await(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(SuccessPageAplusActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertEquals(OrderApi.BOOKED, order.state);
        // The price is taken from the balance: for example, ¥878 leaves 2000 − 878 = 1122.
        assertEquals(2000 - price, user.storeValue);
    }

    @Test
    public void clearingTheStoredValueAmountPutsTheFullPriceBack() {
        State.User user = api.login("13800000001");
        user.storeValue = 1000;
        int price = OrderApi.orders(api.server().state()).order(user, 101, FOLIO).oldTotal();
        PayActivity pay = start(101, FOLIO);
        pay.findViewById(R.id.sc_pay_store_check).performClick();
        EditText store = pay.findViewById(R.id.et_store);
        store.setText("100");
        assertEquals("¥" + (price - 100), text(pay, R.id.tv_pay_amount));
        // An empty field counts as no stored value, so the full price returns.
        store.setText("");
        assertEquals("¥" + price, text(pay, R.id.tv_pay_amount));
    }

    @Test
    public void pointsPayWhatIsLeftAtThreeYuanAHundredPoints() {
        State.User user = api.login("13800000001");
        OrderApi.Orders orders = OrderApi.orders(api.server().state());
        // A new order for one room of type 1011, for one night from the shared test Monday.
        OrderApi.Order order = orders.newOrder(user, 101, 1011, 2, WriteOrderActivityTest.MONDAY.toString(),
                WriteOrderActivityTest.MONDAY.plusDays(1).toString(), 1);
        // The coupon covers all but ¥30.
        order.couponsValue = order.oldTotal() - 30;
        orders.add(order);
        PayActivity pay = start(101, order.folioId);
        pay.findViewById(R.id.sc_pay_integral_check).performClick();
        ((TabLayout) pay.findViewById(R.id.tablayout)).getTabAt(2).select();
        // One tap on plus covers the ¥30 left; plus is then disabled, because nothing remains to
        // deduct.
        RowTaps.click(pay.findViewById(R.id.ibtn_plus));
        assertEquals("积分已抵扣：30", text(pay, R.id.tv_point_deduction));
        assertEquals("¥0", text(pay, R.id.tv_pay_amount));
        assertFalse(pay.findViewById(R.id.ibtn_plus).isEnabled());

        RowTaps.click(pay.findViewById(R.id.btn_payment));
        api.await(pay::isFinishing);
        assertEquals(OrderApi.BOOKED, order.state);
        // At three yuan a hundred points, ¥30 costs 1000 points, so 1200 − 1000 = 200 remain.
        assertEquals(1200 - 1000, user.points);
        assertEquals(30, order.pointToMoney);
    }

    /**
     * Expects the password dialog to open on the pay tap, then enters the password and submits it.
     */
    private void password(PayActivity pay, String password) {
        RowTaps.click(pay.findViewById(R.id.btn_payment));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(RowTouch.findText(dialog.getWindow().getDecorView(), "请输入支付密码") != null);
        ((EditText) dialog.findViewById(R.id.dialog_pay_editext)).setText(password);
        dialog.findViewById(R.id.dialog_pay_finish).performClick();
    }

    private static String text(PayActivity pay, int id) {
        return ((TextView) pay.findViewById(id)).getText().toString();
    }

    private PayActivity start(int chainId, int folioId) {
        PayIntentBean bean = new PayIntentBean();
        bean.setChainId(chainId);
        bean.setOrderId(folioId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra(PayIntentBean.class.getSimpleName(), bean);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        // The button is enabled only after the order has loaded.
        api.await(() -> pay.findViewById(R.id.btn_payment).isEnabled());
        return pay;
    }
}
