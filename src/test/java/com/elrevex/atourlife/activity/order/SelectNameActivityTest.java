/*
 * Robolectric tests of the guest picker, run against the in-process server held by the ApiRule.
 * The first test opens the picker from the order form with startActivityForResult, makes its
 * choices, and feeds the picker's result back into the form by hand with receiveResult, because
 * the shadow activities do not pass results on their own. The second test opens the picker alone
 * and adds, edits and deletes guests through the guest form. It checks each change both in the
 * list and in the server's guest list for the user. The open helper waits until the list has data,
 * so a user with no guests would never get past it.
 */
package com.elrevex.atourlife.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrevex.atourlife.ApiRule;
import com.elrevex.atourlife.R;
import com.elrevex.atourlife.RowTaps;
import com.elrevex.atourlife.RowTouch;
import com.elrevex.atourlife.activity.hotel.Views;
import com.elrevex.atourlife.bean.UserSelfEntity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.BillApi;
import server.State;

import static com.elrevex.atourlife.activity.order.WriteOrderActivityTest.MONDAY;
import static com.elrevex.atourlife.activity.order.WriteOrderActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectNameActivityTest {

    @Rule
    public ApiRule api = new ApiRule();

    @After
    public void settle() {
        // The condition holds at once, so any waiting here comes from await itself and not from
        // the test's state.
        api.await(() -> true);
    }

    @Test
    public void theChosenGuestsFillTheOrderFormOneARoom() {
        api.login("13800000001");
        // Hotel 101, room type 1011, rate 2, one night; the last argument makes start wait until
        // the form shows a price.
        WriteOrderActivity order = WriteOrderActivityTest.start(api, 101, 1011, 2, MONDAY, MONDAY.plusDays(1), true);
        order.findViewById(R.id.rbtn_room_number2).performClick();
        // Two rooms for one weekday night: 2 × ¥439 = ¥878.
        api.await(() -> "¥878".equals(text(order, R.id.tv_order_amount)));
        RowTaps.click(order.findViewById(R.id.iv_person));
        ShadowActivity.IntentForResult pick = shadowOf(order).getNextStartedActivityForResult();
        SelectNameActivity names = open(pick.intent);
        RecyclerView list = names.findViewById(R.id.rv_list);
        // Three choices are made for two rooms, and the third is refused with the
        // one-name-per-room toast, so two names come back.
        RowTaps.tap(list, 1);
        RowTaps.click(names.findViewById(R.id.layout_icheckin));
        RowTaps.tap(list, 0);
        assertEquals("1间房填写1位入住人姓名", ShadowToast.getTextOfLatestToast());
        RowTaps.click(names.findViewById(R.id.all_title_right));

        // The same code is then handed to the order form, which fills its guest fields from the
        // result intent.
        assertEquals(111, shadowOf(names).getResultCode());
        shadowOf(order).receiveResult(pick.intent, 111, shadowOf(names).getResultIntent());
        // The picked names fill the two guest fields, and the mobile field keeps the logged-in
        // user's number.
        assertEquals(Arrays.asList("王小亚", "张亚", "13800000001"), Arrays.asList(text(order, R.id.et_reside_person1),
                text(order, R.id.et_reside_person2), text(order, R.id.et_mobile)));
    }

    @Test
    public void aGuestIsAddedEditedAndDeletedThere() {
        State.User user = api.login("13800000001");
        // This list is kept and read again after each change, and the assertions show it follows
        // the server's edits.
        List<BillApi.Guest> guests = api.server().state().area(BillApi.Bills.class).guests(user);
        // roomNum 2 is what later makes a choice of fewer guests ask before it returns.
        SelectNameActivity names = open(new Intent(RuntimeEnvironment.getApplication(), SelectNameActivity.class).putExtra("roomNum", 2));
        RecyclerView list = names.findViewById(R.id.rv_list);

        RowTaps.click(names.findViewById(R.id.select_name_add_text));
        // An empty name field shows the form was opened to add a guest; the add path answers with
        // code 114.
        save(names, "", "赵客", "13900000005", 114);
        // Two seeded guests plus the new one make three rows, and the new guest is the third entry
        // in the server list.
        api.await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("赵客", guests.get(2).name);

        RowTaps.tap(list, 2, R.id.iv_edit);
        // The edit form opens with the current name filled in and answers with code 129.
        save(names, "赵客", "赵大客", "13900000005", 129);
        // The list is laid out at 1080 × 1000 first, so its rows are bound before their texts are
        // read.
        assertTrue(Views.texts(Views.layout(list, 1080, 1000)).contains("赵大客"));
        assertEquals("赵大客", guests.get(2).name);

        // a guest chosen before another is deleted is no longer chosen once the list has moved up
        RowTaps.tap(list, 1);
        // Long-pressing row 0 and confirming the dialog deletes that guest, so the chosen guest
        // from row 1 moves up to row 0.
        RowTaps.longPress(list, 0);
        RowTouch.tapText(ShadowDialog.getLatestDialog(), "确定");
        api.await(() -> guests.size() == 2 && list.getAdapter().getItemCount() == 2);
        // One chosen guest or none for two rooms brings up the fewer-guests question.
        RowTaps.click(names.findViewById(R.id.all_title_right));
        Dialog fewer = ShadowDialog.getLatestDialog();
        assertTrue(Views.texts(fewer.getWindow().getDecorView()).contains("入住人数少于房间数，是否继续选择入住人？"));
        RowTouch.tapText(fewer, "取消");
        // Cancelling still leaves a result, and its guest list is empty, so the choice made before
        // the delete did not survive it.
        assertEquals(new ArrayList<UserSelfEntity>(), shadowOf(names).getResultIntent().getSerializableExtra(UserSelfEntity.class.getSimpleName()));
    }

    /** Fills and saves the guest form the picker opened, and hands its result back. */
    private void save(SelectNameActivity names, String shown, String name, String mobile, int resultCode) {
        // Takes the form the picker started last, so it must be called right after the tap that
        // opens the form.
        ShadowActivity.IntentForResult edit = shadowOf(names).getNextStartedActivityForResult();
        CheckInPeopleActivity form = Robolectric.buildActivity(CheckInPeopleActivity.class, edit.intent).setup().get();
        assertEquals(shown, ((EditText) form.findViewById(R.id.edit_name)).getText().toString());
        ((EditText) form.findViewById(R.id.edit_name)).setText(name);
        ((EditText) form.findViewById(R.id.edit_phone)).setText(mobile);
        // Saving finishes the form; the await below holds until it does, so the result code has
        // been set when it is read.
        RowTaps.click(form.findViewById(R.id.all_title_right));
        api.await(form::isFinishing);
        assertEquals(resultCode, shadowOf(form).getResultCode());
        // The form's result goes back to the picker by hand, and the final await lets the picker
        // act on it before the caller checks anything.
        shadowOf(names).receiveResult(edit.intent, resultCode, shadowOf(form).getResultIntent());
        api.await(() -> true);
    }

    private SelectNameActivity open(Intent intent) {
        SelectNameActivity names = Robolectric.buildActivity(SelectNameActivity.class, intent).setup().get();
        RecyclerView list = names.findViewById(R.id.rv_list);
        // The list counts as loaded only when the adapter has data.
        api.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > 0);
        return names;
    }
}
