/*
 * Robolectric tests of the free-shoot post list, run against the feed area of the ApiRule server
 * state. open() builds the screen, waits for the three seeded posts and lays out the rows through
 * RowTaps, so taps on a row's children reach the adapter's handlers; feeds() reads the server's
 * posts back. Tests cover liking and unliking, commenting through a popup, a like sent while the
 * server is down, and deleting one's own post through a confirmation dialog. They also cover the
 * checks in front of these actions: log-in, a nickname, and non-empty comment text.
 */
package com.elrevex.atourlife.activity.freeShoot;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrevex.atourlife.ApiRule;
import com.elrevex.atourlife.R;
import com.elrevex.atourlife.RowTaps;
import com.elrevex.atourlife.activity.UserLoginActivity;
import com.elrevex.atourlife.activity.dialog.NickNameDialog;
import com.elrevex.atourlife.adapter.FreeShootAdapter;
import com.elrevex.atourlife.bean.freeshoot.FreeShootListBean;
import com.elrevex.atourlife.helper.LoginHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.FeedApi;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FreeShootListActivityTest {

    @Rule
    public ApiRule api = new ApiRule();

    private FreeShootListActivity activity;
    private RecyclerView list;
    private FreeShootAdapter adapter;

    private void open() {
        activity = Robolectric.buildActivity(FreeShootListActivity.class).setup().get();
        list = activity.findViewById(R.id.rv_list);
        adapter = (FreeShootAdapter) list.getAdapter();
        // The list loads asynchronously; once the adapter holds three posts the first page has
        // arrived, and only then can the rows be laid out.
        api.await(() -> adapter.getData().size() == 3);
        RowTaps.layout(activity);
    }

    private FeedApi.Feeds feeds() {
        return api.server().state().area(FeedApi.Feeds.class);
    }

    @Test
    public void likingCountsAndCommentingOnAPostTellsItsAuthor() {
        State.User me = api.login("13800000001");
        open();
        State.User author = api.server().state().usersByPhone.get("13800000003");
        // The header row appears once the unread-count reply arrives, and for this user it reads
        // one new message.
        api.await(() -> adapter.getHeaderLayoutCount() == 1);
        assertEquals("1条新消息", ((TextView) activity.findViewById(R.id.tv_message)).getText().toString());

        FreeShootListBean post = adapter.getData().get(0);
        // Each tap toggles the like. The first gives good 1 and count 1, the second gives 0 and 0
        // with the server's like set empty, and the third likes again so the post is liked when
        // the comment is made.
        RowTaps.tap(list, 0, R.id.free_shoot_hotel_like_count);
        api.await(() -> post.getGood() == 1);
        assertEquals(1, post.getGoodCount());
        assertTrue(feeds().post(post.getFeedId()).likes.contains(me.uid));
        RowTaps.tap(list, 0, R.id.free_shoot_hotel_like_count);
        api.await(() -> post.getGood() == 0);
        assertEquals(0, post.getGoodCount());
        assertTrue(feeds().post(post.getFeedId()).likes.isEmpty());
        RowTaps.tap(list, 0, R.id.free_shoot_hotel_like_count);
        api.await(() -> post.getGood() == 1);

        RowTaps.tap(list, 0, R.id.free_shoot_reply);
        // The reply tap opens a popup holding the comment field and send button, so the latest
        // popup is the comment box.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.free_shoot_input_edit_text)).setText("下次也去住");
        popup.getContentView().findViewById(R.id.free_shoot_send_button).performClick();
        api.await(() -> post.getCommentList() != null && post.getCommentList().size() == 1);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("下次也去住", feeds().post(post.getFeedId()).comments.get(0).comment);
        // the author has a message for the comment, none for the likes
        assertEquals(1, api.server().state().unreadMessages(author, 2));
    }

    @Test
    public void likingWhileTheNetworkIsDownLeavesThePostAsItWas() {
        api.login("13800000001");
        open();
        FreeShootListBean post = adapter.getData().get(0);
        api.server().stop();
        RowTaps.tap(list, 0, R.id.free_shoot_hotel_like_count);
        // the refused connection fails at once: a second is time enough for its answer
        long answered = System.currentTimeMillis() + 1000;
        api.await(() -> System.currentTimeMillis() > answered);
        // The refused like leaves the bean at zero, both for the flag and for the count.
        assertEquals(0, post.getGood());
        assertEquals(0, post.getGoodCount());
    }

    @Test
    public void deletingOnesOwnPostRemovesItsRow() {
        api.login("13800000001");
        open();
        // only the second post is the user's own
        assertEquals(View.GONE, RowTaps.row(list, 0).findViewById(R.id.tv_delete).getVisibility());
        assertEquals(View.VISIBLE, RowTaps.row(list, 1).findViewById(R.id.tv_delete).getVisibility());

        RowTaps.tap(list, 1, R.id.tv_delete);
        // The delete tap opens a confirmation dialog whose left button confirms the deletion.
        RowTaps.click(ShadowDialog.getLatestDialog().findViewById(R.id.button_left));
        api.await(() -> adapter.getData().size() == 2);
        assertEquals(2, feeds().posts.size());
        // The removed post is the one with feedId 2, matching the second row.
        assertTrue(feeds().posts.stream().noneMatch(p -> p.feedId == 2));
    }

    @Test
    public void actionsNeedTheLogInAndRepliesANicknameAndText() {
        LoginHelper.logout();
        open();
        RowTaps.tap(list, 0, R.id.free_shoot_hotel_like_count);
        // While signed out, a like tap starts the log-in screen and sends nothing, so post 3, the
        // first row, gains no like.
        assertEquals(UserLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(feeds().post(3).likes.isEmpty());

        api.login("13900000009");
        // For this account, the reply tap shows a NickNameDialog, which the screen adds under the
        // tag "PublishFreeShootActivity".
        RowTaps.tap(list, 0, R.id.free_shoot_reply);
        api.await(() -> activity.getSupportFragmentManager().findFragmentByTag("PublishFreeShootActivity") instanceof NickNameDialog);

        api.login("13800000001");
        RowTaps.tap(list, 0, R.id.free_shoot_reply);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Sending with an empty field is refused by a toast, and no comment reaches the server.
        popup.getContentView().findViewById(R.id.free_shoot_send_button).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertTrue(feeds().post(3).comments.isEmpty());
    }
}
