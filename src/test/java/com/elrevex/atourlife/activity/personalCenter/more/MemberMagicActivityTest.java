/*
 * Checks the member props screen. It lists the logged-in user's usable props from the test server,
 * and a prop can be shared through a chooser dialog. Its title-bar action opens the unused-coupon
 * screen, which then lists invalid props. Rows are read with the helpers shared from the coupon
 * tests.
 */
package com.elrevex.atourlife.activity.personalCenter.more;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elrevex.atourlife.ApiRule;
import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.personalCenter.coupon.MyCouopnUnusedActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.elrevex.atourlife.activity.personalCenter.coupon.MyCouponActivityTest.count;
import static com.elrevex.atourlife.activity.personalCenter.coupon.MyCouponActivityTest.row;
import static com.elrevex.atourlife.activity.personalCenter.coupon.MyCouponActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MemberMagicActivityTest {

    @Rule
    public ApiRule api = new ApiRule();

    @Test
    public void listsSharesThePropsAndListsTheInvalidOnes() {
        api.login("13800000001");
        MemberMagicActivity activity = Robolectric.buildActivity(MemberMagicActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.unused_list);
        // The list fills in asynchronously; the user has exactly one usable prop.
        api.await(() -> count(list) == 1);
        View row = row(list, 0);
        assertEquals("延迟退房法宝", text(row, R.id.my_coupon_name));

        // a prop can be shared
        row.findViewById(R.id.my_free_coupon_img).performClick();
        ShadowAlertDialog sheet = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("分享到", sheet.getTitle().toString());
        sheet.clickOnItem(0);
        api.await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        activity.findViewById(R.id.all_title_right).performClick();
        // The invalid-props screen is built from the intent the title action started, so that
        // intent decides its 无效法宝 title and which props it shows.
        Intent next = shadowOf(activity).getNextStartedActivity();
        MyCouopnUnusedActivity unused = Robolectric.buildActivity(MyCouopnUnusedActivity.class, next).setup().get();
        assertEquals("无效法宝", unused.getTitle().toString());
        RecyclerView invalid = unused.findViewById(R.id.unused_list);
        api.await(() -> count(invalid) == 1);
        assertEquals("房型升级法宝", text(row(invalid, 0), R.id.my_coupon_name));
    }
}
