/*
 * Checks of the invoice-title chooser reached from the order form. The first test picks a title
 * for an order and checks that the title goes with the placed order. It also checks that a
 * following order already shows a company title. The second adds a title with express delivery but
 * no address to the server state and checks that choosing it is refused. It then turns invoices
 * off again and checks that backing out returns result code 134 with no data. Order screens come
 * from WriteOrderActivityTest.start and are read with its text helper.
 */
package com.elrevex.atourlife.activity.invoice;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.elrevex.atourlife.ApiRule;
import com.elrevex.atourlife.R;
import com.elrevex.atourlife.RowTaps;
import com.elrevex.atourlife.activity.hotel.Views;
import com.elrevex.atourlife.activity.order.WriteOrderActivity;
import com.elrevex.atourlife.activity.order.WriteOrderActivityTest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.BillApi;
import server.OrderApi;
import server.State;

import static com.elrevex.atourlife.activity.order.WriteOrderActivityTest.MONDAY;
import static com.elrevex.atourlife.activity.order.WriteOrderActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectInvoiceTitleActivityTest {

    @Rule
    public ApiRule api = new ApiRule();

    @After
    public void settle() {
        // The always-true wait runs work the screens posted before the next test.
        api.await(() -> true);
    }

    @Test
    public void theChosenTitleGoesWithTheOrderAndIsOfferedNextTime() {
        State.User user = api.login("13800000001");
        // The order form starts showing that no invoice is needed; the chooser is opened from it
        // for a result.
        WriteOrderActivity order = WriteOrderActivityTest.start(api, 101, 1011, 2, MONDAY, MONDAY.plusDays(1), true);
        assertEquals("不需要发票", text(order, R.id.order_detail_invoice));
        RowTaps.click(order.findViewById(R.id.invoice_linear));
        ShadowActivity.IntentForResult pick = shadowOf(order).getNextStartedActivityForResult();
        SelectInvoiceTitleActivity titles = Robolectric.buildActivity(SelectInvoiceTitleActivity.class, pick.intent).setup().get();
        RecyclerView list = titles.findViewById(R.id.rv_list);
        // Titles are listed only after the switch is turned on, so the test taps it and then waits
        // for the two titles to load.
        titles.findViewById(R.id.select_invoice_is_choose).performClick();
        api.await(() -> list.getAdapter().getItemCount() == 2);
        // The whole window is laid out at a fixed size so that the list's rows exist before row 1
        // is tapped.
        Views.layout(titles.getWindow().getDecorView(), 1080, 3000);
        RowTaps.row(list, 1).performClick();

        // Tapping a row returns result code 134 at once, with no confirm button.
        assertEquals(134, shadowOf(titles).getResultCode());
        shadowOf(order).receiveResult(pick.intent, 134, shadowOf(titles).getResultIntent());
        assertEquals("张亚", text(order, R.id.order_detail_invoice));
        RowTaps.click(order.findViewById(R.id.reserve_button));
        api.await(order::isFinishing);
        OrderApi.Order placed = OrderApi.orders(api.server().state()).orders(user).get(0);
        // The placed order stores the chosen title's name in its invoice map.
        assertEquals("张亚", placed.invoice.get("name"));

        // the user wants invoices now: the next order starts with the default title
        WriteOrderActivity next = WriteOrderActivityTest.start(api, 102, 1021, 1, MONDAY, MONDAY.plusDays(1), true);
        // The switch turned on earlier is expected to stay on, so a new order opens with a company
        // title filled in.
        assertEquals("上海示例信息科技有限公司", text(next, R.id.order_detail_invoice));
    }

    @Test
    public void anExpressTitleNeedsAnAddressAndNoInvoiceReturnsNone() {
        State.User user = api.login("13800000001");
        // The invoice is built by hand and added straight to the server's list for this user,
        // giving a third title with express delivery (getType 3) and no address.
        BillApi.Invoice express = new BillApi.Invoice();
        express.id = 999;
        express.uid = user.uid;
        express.name = "无地址公司";
        express.recognitionCode = "";
        express.type = 1;
        express.getType = 3;
        api.server().state().area(BillApi.Bills.class).invoices(user).add(express);
        SelectInvoiceTitleActivity titles = Robolectric.buildActivity(SelectInvoiceTitleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectInvoiceTitleActivity.class)).setup().get();
        RecyclerView list = titles.findViewById(R.id.rv_list);
        titles.findViewById(R.id.select_invoice_is_choose).performClick();
        api.await(() -> list.getAdapter().getItemCount() == 3);
        Views.layout(titles.getWindow().getDecorView(), 1080, 3000);
        RowTaps.row(list, 2).performClick();
        // Choosing the title without an address shows a toast and keeps the chooser open.
        assertEquals("邮寄地址为空，请重新选择", ShadowToast.getTextOfLatestToast());
        assertFalse(titles.isFinishing());

        titles.findViewById(R.id.select_invoice_is_choose).performClick();
        // lastIndexOf is greater than indexOf only once setNeedInvoice has been logged at least
        // twice, so the wait ends after the request that turns invoices off.
        api.await(() -> api.server().state().log.lastIndexOf("user/setNeedInvoice") > api.server().state().log.indexOf("user/setNeedInvoice"));
        titles.findViewById(R.id.base_navigation).performClick();
        assertEquals(134, shadowOf(titles).getResultCode());
        // With invoices turned off, back returns result code 134 with no result intent, which the
        // order form reads as no invoice.
        assertNull(shadowOf(titles).getResultIntent());
    }
}
