/*
 * Robolectric test for MyCommentActivity: its two fragments list the user's posts and the user's
 * hotel reviews. After both lists load, the test reads review rows, including the placeholder text
 * for a review without content, and taps a review photo to check that the image browser starts
 * with that photo list.
 */
package com.elrevex.atourlife.activity.personalCenter.comment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrevex.atourlife.ApiRule;
import com.elrevex.atourlife.R;
import com.elrevex.atourlife.RowTaps;
import com.elrevex.atourlife.activity.freeShoot.BigImageBrowseActivity;
import com.elrevex.atourlife.activity.freeShoot.FreeShootFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCommentActivityTest {

    @Rule
    public ApiRule api = new ApiRule();

    @Test
    public void theTabsShowMyPostsAndMyHotelReviews() {
        api.login("13800000001");
        MyCommentActivity activity = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        RecyclerView posts = list(activity, FreeShootFragment.class);
        RecyclerView reviews = list(activity, HotelCommentFragment.class);
        // Waits until the data is in both adapters: 1 post and 2 reviews for this user.
        api.await(() -> adapter(posts).getData().size() == 1 && adapter(reviews).getData().size() == 2);
        RowTaps.layout(activity);
        // Measures the reviews list at an exact 1080×1920 and lays it out directly, so its rows
        // exist and RowTaps.row can find them.
        reviews.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        reviews.layout(0, 0, 1080, 1920);

        View newest = RowTaps.row(reviews, 0);
        assertEquals("杭州西湖酒店", text(newest, R.id.my_comment_name));
        assertEquals("早餐丰富，前台很热情，离西湖走路五分钟。", text(newest, R.id.my_comment_publish_content));
        // A review with no content shows the placeholder text instead of an empty line.
        assertEquals("该用户没有填写点评内容", text(RowTaps.row(reviews, 1), R.id.my_comment_publish_content));

        // Each review row holds its own RecyclerView of photos; its first photo is tapped.
        RecyclerView photos = newest.findViewById(R.id.my_comment_scroll_gridview);
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent toImages = shadowOf(activity).getNextStartedActivity();
        assertEquals(BigImageBrowseActivity.class.getName(), toImages.getComponent().getClassName());
        // The image browser receives one image, the one photo of this review.
        assertEquals(1, toImages.getParcelableArrayListExtra("ImageList").size());
    }

    /**
     * Finds a list by its fragment's class rather than its position; throws an AssertionError
     * naming the class if no such fragment is attached.
     */
    private static RecyclerView list(MyCommentActivity activity, Class<?> fragment) {
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) {
                return f.getView().findViewById(R.id.rv_list);
            }
        }
        throw new AssertionError(fragment.getSimpleName() + " not shown");
    }

    /**
     * The cast assumes the list uses a BaseQuickAdapter, whose getData() gives the loaded items.
     */
    private static BaseQuickAdapter<?, ?> adapter(RecyclerView list) {
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
