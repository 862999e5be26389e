/*
 * Robolectric test for HotelVoucherActivity, started with the extras the voucher tab's row sends.
 * It waits until two usable vouchers are listed and checks the first price. Then the title-bar
 * button starts HotelVoucherUnusedActivity, which lists one invalid voucher. The count, row and
 * text helpers come from MyCouponActivityTest.
 */
package com.elrevex.atourlife.activity.personalCenter.coupon;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elrevex.atourlife.ApiRule;
import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.HotelVoucherUnusedActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.elrevex.atourlife.activity.personalCenter.coupon.MyCouponActivityTest.count;
import static com.elrevex.atourlife.activity.personalCenter.coupon.MyCouponActivityTest.row;
import static com.elrevex.atourlife.activity.personalCenter.coupon.MyCouponActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HotelVoucherActivityTest {

    @Rule
    public ApiRule api = new ApiRule();

    @Test
    public void listsTheUsableVouchersOfAKindAndItsInvalidOnes() {
        api.login("13800000001");
        // as the voucher tab's row starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelVoucherActivity.class)
                .putExtra("disType", 401).putExtra("distypeName", "酒店万能券").putExtra("type", 4).putExtra("state", 2);
        // disType 401 and the kind name match the extras that
        // theVoucherTabGroupsVouchersByKindAndOpensOne checks on the tab row.
        HotelVoucherActivity activity = Robolectric.buildActivity(HotelVoucherActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // count reads the adapter's data, not laid-out views, so the wait works before any layout.
        api.await(() -> count(list) == 2);
        assertEquals("¥100", text(row(list, 0), R.id.my_coupon_price_text));

        activity.findViewById(R.id.all_title_right).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotelVoucherUnusedActivity.class.getName(), next.getComponent().getClassName());
        HotelVoucherUnusedActivity unused = Robolectric.buildActivity(HotelVoucherUnusedActivity.class, next).setup().get();
        RecyclerView invalid = unused.findViewById(R.id.unused_list);
        // The unused screen loads on its own, so it gets its own wait for its single item.
        api.await(() -> count(invalid) == 1);
        View row = row(invalid, 0);
        assertEquals("有效期至2023-12-31", text(row, R.id.my_coupon_expiryStr));
        // The new mark is shown on this invalid voucher's row.
        assertEquals(View.VISIBLE, row.findViewById(R.id.coupon_new).getVisibility());
    }
}
