/*
 * Checks of the invoice-title form. They cover the order in which the default tab reports missing
 * or malformed fields, a title on the second tab saved with only a name, and leaving with typed
 * input, which asks before discarding. Tests type into fields by id, tap save through the save
 * helper and read the latest toast. They then read the user's invoices from the server state to
 * confirm what was or was not stored.
 */
package com.elrevex.atourlife.activity.invoice;

import android.widget.EditText;
import android.widget.TextView;

import com.elrevex.atourlife.ApiRule;
import com.elrevex.atourlife.R;
import com.elrevex.atourlife.RowTouch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BillApi;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AddInvoiceTitleActivityTest {

    @Rule
    public ApiRule api = new ApiRule();

    /**
     * Set by each test before type or save is called; both helpers read it.
     */
    private AddInvoiceTitleActivity form;

    private void type(int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /** Taps save and gives the message it shows. */
    private String save() {
        // The always-true wait lets any work the save posted run, so the toast read next belongs
        // to this tap.
        form.findViewById(R.id.all_title_right).performClick();
        api.await(() -> true);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aVatSpecialTitleNeedsEveryCompanyFieldAndAnAddressForExpress() {
        State.User user = api.login("13900000009");
        form = Robolectric.buildActivity(AddInvoiceTitleActivity.class).setup().get();
        // Each save reports only the first field still missing or malformed, so filling one field
        // at a time walks through the messages in order.
        assertEquals("请输入发票抬头", save());
        type(R.id.add_invoice_increment_company_name, "示例公司");
        assertEquals("请输入信用代码或纳税人识别号", save());
        type(R.id.add_invoice_increment_recognition_code, "9133识别号");
        // A code that contains Chinese characters gets the same message as an empty one; the
        // 18-character letters-and-digits code passes.
        assertEquals("请输入信用代码或纳税人识别号", save());
        type(R.id.add_invoice_increment_recognition_code, "91330100MA2XXXXX0B");
        assertEquals("请输入公司注册地址", save());
        type(R.id.add_invoice_increment_address, "杭州市文三路1号");
        assertEquals("请输入公司电话", save());
        type(R.id.add_invoice_increment_telephone, "0571-80000000");
        assertEquals("请输入对外付款的开户行", save());
        type(R.id.add_invoice_increment_bank_name, "示例银行");
        assertEquals("请输入对外付款的银行账号", save());
        type(R.id.add_invoice_increment_account, "6222-0000");
        // An account with a hyphen is refused like an empty one; digits only pass.
        assertEquals("请输入对外付款的银行账号", save());
        type(R.id.add_invoice_increment_account, "62220000");
        // express delivery opens the address picker; coming back without one leaves no address
        form.findViewById(R.id.rbtn_express_deliver).performClick();
        assertEquals(InvoiceAddressActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // The express choice starts the address picker, which the test never returns from, so
        // saving stops at the missing address and nothing reaches the server.
        assertEquals("请选择寄送地址", save());
        assertTrue(api.server().state().area(BillApi.Bills.class).invoices(user).isEmpty());
        assertFalse(form.isFinishing());
    }

    @Test
    public void aPlainTitleNeedsOnlyItsName() {
        State.User user = api.login("13900000009");
        form = Robolectric.buildActivity(AddInvoiceTitleActivity.class).setup().get();
        ((android.support.design.widget.TabLayout) form.findViewById(R.id.tabLayout)).getTabAt(1).select();
        type(R.id.add_invoice_increment_company_name, "王个人");
        form.findViewById(R.id.all_title_right).performClick();
        api.await(form::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        BillApi.Invoice saved = api.server().state().area(BillApi.Bills.class).invoices(user).get(0);
        assertEquals(1, saved.type);
        // A title saved from tab 1 without express delivery is stored with type 1 and getType 1.
        assertEquals(1, saved.getType);
    }

    @Test
    public void leavingWithUnsavedInputAsksFirst() {
        State.User user = api.login("13900000009");
        form = Robolectric.buildActivity(AddInvoiceTitleActivity.class).setup().get();
        type(R.id.add_invoice_increment_company_name, "示例公司");
        form.findViewById(R.id.base_navigation).performClick();
        // Back with typed input does not finish at once; the screen shows a dialog first.
        assertFalse(form.isFinishing());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否保存对发票的修改？", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // Tapping 否 in the dialog discards the input and finishes without saving.
        RowTouch.tapText(dialog, "否");
        assertTrue(form.isFinishing());
        assertTrue(api.server().state().area(BillApi.Bills.class).invoices(user).isEmpty());
    }
}
