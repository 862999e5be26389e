/*
 * Opens the stored-value screen the way the personal centre does, passing the user's balance as
 * the StoreValue extra. It then checks the balance header and the records that load from the test
 * server. The count, row and text helpers come from the coupon tests.
 */
package com.elrevex.atourlife.activity.personalCenter.more;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elrevex.atourlife.ApiRule;
import com.elrevex.atourlife.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.State;

import static com.elrevex.atourlife.activity.personalCenter.coupon.MyCouponActivityTest.count;
import static com.elrevex.atourlife.activity.personalCenter.coupon.MyCouponActivityTest.row;
import static com.elrevex.atourlife.activity.personalCenter.coupon.MyCouponActivityTest.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MebStoreActivityTest {

    @Rule
    public ApiRule api = new ApiRule();

    @Test
    public void showsTheBalanceAndTheRecord() {
        State.User user = api.login("13800000001");
        // as the personal centre starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MebStoreActivity.class)
                .putExtra("StoreValue", user.storeValue);
        MebStoreActivity activity = Robolectric.buildActivity(MebStoreActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // Records arrive asynchronously, so the test waits for all three rows before reading any
        // of them.
        api.await(() -> count(list) == 3);
        // The header shows the balance followed by 元.
        assertEquals("300元", ((TextView) activity.findViewById(R.id.vip_deposit_total_text_view)).getText().toString());
        assertEquals("120", text(row(list, 0), R.id.deposit_item_amount_text_view));
        // A top-up row shows a plus sign and a time prefixed with 充值时间, while the first row shows
        // a bare amount.
        assertEquals("+500", text(row(list, 2), R.id.deposit_item_amount_text_view));
        assertEquals("充值时间：2024-01-10 20:15", text(row(list, 2), R.id.deposit_item_time_text_view));
    }
}
