/*
 * Robolectric tests of the third-party authorization screen, run against the ApiRule server. Each
 * test logs in a phone, opens the screen through open() from the profile's bind-account row, and
 * taps the WeChat row. Binding, unbinding after a confirmation dialog, and moving a WeChat account
 * from one phone to another are each checked in three places: the screen's label, the server's
 * user record and LoginHelper's stored user info. open() must follow the login, because the
 * profile screen and the intent it starts depend on the signed-in user.
 */
package com.elrevex.atourlife.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.elrevex.atourlife.ApiRule;
import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.dialog.OperationDialog;
import com.elrevex.atourlife.activity.personalCenter.information.PersonalInformationActivity;
import com.elrevex.atourlife.helper.LoginHelper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyAuthorizationActivityTest {

    @Rule
    public ApiRule api = new ApiRule();

    private PersonalInformationActivity profile;
    private Intent started;
    private ThirdPartyAuthorizationActivity activity;

    @After
    public void tearDown() {
        // Awaiting a condition that is already true gives the work the last taps left queued a
        // turn before the rule ends the test.
        api.await(() -> true);
    }

    @Test
    public void bindingShowsTheWechatNameOnTheProfile() {
        // A phone that is not seeded starts unbound, so the label first reads no_bind.
        State.User user = api.login("13900000039");
        open();
        assertEquals(activity.getString(R.string.no_bind), label());

        activity.findViewById(R.id.wechat_bind_account).performClick();
        // The bind request answers asynchronously; the label turning to the bind text shows that
        // the reply reached the view before the server and local checks run.
        api.await(() -> activity.getString(R.string.bind).equals(label()));
        assertNotNull(user.wxUnionid);
        assertEquals(1, LoginHelper.getUserInfo().getBindWx());

        activity.findViewById(R.id.base_navigation).performClick();
        // Hands the authorization screen's result code and intent back to the profile as if the
        // screen had closed, so the profile can show the nickname that came with the binding.
        shadowOf(profile).receiveResult(started, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertEquals("微信用户", ((TextView) profile.findViewById(R.id.tv_nickname)).getText().toString());
    }

    @Test
    public void unbindingIsConfirmedThenDone() {
        State.User user = api.server().state().usersByPhone.get("13800000001");
        // Seeding a unionid before login makes the account already bound, so the screen opens with
        // the bind label and a tap means unbinding.
        user.wxUnionid = "wx-bound-account";
        api.login("13800000001");
        open();
        assertEquals(activity.getString(R.string.bind), label());

        activity.findViewById(R.id.wechat_bind_account).performClick();
        // This tap opens a confirmation dialog instead of unbinding at once; the dialog's left
        // button is the confirmation.
        api.await(() -> true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.remove_wechat_account),
                ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.button_left).performClick();
        api.await(() -> "取消授权成功!".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(activity.getString(R.string.no_bind), label());
        assertNull(user.wxUnionid);
        assertEquals(0, LoginHelper.getUserInfo().getBindWx());
    }

    @Test
    public void wechatOfAnotherPhoneIsMovedAfterConfirmation() {
        State.User first = api.login("13900000049");
        open();
        activity.findViewById(R.id.wechat_bind_account).performClick();
        api.await(() -> first.wxUnionid != null);
        // Keeps the first phone's unionid so the test can check later that this same value moved
        // to the second phone.
        String unionid = first.wxUnionid;

        State.User second = api.login("13800000001");
        api.await(() -> true);
        open();
        activity.findViewById(R.id.wechat_bind_account).performClick();
        // Because this WeChat account already belongs to the first phone, the server's answer
        // leads to an OperationDialog asking whether to move it.
        api.await(() -> ShadowDialog.getLatestDialog() instanceof OperationDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.errorphone_bind_weixin),
                ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.button_left).performClick();
        api.await(() -> activity.getString(R.string.bind).equals(label()));

        // After the confirmation the second user holds the first user's unionid and the first user
        // holds none.
        assertEquals(unionid, second.wxUnionid);
        assertNull(first.wxUnionid);
    }

    /** The profile's "bind account" row opens the screen with the user's WeChat state. */
    private void open() {
        profile = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        profile.findViewById(R.id.layout_bind_account).performClick();
        // The intent started by the row carries the user's state; it builds the screen and, in the
        // binding test, is also the request the result is returned to.
        started = shadowOf(profile).getNextStartedActivity();
        api.await(() -> true);
        activity = Robolectric.buildActivity(ThirdPartyAuthorizationActivity.class, started).setup().get();
    }

    private String label() {
        return ((TextView) activity.findViewById(R.id.tv_set_password)).getText().toString();
    }
}
