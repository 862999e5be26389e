/*
 * Checks of the mailing-address picker used by the invoice-title form. The first test starts on
 * the form, picks express delivery and builds the picker from the intent the form recorded. It
 * moves the selection from the first row to the second and hands the picker's result back to the
 * form. It then checks that the saved invoice points at that address. The second checks that the
 * picker refuses to finish when the user has no addresses.
 */
package com.elrevex.atourlife.activity.invoice;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elrevex.atourlife.ApiRule;
import com.elrevex.atourlife.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.BillApi;
import server.State;

import static com.elrevex.atourlife.RowTouch.layout;
import static com.elrevex.atourlife.RowTouch.row;
import static com.elrevex.atourlife.RowTouch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InvoiceAddressActivityTest {

    @Rule
    public ApiRule api = new ApiRule();

    @Test
    public void picksAMailingAddressForAnInvoiceTitle() {
        State.User user = api.login("13800000001");
        AddInvoiceTitleActivity title = Robolectric.buildActivity(AddInvoiceTitleActivity.class).setup().get();
        ((TabLayout) title.findViewById(R.id.tabLayout)).getTabAt(1).select();
        ((EditText) title.findViewById(R.id.add_invoice_increment_company_name)).setText("张亚");
        title.findViewById(R.id.rbtn_express_deliver).performClick();
        // Express delivery starts the picker for a result, so the recorded intent is used both to
        // build the picker and to return its result later.
        Intent started = shadowOf(title).getNextStartedActivityForResult().intent;

        InvoiceAddressActivity picker = Robolectric.buildActivity(InvoiceAddressActivity.class, started).setup().get();
        RecyclerView list = picker.findViewById(R.id.rv_list);
        // This user has two addresses, and they must be loaded before rows are laid out.
        api.await(() -> list.getAdapter().getItemCount() == 2);
        layout(picker);
        // the default address is chosen until the user taps another
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.cb_selected)).isChecked());
        tap(list, row(list, 1));
        layout(picker);
        assertFalse(((CheckBox) row(list, 0).findViewById(R.id.cb_selected)).isChecked());
        assertTrue(((CheckBox) row(list, 1).findViewById(R.id.cb_selected)).isChecked());
        picker.findViewById(R.id.all_title_right).performClick();
        // Confirming ends the picker with result code 108, which the form receives unchanged.
        assertEquals(108, shadowOf(picker).getResultCode());

        shadowOf(title).receiveResult(started, 108, shadowOf(picker).getResultIntent());
        // The form shows the chosen address's text after the result is delivered.
        assertEquals("北京市北京市朝阳区建国路88号", ((TextView) title.findViewById(R.id.tv_address)).getText().toString());
        title.findViewById(R.id.all_title_right).performClick();
        api.await(title::isFinishing);
        // This user already has two invoices, so the new one is at index 2.
        BillApi.Invoice saved = api.server().state().area(BillApi.Bills.class).invoices(user).get(2);
        assertEquals(1, saved.type);
        // With express delivery the stored getType is 3, and addressId is that of the user's
        // second address, the row tapped.
        assertEquals(3, saved.getType);
        assertEquals(api.server().state().area(BillApi.Bills.class).addresses(user).get(1).id, saved.addressId);
    }

    @Test
    public void refusesToFinishWithNoAddressChosen() {
        api.login("13900000009");
        InvoiceAddressActivity picker = Robolectric.buildActivity(InvoiceAddressActivity.class).setup().get();
        // the list is answered empty
        api.await(() -> {
            layout(picker);
            return picker.findViewById(R.id.tv_error_msg) != null;
        });
        picker.findViewById(R.id.all_title_right).performClick();
        // Confirm with no address shows a toast and the picker stays open.
        assertEquals("请选择邮寄地址", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
    }
}
