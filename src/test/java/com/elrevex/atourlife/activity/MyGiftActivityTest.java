/*
 * Logs a phone in through ApiRule, opens the gift list and waits until its RecyclerView shows one
 * row, reusing the count, row and text helpers of MyCouponActivityTest. It then long-presses the
 * gift code to check the toast and the clipboard. Finally it builds the invalid-gift screen from
 * the intent the title's right button started, and waits again for its single row.
 */
package com.elrevex.atourlife.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elrevex.atourlife.ApiRule;
import com.elrevex.atourlife.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.elrevex.atourlife.activity.personalCenter.coupon.MyCouponActivityTest.count;
import static com.elrevex.atourlife.activity.personalCenter.coupon.MyCouponActivityTest.row;
import static com.elrevex.atourlife.activity.personalCenter.coupon.MyCouponActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyGiftActivityTest {

    @Rule
    public ApiRule api = new ApiRule();

    @Test
    public void listsGiftsCopiesACodeAndOpensTheInvalidOnes() {
        api.login("13800000001");
        MyGiftActivity activity = Robolectric.buildActivity(MyGiftActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // The list fills from the server after setup, so the row count is polled rather than read
        // once.
        api.await(() -> count(list) == 1);
        View row = row(list, 0);
        assertEquals("咖啡礼券", text(row, R.id.my_coupon_name));
        assertEquals("¥35", text(row, R.id.my_coupon_price_text));

        row.findViewById(R.id.gift_code).performLongClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("G50001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        activity.findViewById(R.id.all_title_right).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The shadow only records the started intent, so the next screen is built from it by hand
        // before its list can be checked.
        MyGiftUnusedActivity unused = Robolectric.buildActivity(MyGiftUnusedActivity.class, next).setup().get();
        RecyclerView invalid = unused.findViewById(R.id.unused_list);
        api.await(() -> count(invalid) == 1);
        assertEquals("洗衣礼券", text(row(invalid, 0), R.id.my_coupon_name));
    }
}
