/*
 * Checks the photo-sharing feed's unread-message header from end to end against the server state
 * held by ApiRule. A logged-in member opens the feed and follows its message banner to the
 * new-message screen. The test then confirms that listing the messages marks them read on the
 * server and removes the feed's header. Last, it taps the one listed message and checks that the
 * started intent targets the post detail, with category 2 stored under the all-messages screen's
 * simple class name.
 */
package com.elrevex.atourlife.activity.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.elrevex.atourlife.ApiRule;
import com.elrevex.atourlife.R;
import com.elrevex.atourlife.RowTaps;
import com.elrevex.atourlife.activity.freeShoot.FreeShootListActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FreeShootNewMessageActivityTest {

    @Rule
    public ApiRule api = new ApiRule();

    @Test
    public void theFeedsHeaderListsTheNewMessagesAndGoesAwayOnceTheyAreRead() {
        State.User me = api.login("13800000001");
        FreeShootListActivity feed = Robolectric.buildActivity(FreeShootListActivity.class).setup().get();
        BaseQuickAdapter<?, ?> feedAdapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) feed.findViewById(R.id.rv_list)).getAdapter();
        // Waiting for exactly one header makes sure the message banner exists before it is
        // clicked.
        api.await(() -> feedAdapter.getHeaderLayoutCount() == 1);
        feed.findViewById(R.id.tv_message).performClick();
        Intent toNew = shadowOf(feed).getNextStartedActivity();

        FreeShootNewMessageActivity news = Robolectric.buildActivity(FreeShootNewMessageActivity.class, toNew).setup().get();
        RecyclerView list = news.findViewById(R.id.rv_list);
        api.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        // Category 2 is the one this screen lists; its unread count is already zero once the list
        // has loaded, before any row is opened.
        assertEquals(0, api.server().state().unreadMessages(me, 2));
        // The feed activity built above is still alive and drops its header in reaction to that
        // read state.
        api.await(() -> feedAdapter.getHeaderLayoutCount() == 0);

        // The window is laid out first so the list has real rows to tap.
        RowTaps.layout(news);
        RowTaps.tap(list, 0);
        Intent toPost = shadowOf(news).getNextStartedActivity();
        assertEquals(FreeShootDetailActivity.class.getName(), toPost.getComponent().getClassName());
        assertEquals(2, toPost.getIntExtra(FreeShootAllMessageActivity.class.getSimpleName(), 0));
    }
}
