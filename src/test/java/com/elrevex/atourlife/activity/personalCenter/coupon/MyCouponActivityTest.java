/*
 * Robolectric tests for MyCouponActivity: redeeming codes, the menu to invalid coupons, the
 * voucher tab that groups vouchers by kind, a coupon's rule dialog and book-now button, and a list
 * entry that lacks rule data. The @Before method logs in and opens the screen, so every test
 * starts with the coupon tabs already requested. count, row and text are public static because
 * HotelVoucherActivityTest reuses them.
 */
package com.elrevex.atourlife.activity.personalCenter.coupon;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrevex.atourlife.ApiRule;
import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.MainActivity;
import com.elrevex.atourlife.adapter.FragmentAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import server.CouponApi;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCouponActivityTest {

    @Rule
    public ApiRule api = new ApiRule();

    /**
     * Both fields are set by open() before each test; the user is needed to read that user's
     * wallet on the server.
     */
    private State.User user;
    private MyCouponActivity activity;

    @Before
    public void open() {
        user = api.login("13800000001");
        activity = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
    }

    @Test
    public void redeemingACodePutsTheCouponInTheList() {
        RecyclerView list = list(0);
        // The user starts with 2 usable coupons in the first tab.
        api.await(() -> count(list) == 2);

        redeem("ATOUR50");
        // A successful redemption adds one coupon to the list, 2 to 3.
        api.await(() -> count(list) == 3);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // The redeemed coupon is first among the user's usable CASH coupons and fills the list's
        // first row.
        assertEquals("兑换50元现金券", CouponApi.wallet(api.server().state()).usable(user, CouponApi.CASH).get(0).disTypeName);
        assertEquals("兑换50元现金券", text(row(list, 0), R.id.my_coupon_name));
    }

    @Test
    public void aCodeRedeemsOnceAndAnUnknownOneIsRefused() {
        redeem("FREEROOM");
        api.await(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        // Redeeming the same code again is refused as already used.
        redeem("FREEROOM");
        api.await(() -> "该兑换码已被使用".equals(ShadowToast.getTextOfLatestToast()));
        // An unknown code is refused, and an empty one is caught with a prompt before any request.
        redeem("NOSUCHCODE");
        api.await(() -> "兑换码不存在".equals(ShadowToast.getTextOfLatestToast()));
        redeem("");
        api.await(() -> "请输入兑换码".equals(ShadowToast.getTextOfLatestToast()));
        // The refused attempts must add nothing, leaving the 2 usable DISCOUNT coupons asserted
        // here.
        assertEquals(2, CouponApi.wallet(api.server().state()).usable(user, CouponApi.DISCOUNT).size());
    }

    @Test
    public void theMenuOpensTheInvalidCouponsOfTheRedeemedKind() {
        redeem("FREEROOM");
        api.await(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.all_title_right).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyCouopnUnusedActivity.class.getName(), next.getComponent().getClassName());
        // The started unused-coupon screen gets type 1 in its extras.
        assertEquals(1, next.getIntExtra("type", 0));
    }

    @Test
    public void theVoucherTabGroupsVouchersByKindAndOpensOne() {
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(2).select();
        RecyclerView list = list(2);
        // Vouchers are grouped by kind, so the tab shows one row for the kind.
        api.await(() -> count(list) == 1);
        View row = row(list, 0);
        assertEquals("酒店万能券", text(row, R.id.my_coupon_name));
        // The row's count text tells how many vouchers of that kind the user holds, here 2.
        assertEquals("您拥有2张", text(row, R.id.my_coupon_count));

        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotelVoucherActivity.class.getName(), next.getComponent().getClassName());
        // The row passes its disType and kind name on to HotelVoucherActivity.
        assertEquals(401, next.getIntExtra("disType", 0));
        assertEquals("酒店万能券", next.getStringExtra("distypeName"));
    }

    @Test
    public void aCouponShowsItsRuleAndBooksNow() {
        RecyclerView list = list(0);
        api.await(() -> count(list) == 2);
        View row = row(list, 0);
        // Tapping the expiry area of a row opens a dialog with the coupon's rule text.
        row.findViewById(R.id.more_coupon_expiryStr).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("单笔订单满300元可用，每单限用一张，不与其他优惠同享", text(dialog.getWindow().getDecorView(), R.id.tv_rule_list));
        dialog.findViewById(R.id.i_know2_text_view).performClick();
        // The dialog's confirm button closes it.
        assertFalse(dialog.isShowing());

        row.findViewById(R.id.tv_order_now).performClick();
        // The book-now button on a coupon row starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCouponWithoutARuleStillShowsInTheList() {
        Map<String, Object> coupon = new HashMap<>();
        coupon.put("code", "E90001");
        coupon.put("disTypeName", "新客立减券");
        coupon.put("expiryStr", "有效期至2099-12-31");
        // Routes the coupon-list path to return a single coupon with no rule fields.
        api.server().route("coupon/getMebDiscountCouponsList", request -> Collections.singletonList(coupon));
        // Builds a new activity because the one from @Before already made its request before the
        // route was set.
        activity = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        RecyclerView list = list(0);
        api.await(() -> count(list) == 1);
        assertEquals("新客立减券", text(row(list, 0), R.id.my_coupon_name));
    }

    /**
     * Types the code, taps the redeem button and lets pending work run once. It does not wait for
     * the reply, so callers wait on the toast or the count themselves.
     */
    private void redeem(String code) {
        ((TextView) activity.findViewById(R.id.login_phone_number)).setText(code);
        activity.findViewById(R.id.member_order).performClick();
        api.await(() -> true);
    }

    /**
     * Takes the fragment from the pager's FragmentAdapter, so the item it returns must be the same
     * fragment the pager shows, or its view is not the one on screen.
     */
    private RecyclerView list(int tab) {
        ViewPager pager = activity.findViewById(R.id.vPager);
        return ((FragmentAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.rv_list);
    }

    /**
     * Counts the adapter's data rather than views, so the result does not depend on layout.
     */
    public static int count(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /**
     * Measures at an exact 1080×1920 and lays out before the lookup, so rows are bound; a position
     * outside that height returns null.
     */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
