/*
 * A logged-in user opens the feed list and takes its title-bar right button to their own posts.
 * The test checks that exactly one post loads, with the expected text, then taps that post's first
 * photo and checks that the image browser opens with the title "1/1". Robolectric never starts
 * screens on its own, so each next screen is built from the intent the previous screen recorded.
 */
package com.elrevex.atourlife.activity.freeShoot;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elrevex.atourlife.ApiRule;
import com.elrevex.atourlife.R;
import com.elrevex.atourlife.RowTaps;
import com.elrevex.atourlife.activity.ImageBrowseActivity;
import com.elrevex.atourlife.adapter.FreeShootAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFreeShootActivityTest {

    @Rule
    public ApiRule api = new ApiRule();

    @Test
    public void theFeedsMenuShowsOnlyMyPostsAndTheirPhotos() {
        api.login("13800000001");
        FreeShootListActivity feed = Robolectric.buildActivity(FreeShootListActivity.class).setup().get();
        // The click only records an intent; reading it with getNextStartedActivity and building
        // MyFreeShootActivity from it gives the next screen the same extras the app sent.
        feed.findViewById(R.id.all_title_right).performClick();
        Intent toMine = shadowOf(feed).getNextStartedActivity();
        MyFreeShootActivity mine = Robolectric.buildActivity(MyFreeShootActivity.class, toMine).setup().get();
        RecyclerView list = mine.findViewById(R.id.rv_list);
        FreeShootAdapter adapter = (FreeShootAdapter) list.getAdapter();
        // Posts load asynchronously, so the test waits for the adapter to hold exactly one item
        // before it reads any row; reading earlier finds no row 0.
        api.await(() -> adapter.getData().size() == 1);
        // A RecyclerView creates its row views during layout, so the screen is laid out before row
        // 0 is looked up.
        RowTaps.layout(mine);
        assertEquals("早起看了西湖日出，房间的窗景满分。",
                ((TextView) RowTaps.row(list, 0).findViewById(R.id.adapter_free_shoot_publish_content)).getText().toString());

        // The photo view of the row starts a new activity, and the browser is then built from that
        // recorded intent.
        RowTaps.row(list, 0).findViewById(R.id.sdv_one).performClick();
        Intent toImages = shadowOf(mine).getNextStartedActivity();
        ImageBrowseActivity images = Robolectric.buildActivity(ImageBrowseActivity.class, toImages).setup().get();
        assertEquals("1/1", images.getTitleView().getText().toString());
    }
}
