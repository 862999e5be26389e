/*
 * Checks the guest form's validation before it saves a check-in person. A blank name and a
 * malformed mobile are each refused with a toast and leave the member's guest list on the server
 * empty. An empty mobile is accepted and is stored as an empty string.
 */
package com.elrevex.atourlife.activity.order;

import android.content.Intent;
import android.widget.EditText;

import com.elrevex.atourlife.ApiRule;
import com.elrevex.atourlife.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BillApi;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CheckInPeopleActivityTest {

    @Rule
    public ApiRule api = new ApiRule();

    @Test
    public void aGuestNeedsANameAndAValidMobileIfAny() {
        State.User user = api.login("13900000009");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckInPeopleActivity.class).putExtra("person_type", 2);
        CheckInPeopleActivity form = Robolectric.buildActivity(CheckInPeopleActivity.class, intent).setup().get();
        form.findViewById(R.id.all_title_right).performClick();
        assertEquals("名字不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edit_name)).setText("赵客");
        ((EditText) form.findViewById(R.id.edit_phone)).setText("12700000003");
        // Awaiting a condition that already holds lets pending work settle between typing and the
        // next click.
        api.await(() -> true);
        form.findViewById(R.id.all_title_right).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // After the refused save the member's guest list on the server is still empty.
        assertTrue(api.server().state().area(BillApi.Bills.class).guests(user).isEmpty());

        // the mobile may be left out
        ((EditText) form.findViewById(R.id.edit_phone)).setText("");
        api.await(() -> true);
        form.findViewById(R.id.all_title_right).performClick();
        // The form closes itself once the guest is saved, so finishing is the sign that the save
        // completed.
        api.await(form::isFinishing);
        assertEquals("", api.server().state().area(BillApi.Bills.class).guests(user).get(0).mobile);
    }
}
