/*
 * Robolectric tests of the save button (all_title_right) of InvoiceNewAddressActivity. Its checks
 * report one field at a time, in the order name, mobile, area, detail, and a failed save keeps the
 * form open.
 */
package com.elrevex.atourlife.activity.invoice;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InvoiceNewAddressActivityTest {

    @Rule
    public ApiRule api = new ApiRule();

    @Test
    public void anAddressNeedsANameAMobileAnAreaAndADetail() {
        State.User user = api.login("13900000009");
        InvoiceNewAddressActivity form = Robolectric.buildActivity(InvoiceNewAddressActivity.class).setup().get();
        // Each save clicks the button and then drains the main looper, so the toast is in place
        // before it is read.
        Runnable save = () -> {
            form.findViewById(R.id.all_title_right).performClick();
            api.await(() -> true);
        };
        save.run();
        assertEquals("请输入收件人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_name)).setText("孙收");
        ((EditText) form.findViewById(R.id.et_phone)).setText("1360000000");
        save.run();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_phone)).setText("13600000004");
        save.run();
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.tv_area)).setText("上海市上海市黄浦区");
        save.run();
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        // Each of the four attempts failed its check, so nothing reached the server.
        assertTrue(api.server().state().area(BillApi.Bills.class).addresses(user).isEmpty());
    }

    @Test
    public void anAddressThatFailsToSaveSaysSoAndStays() {
        api.login("13900000009");
        // Every save request fails on the server.
        api.server().route("address/addAddressInfo", request -> {
            throw new IllegalStateException("the server fails");
        });
        InvoiceNewAddressActivity form = Robolectric.buildActivity(InvoiceNewAddressActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.et_name)).setText("孙收");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13600000004");
        ((TextView) form.findViewById(R.id.tv_area)).setText("上海市上海市黄浦区");
        ((EditText) form.findViewById(R.id.et_address)).setText("南京东路1号");
        form.findViewById(R.id.all_title_right).performClick();
        String network = form.getString(R.string.query_search_network);
        api.await(() -> network.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The form is not finishing, so the user keeps what they typed.
        assertFalse(form.isFinishing());
    }
}
