/*
 * Robolectric tests for the three tabs of MyBillAddressPersonActivity: frequent guests in fragment
 * 0, invoice titles in fragment 1 and mailing addresses in fragment 2. Each test logs a seeded
 * user in through the rule, opens the screen and waits for every tab's first load. It then drives
 * a row or the title-bar button and builds the form activity from the intent the screen started.
 * After the form is saved, the test checks the server's bill store, hands the form's result back
 * with returnResult and waits for the list to show the change. The helpers share the activity
 * field, so open must run before list, text or showTab.
 */
package com.elrevex.atourlife.activity.personalCenter;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.elrevex.atourlife.ApiRule;
import com.elrevex.atourlife.R;
import com.elrevex.atourlife.RowTouch;
import com.elrevex.atourlife.activity.invoice.AddInvoiceTitleActivity;
import com.elrevex.atourlife.activity.invoice.InvoiceNewAddressActivity;
import com.elrevex.atourlife.activity.order.CheckInPeopleActivity;
import com.elrevex.atourlife.activity.personalCenter.invoice.MyInvoiceDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import server.BillApi;
import server.State;

import static com.elrevex.atourlife.RowTouch.layout;
import static com.elrevex.atourlife.RowTouch.longPress;
import static com.elrevex.atourlife.RowTouch.row;
import static com.elrevex.atourlife.RowTouch.tap;
import static com.elrevex.atourlife.RowTouch.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyBillAddressPersonActivityTest {

    /**
     * JUnit makes a new test-class instance for each test method, so every test gets its own rule
     * and server state from this initializer; tests log in through it, wait on it and read the
     * server through it.
     */
    @Rule
    public ApiRule api = new ApiRule();

    /**
     * Null until open() assigns it; list, text, showTab and returnResult all read this field.
     */
    private MyBillAddressPersonActivity activity;

    /**
     * The server-side store of guests, invoices and addresses for each user. Assertions read it to
     * see what a form saved, and refusesAGuestOverTheLimit writes to it directly to seed guests.
     */
    private BillApi.Bills bills() {
        return api.server().state().area(BillApi.Bills.class);
    }

    /** Opens the screen and waits until its three lists are loaded. */
    private void open() {
        // setup() runs the activity through create, start and resume, so the tab fragments are
        // attached and have begun their first list requests before the wait below.
        activity = Robolectric.buildActivity(MyBillAddressPersonActivity.class).setup().get();
        // The condition is false while any fragment's SwipeRefreshLayout still shows its spinner.
        // Every fragment in the manager must have a view holding R.id.swipeLayout, or the cast and
        // findViewById throw.
        api.await(() -> {
            for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
                if (((SwipeRefreshLayout) tab.getView().findViewById(R.id.swipeLayout)).isRefreshing()) {
                    return false;
                }
            }
            return true;
        });
        // Lays the views out after loading so row() can find bound rows instead of an empty list.
        layout(activity);
    }

    /**
     * Uses the fragment manager's list order as the tab index (0 guests, 1 invoices, 2 addresses),
     * so it only matches when the fragments were added in tab order.
     */
    private RecyclerView list(int tab) {
        return activity.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.rv_list);
    }

    /** The text of a view in a list's row, after the list is laid out again. */
    private String text(RecyclerView list, int position, int id) {
        // Lays out again before reading, because a refresh may have changed the adapter since the
        // last layout and the row view would otherwise still show the old binding.
        layout(activity);
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** The result of a screen the tab started comes back to the tab's fragment, as it does on a phone. */
    private void returnResult(Intent started, android.app.Activity screen) {
        // Reads the result code and intent the form set before finishing, so call it only after
        // the wait on form::isFinishing; before that the form has no result to give back.
        shadowOf(activity).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void addsAFrequentGuestFromTheGuestTab() {
        State.User user = api.login("13900000009");
        open();
        RecyclerView guests = list(0);
        // Row 0 shows the logged-in user's own mobile rather than a saved guest. That is why the
        // store later holds one guest while the list holds two rows.
        assertEquals("13900000009", text(guests, 0, R.id.tv_mobile));

        // The title-bar button on the guest tab starts the guest form for a result; the next line
        // takes that intent so the form can be built from it.
        activity.findViewById(R.id.all_title_right).performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        CheckInPeopleActivity form = Robolectric.buildActivity(CheckInPeopleActivity.class, started).setup().get();
        ((EditText) form.findViewById(R.id.edit_name)).setText("赵客");
        ((EditText) form.findViewById(R.id.edit_phone)).setText("13700000003");
        form.findViewById(R.id.all_title_right).performClick();
        // Saving goes through an asynchronous request, and the form finishes only after the reply,
        // so the store is checked only after this wait.
        api.await(form::isFinishing);

        List<BillApi.Guest> saved = bills().guests(user);
        assertEquals(1, saved.size());
        assertEquals("赵客", saved.get(0).name);
        assertEquals("13700000003", saved.get(0).mobile);
        returnResult(started, form);
        // The list grows from 1 row (the user) to 2 only once the returned result makes the tab
        // reload.
        api.await(() -> guests.getAdapter().getItemCount() == 2);
        assertEquals("赵客", text(guests, 1, R.id.tv_name));
    }

    @Test
    public void editsAFrequentGuest() {
        State.User user = api.login("13800000001");
        open();
        RecyclerView guests = list(0);
        // Row 1 is the first saved guest, because row 0 is the user's own entry; it matches
        // bills().guests(user).get(0) below.
        assertEquals("李朵", text(guests, 1, R.id.tv_name));

        // Tapping the info area of a row, not the default checkbox, opens the form in edit mode,
        // filled with that guest.
        tap(guests, row(guests, 1).findViewById(R.id.layout_info));
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        CheckInPeopleActivity form = Robolectric.buildActivity(CheckInPeopleActivity.class, started).setup().get();
        EditText name = form.findViewById(R.id.edit_name);
        assertEquals("李朵", name.getText().toString());
        name.setText("李朵朵");
        form.findViewById(R.id.all_title_right).performClick();
        api.await(form::isFinishing);

        assertEquals("李朵朵", bills().guests(user).get(0).name);
        returnResult(started, form);
        // Waits on the row text instead of asserting at once, because the list only reloads after
        // the result is delivered.
        api.await(() -> "李朵朵".equals(text(guests, 1, R.id.tv_name)));
    }

    @Test
    public void deletesAFrequentGuestAndSetsTheDefault() {
        State.User user = api.login("13800000001");
        open();
        RecyclerView guests = list(0);
        // Row 2 is the saved guest at index 1 (row 0 being the user). Ticking its checkbox makes
        // it the default.
        tap(guests, row(guests, 2).findViewById(R.id.cb_set_default));
        // Only one guest is default at a time: index 1 becomes 1 and the former default at index 0
        // drops to 0, as the next line checks.
        api.await(() -> bills().guests(user).get(1).checkedstate == 1);
        assertEquals(0, bills().guests(user).get(0).checkedstate);
        // The checkbox label of the default row changes to the default text once the list rebinds.
        api.await(() -> "默认入住人".equals(text(guests, 2, R.id.cb_set_default)));
        assertTrue(((CheckBox) row(guests, 2).findViewById(R.id.cb_set_default)).isChecked());

        // A long press on row 1 (saved index 0) opens a dialog; tapping its delete entry removes
        // that guest.
        longPress(guests, row(guests, 1));
        tapText(ShadowDialog.getLatestDialog(), "删除");
        api.await(() -> bills().guests(user).size() == 1);
        // The store goes from 2 guests to 1 and the list from 3 rows to 2, so the guest left sits
        // at row 1.
        api.await(() -> guests.getAdapter().getItemCount() == 2);
        assertEquals("王小亚", text(guests, 1, R.id.tv_name));
    }

    @Test
    public void refusesAGuestOverTheLimit() {
        State.User user = api.login("13900000009");
        // Fills the store with exactly BillApi.MAX_GUESTS guests before the screen opens, each
        // with a distinct id from 9000 up and an empty mobile.
        for (int i = 0; i < BillApi.MAX_GUESTS; i++) {
            BillApi.Guest guest = new BillApi.Guest();
            guest.id = 9000 + i;
            guest.name = "客" + i;
            guest.mobile = "";
            bills().guests(user).add(guest);
        }
        open();
        activity.findViewById(R.id.all_title_right).performClick();
        // At the limit the add button starts no form and only shows the limit toast.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("常用信息不能超过20条哦～", ShadowToast.getTextOfLatestToast());

        // the form opened from elsewhere (booking) gets the stand-in's refusal
        Intent intent = new Intent(activity, CheckInPeopleActivity.class).putExtra("person_type", 2);
        // This form is built directly with person_type 2, so it skips the screen's own count check
        // and the refusal has to come from the server reply.
        CheckInPeopleActivity form = Robolectric.buildActivity(CheckInPeopleActivity.class, intent).setup().get();
        ((EditText) form.findViewById(R.id.edit_name)).setText("钱客");
        form.findViewById(R.id.all_title_right).performClick();
        // Two toasts in total: the first from the screen's check above, the second from the
        // refused save.
        api.await(() -> "常用信息不能超过20条哦～".equals(ShadowToast.getTextOfLatestToast()) && ShadowToast.shownToastCount() == 2);
        // The store still holds 20 guests, so this test assumes MAX_GUESTS is 20 and that nothing
        // was added.
        assertEquals(20, bills().guests(user).size());
    }

    /**
     * Selects the tab, lets pending main-thread work run once through the rule's wait, then lays
     * out so the tab's rows are bound.
     */
    private void showTab(int tab) {
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        api.await(() -> true);
        layout(activity);
    }

    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void addsAVatSpecialInvoiceTitleFromTheInvoiceTab() {
        State.User user = api.login("13900000009");
        open();
        showTab(1);
        RecyclerView invoices = list(1);
        // This user has no invoice titles, so the list shows only its empty-state message view.
        assertEquals("暂无发票抬头", ((TextView) invoices.findViewById(R.id.tv_error_msg)).getText().toString());

        activity.findViewById(R.id.all_title_right).performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        AddInvoiceTitleActivity form = Robolectric.buildActivity(AddInvoiceTitleActivity.class, started).setup().get();
        // The fields filled here are the VAT special invoice fields of the title form.
        type(form, R.id.add_invoice_increment_company_name, "杭州示例贸易有限公司");
        type(form, R.id.add_invoice_increment_recognition_code, "91330100MA2XXXXX0B");
        type(form, R.id.add_invoice_increment_address, "杭州市西湖区文三路1号");
        type(form, R.id.add_invoice_increment_telephone, "0571-80000000");
        type(form, R.id.add_invoice_increment_bank_name, "示例银行杭州分行");
        type(form, R.id.add_invoice_increment_account, "6222000000000002");
        // Picks the option to receive the invoice at check-in, which the store records as getType
        // 2.
        form.findViewById(R.id.rbtn_check_in_receive).performClick();
        form.findViewById(R.id.all_title_right).performClick();
        api.await(form::isFinishing);

        BillApi.Invoice saved = bills().invoices(user).get(0);
        assertEquals("杭州示例贸易有限公司", saved.name);
        // type 2 is the VAT special kind that the list row labels in the last assertion.
        assertEquals(2, saved.type);
        assertEquals(2, saved.getType);
        assertEquals("6222000000000002", saved.account);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        returnResult(started, form);
        // Both checks are needed: the row count reaches 1 and the empty-state view is gone from
        // the list.
        api.await(() -> invoices.getAdapter().getItemCount() == 1 && invoices.findViewById(R.id.tv_error_msg) == null);
        assertEquals("杭州示例贸易有限公司", text(invoices, 0, R.id.vat_special_name));
        assertEquals("增值税专用发票", text(invoices, 0, R.id.vat_special_invoice));
    }

    @Test
    public void editsAnInvoiceTitle() {
        State.User user = api.login("13800000001");
        open();
        showTab(1);
        RecyclerView invoices = list(1);
        // Tapping a row's image opens the edit form; tapping its name instead opens the detail
        // screen (see showsAnInvoiceTitlesDetail).
        tap(invoices, row(invoices, 0).findViewById(R.id.vat_special_img));
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        AddInvoiceTitleActivity form = Robolectric.buildActivity(AddInvoiceTitleActivity.class, started).setup().get();
        // In edit mode the form hides its type tabs, so an existing title keeps its kind.
        assertEquals(View.GONE, form.findViewById(R.id.tabLayout).getVisibility());
        assertEquals("021-60000000", ((EditText) form.findViewById(R.id.add_invoice_increment_telephone)).getText().toString());
        // The address line joins the area with the street of the address linked to the seeded
        // title.
        assertEquals("上海市上海市长宁区延安西路1000号", ((TextView) form.findViewById(R.id.tv_address)).getText().toString());
        type(form, R.id.add_invoice_increment_company_name, "上海示例科技有限公司");
        form.findViewById(R.id.all_title_right).performClick();
        api.await(form::isFinishing);

        BillApi.Invoice saved = bills().invoices(user).get(0);
        assertEquals("上海示例科技有限公司", saved.name);
        // Editing the name keeps the seeded receive type 3 and the link to the user's first
        // address.
        assertEquals(3, saved.getType);
        assertEquals(bills().addresses(user).get(0).id, saved.addressId);
        returnResult(started, form);
        api.await(() -> "上海示例科技有限公司".equals(text(invoices, 0, R.id.vat_special_name)));
    }

    @Test
    public void showsAnInvoiceTitlesDetail() {
        api.login("13800000001");
        open();
        showTab(1);
        RecyclerView invoices = list(1);
        // A tap on the name opens the read-only detail screen rather than the edit form.
        tap(invoices, row(invoices, 0).findViewById(R.id.vat_special_name));
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        MyInvoiceDetailActivity detail = Robolectric.buildActivity(MyInvoiceDetailActivity.class, started).setup().get();
        assertEquals("增值税专用发票", ((TextView) detail.findViewById(R.id.myinvoce_detail_invoice_type_text)).getText().toString());
        assertEquals("上海示例信息科技有限公司", ((TextView) detail.findViewById(R.id.myinvoce_detail_name_text)).getText().toString());
        assertEquals("91310000MA1FL0XX1A", ((TextView) detail.findViewById(R.id.myinvoce_detail_credit_text)).getText().toString());
        assertEquals("6222000000000001", ((TextView) detail.findViewById(R.id.myinvoce_detail_bank_account_text)).getText().toString());
        // The detail screen shows the VAT block for this VAT special title.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_added_value_tax).getVisibility());
    }

    @Test
    public void deletesAnInvoiceTitleAndSetsTheDefault() {
        State.User user = api.login("13800000001");
        open();
        showTab(1);
        RecyclerView invoices = list(1);
        // Invoice rows map straight onto store indices, because there is no self row as on the
        // guest tab.
        tap(invoices, row(invoices, 1).findViewById(R.id.cb_set_default));
        api.await(() -> bills().invoices(user).get(1).checkedState == 1);
        assertEquals(0, bills().invoices(user).get(0).checkedState);
        // The checkbox label on row 1 changes to the default-title text once the list rebinds.
        api.await(() -> "默认抬头".equals(text(invoices, 1, R.id.cb_set_default)));

        longPress(invoices, row(invoices, 0));
        tapText(ShadowDialog.getLatestDialog(), "删除");
        api.await(() -> bills().invoices(user).size() == 1);
        api.await(() -> invoices.getAdapter().getItemCount() == 1);
        // Deleting row 0 leaves the former row 1 as the only title.
        assertEquals("张亚", text(invoices, 0, R.id.vat_special_name));
    }

    @Test
    public void addsAMailingAddressWithTheAreaPicker() {
        State.User user = api.login("13900000009");
        open();
        showTab(2);
        RecyclerView addresses = list(2);
        // This user has no addresses, so the list shows only its empty-state message.
        assertEquals("暂无常用地址", ((TextView) addresses.findViewById(R.id.tv_error_msg)).getText().toString());

        activity.findViewById(R.id.all_title_right).performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        InvoiceNewAddressActivity form = Robolectric.buildActivity(InvoiceNewAddressActivity.class, started).setup().get();
        type(form, R.id.et_name, "孙收");
        type(form, R.id.et_phone, "13600000004");
        View decor = form.getWindow().getDecorView();
        // Clicks the area field again until the picker dialog with its title text is found,
        // because the dialog may not appear on the first click while its data is still loading.
        api.await(() -> {
            form.findViewById(R.id.layout_area).performClick();
            return RowTouch.findText(decor, "选择城市") != null;
        });
        // Lays the form out so the picker's NumberPicker wheels are measured and findAll returns
        // them in view order.
        layout(form);
        List<NumberPicker> wheels = RowTouch.findAll(decor, NumberPicker.class);
        // Turns the first wheel down 2 steps and the second down 1; the third is left at its first
        // entry. The area text that results depends on the order of the picker's region data.
        turn(wheels.get(0), 2);
        turn(wheels.get(1), 1);
        RowTouch.findText(decor, "确定").performClick();
        assertEquals("广东省深圳市罗湖区", ((TextView) form.findViewById(R.id.tv_area)).getText().toString());
        type(form, R.id.et_address, "深南大道100号");
        ((CompoundButton) form.findViewById(R.id.switch_default)).setChecked(true);
        form.findViewById(R.id.all_title_right).performClick();
        api.await(form::isFinishing);

        BillApi.Address saved = bills().addresses(user).get(0);
        assertEquals("广东省深圳市罗湖区", saved.area);
        assertEquals("深南大道100号", saved.addr);
        // checkedstate 1 comes from switch_default being turned on before saving.
        assertEquals(1, saved.checkedstate);
        returnResult(started, form);
        api.await(() -> addresses.getAdapter().getItemCount() == 1 && addresses.findViewById(R.id.tv_error_msg) == null);
        // The row shows the name and a masked mobile: the first three and last four digits are
        // kept and four stars replace the middle.
        assertEquals("孙收 136****0004", text(addresses, 0, R.id.tv_name_mobile));
        // The address row joins the area and the street with no separator.
        assertEquals("广东省深圳市罗湖区深南大道100号", text(addresses, 0, R.id.tv_address));
    }

    /** Turns a wheel of the picker down by steps, as a finger does. */
    private static void turn(NumberPicker wheel, int steps) {
        // Each step is a full key press: down, a wait for the animation, then up.
        for (int i = 0; i < steps; i++) {
            // DPAD_DOWN makes the wheel start scrolling to its next value instead of jumping
            // there.
            wheel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
            // Moves the paused main-looper clock forward one second, so the wheel's scroller
            // counts as finished.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Calling computeScroll several times applies the scroller's final offset, which
            // settles the wheel on its new value before the next step.
            for (int j = 0; j < 4; j++) {
                wheel.computeScroll();
            }
            wheel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
        }
    }

    @Test
    public void editsAMailingAddress() {
        State.User user = api.login("13800000001");
        open();
        showTab(2);
        RecyclerView addresses = list(2);
        // Tapping the address area of row 0 opens the form filled with that address.
        tap(addresses, row(addresses, 0).findViewById(R.id.layout_address));
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        InvoiceNewAddressActivity form = Robolectric.buildActivity(InvoiceNewAddressActivity.class, started).setup().get();
        assertEquals("上海市上海市长宁区", ((TextView) form.findViewById(R.id.tv_area)).getText().toString());
        type(form, R.id.et_address, "延安西路2000号");
        form.findViewById(R.id.all_title_right).performClick();
        api.await(form::isFinishing);

        assertEquals("延安西路2000号", bills().addresses(user).get(0).addr);
        // The seeded first address is the default, and editing its street keeps it default.
        assertEquals(1, bills().addresses(user).get(0).checkedstate);
        returnResult(started, form);
        api.await(() -> "上海市上海市长宁区延安西路2000号".equals(text(addresses, 0, R.id.tv_address)));
    }

    @Test
    public void deletesAMailingAddressAndSetsTheDefault() {
        State.User user = api.login("13800000001");
        open();
        showTab(2);
        RecyclerView addresses = list(2);
        // Ticking row 1's checkbox moves the default to that address, and the former default at
        // index 0 drops to 0.
        tap(addresses, row(addresses, 1).findViewById(R.id.cb_set_default));
        api.await(() -> bills().addresses(user).get(1).checkedstate == 1);
        assertEquals(0, bills().addresses(user).get(0).checkedstate);
        api.await(() -> "默认地址".equals(text(addresses, 1, R.id.cb_set_default)));

        // A long press on row 0 opens the dialog whose delete entry removes that address.
        longPress(addresses, row(addresses, 0));
        tapText(ShadowDialog.getLatestDialog(), "删除");
        api.await(() -> bills().addresses(user).size() == 1);
        api.await(() -> addresses.getAdapter().getItemCount() == 1);
        // Only the address that was row 1 is left, now shown at row 0 with area and street joined.
        assertEquals("北京市北京市朝阳区建国路88号", text(addresses, 0, R.id.tv_address));
    }
}
