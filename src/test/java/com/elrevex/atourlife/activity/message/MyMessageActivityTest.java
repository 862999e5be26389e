/*
 * Drives the member's message centre through its two categories, photo-sharing messages and
 * personal messages, using the seeded server state that ApiRule provides. The open helper logs in,
 * starts the centre and waits for both category rows. Each test then chains screens by hand,
 * building the next activity from the intent the previous one started. Assertions check both what
 * the screens show and what the server state records afterwards: unread counts, remaining posts
 * and remaining personal messages.
 */
package com.elrevex.atourlife.activity.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrevex.atourlife.ApiRule;
import com.elrevex.atourlife.R;
import com.elrevex.atourlife.RowTaps;
import com.elrevex.atourlife.adapter.FreeShootAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.FeedApi;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest {

    @Rule
    public ApiRule api = new ApiRule();

    /**
     * These three fields are set by open, so every test must call open before touching them.
     */
    private State.User me;
    private MyMessageActivity messages;
    private RecyclerView categories;

    private void open(String phone) {
        me = api.login(phone);
        messages = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        categories = messages.findViewById(R.id.rv_list);
        // Two rows, one per category, mark the end of the load; the tests rely on photo sharing at
        // row 0 and personal messages at row 1.
        api.await(() -> adapter(categories).getData().size() == 2);
        RowTaps.layout(messages);
    }

    @Test
    public void readingAPhotoSharingMessageOpensItsPost() {
        open("13800000001");
        View feedRow = RowTaps.row(categories, 0);
        assertEquals("随手拍消息", text(feedRow, R.id.free_shoot_name));
        // The badges show the seeded member's unread counts: 1 for photo sharing and 2 for
        // personal messages.
        assertEquals("1", text(feedRow, R.id.free_shoot_num));
        assertEquals("2", text(RowTaps.row(categories, 1), R.id.free_shoot_num));

        RowTaps.tap(categories, 0);
        FreeShootAllMessageActivity all = Robolectric.buildActivity(FreeShootAllMessageActivity.class,
                shadowOf(messages).getNextStartedActivity()).setup().get();
        RecyclerView list = all.findViewById(R.id.rv_list);
        api.await(() -> adapter(list).getData().size() == 1);
        RowTaps.layout(all);
        assertTrue(text(RowTaps.row(list, 0), R.id.tv_nickname_content).endsWith("旅行家阿杰回复了您的随手拍，快去看看吧日出好美！"));

        RowTaps.tap(list, 0);
        // The detail screen is started asynchronously after the tap, so the read state is checked
        // only once that intent appears.
        api.await(() -> shadowOf(all).peekNextStartedActivity() != null);
        assertEquals(0, api.server().state().unreadMessages(me, 2));
        Intent toPost = shadowOf(all).getNextStartedActivity();
        FreeShootDetailActivity detail = Robolectric.buildActivity(FreeShootDetailActivity.class, toPost).setup().get();
        FreeShootAdapter post = (FreeShootAdapter) ((RecyclerView) detail.findViewById(R.id.rv_list)).getAdapter();
        api.await(() -> post.getData().size() == 1);
        assertEquals("早起看了西湖日出，房间的窗景满分。", post.getData().get(0).getContent());

        // the post is the user's own: deleting it from here closes the screen
        RecyclerView postList = detail.findViewById(R.id.rv_list);
        RowTaps.layout(detail);
        RowTaps.tap(postList, 0, R.id.tv_delete);
        RowTaps.click(ShadowDialog.getLatestDialog().findViewById(R.id.button_left));
        api.await(detail::isFinishing);
        // Two posts remain in the server's feed area once this one is removed.
        assertEquals(2, api.server().state().area(FeedApi.Feeds.class).posts.size());
    }

    @Test
    public void aNewUserHasNoUnreadMessagesAndAnEmptyList() {
        // This phone has no seeded messages, so the badge is hidden and the list ends up empty.
        open("13900000009");
        assertEquals(View.INVISIBLE, RowTaps.row(categories, 0).findViewById(R.id.free_shoot_num).getVisibility());

        RowTaps.tap(categories, 0);
        FreeShootAllMessageActivity all = Robolectric.buildActivity(FreeShootAllMessageActivity.class,
                shadowOf(messages).getNextStartedActivity()).setup().get();
        // Layout runs inside the wait because the error view is in the window only after the empty
        // answer arrives, and findViewById returns null until then.
        api.await(() -> {
            RowTaps.layout(all);
            return all.findViewById(R.id.tv_error_msg) != null;
        });
        assertEquals("暂无随手拍消息", ((TextView) all.findViewById(R.id.tv_error_msg)).getText().toString());
    }

    @Test
    public void personalMessagesAreReadByListingAndDeletedByALongPress() {
        open("13800000001");
        RowTaps.tap(categories, 1);
        PersonalMessage personal = Robolectric.buildActivity(PersonalMessage.class,
                shadowOf(messages).getNextStartedActivity()).setup().get();
        RecyclerView list = personal.findViewById(R.id.rv_list);
        api.await(() -> adapter(list).getData().size() == 2);
        // Category 4 holds the personal messages; listing them marks all of them read.
        assertEquals(0, api.server().state().unreadMessages(me, 4));
        RowTaps.layout(personal);
        assertEquals("朵儿您在杭州西湖酒店的入住已完成，欢迎分享您的住店体验。", text(RowTaps.row(list, 0), R.id.tv_send_message_name));

        // A long press asks for confirmation, and the dialog's left button confirms the deletion.
        RowTaps.longPress(list, 0);
        RowTaps.click(ShadowDialog.getLatestDialog().findViewById(R.id.button_left));
        api.await(() -> adapter(list).getData().size() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // One personal message remains on the server out of the two that were listed.
        assertEquals(1, api.server().state().area(FeedApi.Feeds.class).personalMessages.size());
    }

    /**
     * Every list in these tests uses a BaseQuickAdapter; any other adapter makes this cast throw
     * ClassCastException.
     */
    private static BaseQuickAdapter<?, ?> adapter(RecyclerView list) {
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    /**
     * The id must name a TextView inside the given row, or the cast or the null lookup throws.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
