/*
 * Covers the order detail screen for seeded orders, each identified by chain and folio id. It
 * checks what the screen shows in each order state, the fee and invoice dialogs, and the hotel
 * phone, map and back navigation. It also runs the cancel, delete, add-voucher, book-again and
 * comment actions. The open helper waits until the order number text shows the folio id, which
 * marks the detail as loaded. Action tests check both the screen and the server state afterwards,
 * reading orders, the member and the coupon wallet straight from state. Some tests change that
 * state before or after opening, such as an overdue deadline or vouchers spent elsewhere, to see
 * how the screen reacts.
 */
package com.elrevex.atourlife.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrevex.atourlife.ApiRule;
import com.elrevex.atourlife.R;
import com.elrevex.atourlife.RowTaps;
import com.elrevex.atourlife.RowTouch;
import com.elrevex.atourlife.activity.MainActivity;
import com.elrevex.atourlife.activity.hotel.HotelDetailActivity;
import com.elrevex.atourlife.activity.hotel.HotelMapActivity;
import com.elrevex.atourlife.bean.HotelMapIntent;
import com.elrevex.atourlife.activity.hotel.Views;
import com.elrevex.atourlife.activity.dialog.InvoiceDetailDialogFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.CouponApi;
import server.OrderApi;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    @Rule
    public ApiRule api = new ApiRule();

    /** The detail as the order list opens it. */
    private OrderDetailActivity open(int chainId, int folioId) {
        api.login("13800000001");
        // folioId and chainId are the extras this screen reads when it is opened from the order
        // list.
        Intent intent = new Intent().putExtra("folioId", folioId).putExtra("chainId", chainId);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        api.await(() -> text(detail, R.id.tv_order_num).equals("订单号：" + folioId));
        return detail;
    }

    /**
     * Searching from a given root lets the same helper read views inside rows and dialog windows.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches from the window's decor view, so the helper also reaches views outside the content
     * layout.
     */
    private static String text(OrderDetailActivity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void showsTheOrderWithItsRoomsFeesAndInvoice() {
        OrderDetailActivity detail = open(103, 20009);
        assertEquals("待入住", text(detail, R.id.tv_order_state));
        assertEquals("北京国贸酒店", text(detail, R.id.tv_hotel_name));
        assertEquals("2间", text(detail, R.id.tv_order_count));
        // The total shown is the order's oldTotal from server state, prefixed with the yuan sign.
        assertEquals("¥" + order(103, 20009).oldTotal(), text(detail, R.id.tv_total_price));
        assertEquals("发票抬头：上海示例信息科技有限公司", text(detail, R.id.tv_invoice_title));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_cancel).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_booking_again).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_delete).getVisibility());
        RecyclerView rooms = detail.findViewById(R.id.rv_hotel_voucher);
        RowTouch.layout(detail);
        assertEquals(2, rooms.getAdapter().getItemCount());
        assertEquals("入住人：李朵", text(RowTouch.row(rooms, 1), R.id.tv_check_in_person));
        // an A+ member may choose the stay's A+ services
        api.await(() -> detail.findViewById(R.id.tv_aplus_select).getVisibility() == View.VISIBLE);

        // The fee breakdown opens as a DetailFeeDisplayDialog listing two fee rows.
        detail.findViewById(R.id.tv_order_detail).performClick();
        Dialog fees = ShadowDialog.getLatestDialog();
        assertTrue(fees instanceof DetailFeeDisplayDialog);
        assertEquals(2, ((RecyclerView) fees.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        fees.dismiss();

        // Lets the dismissal settle before the invoice fragment is opened.
        api.await(() -> true);
        detail.findViewById(R.id.tv_invoice_detail).performClick();
        api.await(() -> true);
        // Dialog fragments on this screen are added under the tag OrderDetailActivity; the voucher
        // picker is found under the same tag below.
        DialogFragment invoice = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("OrderDetailActivity");
        assertTrue(invoice instanceof InvoiceDetailDialogFragment);
        assertEquals("上海示例信息科技有限公司", text(invoice.getDialog().getWindow().getDecorView(), R.id.myinvoce_detail_name_text));
        invoice.dismiss();
        api.await(() -> true);

        // the hotel's phone, its map, and back to the order tab
        RowTaps.click(detail.findViewById(R.id.tv_contact_hotel_phone));
        // The phone button starts a dial intent whose data is a tel: URI.
        assertEquals("tel:010-65880003", shadowOf(detail).getNextStartedActivity().getDataString());
        RowTaps.click(detail.findViewById(R.id.tv_hotel_navigation));
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(HotelMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("北京国贸酒店", ((HotelMapIntent) map.getSerializableExtra("HotelMapIntent")).getHotelName());
        // Pressing back starts MainActivity with currentItem 1 instead of only finishing.
        detail.onBackPressed();
        Intent back = shadowOf(detail).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(1, back.getIntExtra("currentItem", 0));
    }

    @Test
    public void aTaggedOrderMasksThePhoneAndHidesInvoiceAndRemark() {
        // This order carries a tag: the contact phone shows only its first three and last four
        // digits, and the invoice and remark are hidden.
        OrderDetailActivity detail = open(108, 20001);
        assertEquals("企业协议", text(detail, R.id.tv_tag));
        assertEquals("联系电话：138****0001", text(detail, R.id.tv_order_live_phone));
        assertEquals(View.GONE, detail.findViewById(R.id.layout_invoice_title).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_order_remark).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_delete).getVisibility());
    }

    @Test
    public void anUnpaidOrderPastItsDeadlineIsClosed() {
        // The member's first order is unpaid; moving its deadline one second into the past before
        // opening leaves it closed, both on screen and in server state.
        OrderApi.Order unpaid = OrderApi.orders(api.server().state()).orders(user()).get(0);
        assertEquals(OrderApi.UNPAID, unpaid.state);
        unpaid.deadline = System.currentTimeMillis() - 1000;
        // Order 20010 at chain 101 must be that first order, or the deadline change and the final
        // assertion refer to different records.
        OrderDetailActivity detail = open(101, 20010);
        assertEquals("已关闭", text(detail, R.id.tv_order_state));
        assertEquals(View.GONE, detail.findViewById(R.id.btn_cancel).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_payment).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_booking_again).getVisibility());
        assertEquals(OrderApi.CLOSED, order(101, 20010).state);
    }

    private State.User user() {
        return api.server().state().usersByPhone.get("13800000001");
    }

    private OrderApi.Order order(int chainId, int folioId) {
        return OrderApi.orders(api.server().state()).order(user(), chainId, folioId);
    }

    @Test
    public void cancellingAPaidOrderTellsTheRefundAndGivesBackThatShareOfTheStoredValue() {
        OrderDetailActivity detail = open(105, 20008);
        // The balance is read before cancelling so the refund can be checked as a difference.
        int balance = user().storeValue;
        RowTaps.click(detail.findViewById(R.id.btn_cancel));
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The prompt quotes an 80% refund; a rise of 80 in stored value matches 80% of 100 paid
        // from it.
        assertNotNull(RowTouch.findText(prompt.getWindow().getDecorView(), "取消订单将退还80%的房费，确定要取消吗？"));
        RowTouch.tapText(prompt, "确定");
        api.await(() -> text(detail, R.id.tv_order_state).equals("已取消"));
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(OrderApi.CANCELLED, order(105, 20008).state);
        assertEquals(balance + 80, user().storeValue);
        // Once the order is cancelled, delete replaces cancel.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_delete).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_cancel).getVisibility());
    }

    @Test
    public void deletingAnOrderClosesTheDetailAndTakesItOffTheList() {
        OrderDetailActivity detail = open(101, 20006);
        RowTaps.click(detail.findViewById(R.id.btn_delete));
        RowTouch.tapText(ShadowDialog.getLatestDialog(), "删除");
        api.await(detail::isFinishing);
        assertEquals("订单已删除", ShadowToast.getTextOfLatestToast());
        // Nine of the member's orders remain once this one is removed from server state.
        assertEquals(9, OrderApi.orders(api.server().state()).orders(user()).size());
    }

    /** Opens the voucher picker of the first room and adds one voucher of the first kind. */
    private SelectHotelVoucherFragment addAVoucher(OrderDetailActivity detail) {
        RecyclerView rooms = detail.findViewById(R.id.rv_hotel_voucher);
        RowTouch.layout(detail);
        RowTaps.click(RowTouch.row(rooms, 0).findViewById(R.id.iv_edit));
        // The picker is a dialog fragment, so its rows live in its own dialog window rather than
        // the activity's.
        SelectHotelVoucherFragment picker = (SelectHotelVoucherFragment) detail.getSupportFragmentManager().findFragmentByTag("OrderDetailActivity");
        View window = picker.getDialog().getWindow().getDecorView();
        RecyclerView kinds = window.findViewById(R.id.rv_list);
        // The dialog window is not covered by the activity's layout, so it is laid out at
        // 1080x1920 before its rows can be read.
        Views.layout(window, 1080, 1920);
        assertEquals("酒店万能券", text(RowTouch.row(kinds, 0), R.id.tv_name));
        assertEquals("当前拥有2张", text(RowTouch.row(kinds, 0), R.id.tv_max_count));
        RowTouch.row(kinds, 0).findViewById(R.id.btn_plus).performClick();
        // Laying it out again rebinds the row so it shows the new count.
        Views.layout(window, 1080, 1920);
        assertEquals("1", text(RowTouch.row(kinds, 0), R.id.et_count));
        window.findViewById(R.id.btn_save).performClick();
        return picker;
    }

    @Test
    public void aVoucherAddedToARoomIsTakenFromTheWallet() {
        OrderDetailActivity detail = open(103, 20009);
        SelectHotelVoucherFragment picker = addAVoucher(detail);
        api.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // Once closed, the picker's dialog may be gone or only hidden, so both count as closed.
        api.await(() -> picker.getDialog() == null || !picker.getDialog().isShowing());
        RecyclerView rooms = detail.findViewById(R.id.rv_hotel_voucher);
        RowTouch.layout(detail);
        RecyclerView used = RowTouch.row(rooms, 0).findViewById(R.id.rv_list);
        assertEquals("酒店万能券 × 1", text(RowTouch.row(used, 0), R.id.tv_name));
        // Vouchers on a room are grouped by kind, and kind 401 now holds one.
        assertEquals(1, order(103, 20009).rooms.get(0).vouchers.get(401).size());
        // One of the two vouchers of kind 401 the picker showed stays usable in the wallet.
        assertEquals(1, usable401());
    }

    /**
     * Counts the member's usable vouchers whose disType is 401, the kind that addAVoucher adds.
     */
    private int usable401() {
        int count = 0;
        for (CouponApi.Coupon coupon : CouponApi.wallet(api.server().state()).usable(user(), CouponApi.VOUCHER)) {
            count += coupon.disType == 401 ? 1 : 0;
        }
        return count;
    }

    @Test
    public void vouchersSpentMeanwhileAreRefusedAndThePickerStaysOpen() {
        OrderDetailActivity detail = open(103, 20009);
        // Both vouchers are spent after the screen has loaded, so the picker still shows two owned
        // and the save is refused on the server.
        CouponApi.wallet(api.server().state()).use(user(), "V30001");
        CouponApi.wallet(api.server().state()).use(user(), "V30002");
        SelectHotelVoucherFragment picker = addAVoucher(detail);
        api.await(() -> "您的酒店万能券不足".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(picker.getDialog().isShowing());
        // No voucher was attached to the room.
        assertTrue(order(103, 20009).rooms.get(0).vouchers.isEmpty());
    }

    @Test
    public void bookAgainOpensTheHotelAndCommentOpensTheCommentScreen() {
        OrderDetailActivity detail = open(101, 20006);
        // This stay hides book-again, while the order opened further down shows it.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_booking_again).getVisibility());
        // the stay's A+ services, chosen before
        RecyclerView services = detail.findViewById(R.id.rv_privilege);
        // The services chosen earlier load asynchronously; this stay has two.
        api.await(() -> services.getAdapter().getItemCount() == 2);
        RowTaps.click(detail.findViewById(R.id.btn_comment));
        // The comment screen is started for a result, with the orderId and hotelId keys that
        // OrderCommentActivity reads.
        Intent comment = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(OrderCommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals(20006, comment.getIntExtra("orderId", 0));
        assertEquals(101, comment.getIntExtra("hotelId", 0));

        // A second detail opened in the same test; the book-again intent is read from its own
        // shadow.
        OrderDetailActivity booked = open(103, 20009);
        RowTaps.click(booked.findViewById(R.id.btn_booking_again));
        Intent hotel = shadowOf(booked).getNextStartedActivity();
        assertEquals(HotelDetailActivity.class.getName(), hotel.getComponent().getClassName());
        assertEquals(103, hotel.getIntExtra("chainId", 0));
    }
}
