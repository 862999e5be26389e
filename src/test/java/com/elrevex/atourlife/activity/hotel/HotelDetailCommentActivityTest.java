/*
 * Robolectric tests of HotelDetailCommentActivity, which open the reviews the way a user does.
 * fromDetail opens the hotel detail, taps its grade row and builds the reviews screen from the
 * recorded intent, keeping its controller in screen. Each poll lays the list out 30000 pixels
 * tall, so the rows of every loaded page are bound. Reviews are counted by their nickname view, so
 * tag and footer rows are left out of the count.
 */
package com.elrevex.atourlife.activity.hotel;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elrevex.atourlife.ApiRule;
import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.freeShoot.BigImageBrowseActivity;
import com.elrevex.atourlife.bean.dbeen.FreeShootImageList;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.util.List;

import static com.elrevex.atourlife.activity.hotel.Views.layout;
import static com.elrevex.atourlife.activity.hotel.Views.tap;
import static com.elrevex.atourlife.activity.hotel.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HotelDetailCommentActivityTest {

    @Rule
    public ApiRule api = new ApiRule();

    /**
     * The controller is kept so that leave can pause, stop and destroy the same instance.
     */
    private ActivityController<HotelDetailCommentActivity> screen;

    /** Closes the screen as the user leaves it: the tag filter it keeps for all its instances is reset then. */
    @After
    public void leave() {
        api.await(() -> true);
        // Null when a test never opened the reviews screen, as in
        // aHotelWithoutReviewsDoesNotOpenThem.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void theGradeRowOpensTheReviewsWhichPageToTheEnd() {
        HotelDetailCommentActivity activity = fromDetail(101);
        // The title carries the review count text shown on the detail screen.
        assertEquals("12条评价", activity.getTitle().toString());
        RecyclerView list = activity.findViewById(R.id.comment_list);
        // The list is laid out again on each poll, until the end text shows after the last page
        // has loaded.
        api.await(() -> texts(layout(list, 1080, 30000)).contains("没有更多点评"));
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.contains("全部(12)") && shown.contains("房间干净(4)") && shown.contains("隔音较差(1)"));
        // Twelve review rows, which matches the count on the all-reviews tag.
        assertEquals(12, reviewRows(list));
        // Checks that the first review is listed above the last.
        assertTrue(shown.indexOf("旅行的猫") < shown.indexOf("慢慢走"));
    }

    @Test
    public void aTagAfterPagingShowsOnlyItsReviews() {
        HotelDetailCommentActivity activity = fromDetail(101);
        RecyclerView list = activity.findViewById(R.id.comment_list);
        api.await(() -> reviewRows(layout(list, 1080, 30000)) == 12);

        // The tag is tapped only after paging has finished; the filtered list must then replace
        // every loaded page.
        tap(list, "房间干净(4)");
        api.await(() -> reviewRows(layout(list, 1080, 30000)) == 4);
        assertTrue(texts(list).containsAll(java.util.Arrays.asList("旅行的猫", "小橙子", "nana", "慢慢走")));
    }

    @Test
    public void aReviewPhotoOpensTheBrowserWithItsPhotos() {
        HotelDetailCommentActivity activity = fromDetail(105);
        RecyclerView list = activity.findViewById(R.id.comment_list);
        api.await(() -> reviewRows(layout(list, 1080, 30000)) == 1);
        // one page of reviews: the empty panel stays hidden
        assertFalse(activity.findViewById(R.id.hotel_detail_comment_empty).isShown());
        // Child 0 is not a review row here; the first review is child 1.
        RecyclerView photos = list.getChildAt(1).findViewById(R.id.my_free_shoot_no_scroll_gridview);
        photos.getChildAt(1).performClick();

        Intent browse = shadowOf(activity).getNextStartedActivity();
        assertEquals(BigImageBrowseActivity.class.getName(), browse.getComponent().getClassName());
        // The browser opens at the index of the tapped photo.
        assertEquals(1, browse.getIntExtra("position", -1));
        assertEquals(3, ((List<?>) browse.getSerializableExtra("ImageList")).size());
        FreeShootImageList photo = (FreeShootImageList) ((List<?>) browse.getSerializableExtra("ImageList")).get(1);
        // Width and height are joined into one string so a single assertion checks both.
        assertEquals("64x48", photo.getWidth() + "x" + photo.getHeight());
    }

    @Test
    public void aReviewKeepsItsWordsBeforeAndBetweenItsTags() {
        HotelDetailCommentActivity activity = fromDetail(105);
        RecyclerView list = activity.findViewById(R.id.comment_list);
        api.await(() -> reviewRows(layout(list, 1080, 30000)) == 1);
        // Words and tags come back joined by '#', in the order the review holds them.
        assertEquals("推开窗就是湖景#湖景房#早餐也不错#安静#推荐", ((android.widget.TextView) list.getChildAt(1)
                .findViewById(R.id.adapter_my_free_shoot_publish_content)).getText().toString());
    }

    @Test
    public void aHotelWithoutReviewsDoesNotOpenThem() {
        // Opened without stay dates in the intent.
        HotelDetailActivity detail = Robolectric.buildActivity(HotelDetailActivity.class, new Intent().putExtra("chainId", 104)).setup().get();
        api.await(() -> detail.findViewById(R.id.hotel_gradle_count) != null);
        assertEquals("0条评价", ((android.widget.TextView) detail.findViewById(R.id.hotel_gradle_count)).getText().toString());
        detail.findViewById(R.id.hotel_grade_layout).performClick();
        // Null means the grade row started nothing.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** Opens the hotel's detail, taps its grade row and starts the reviews screen it asks for. */
    private HotelDetailCommentActivity fromDetail(int chainId) {
        Intent start = new Intent().putExtra("chainId", chainId)
                .putExtra("start_time", LocalDate.now().toString()).putExtra("end_time", LocalDate.now().plusDays(1).toString());
        HotelDetailActivity detail = Robolectric.buildActivity(HotelDetailActivity.class, start).setup().get();
        api.await(() -> detail.findViewById(R.id.hotel_gradle_count) != null);
        detail.findViewById(R.id.hotel_grade_layout).performClick();
        Intent reviews = shadowOf(detail).getNextStartedActivity();
        assertEquals(HotelDetailCommentActivity.class.getName(), reviews.getComponent().getClassName());
        // Drains the detail screen's posted work before the second activity is built.
        api.await(() -> true);
        screen = Robolectric.buildActivity(HotelDetailCommentActivity.class, reviews).setup();
        return screen.get();
    }

    private static int reviewRows(RecyclerView list) {
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only review rows have a nickname view.
            View nick = list.getChildAt(i).findViewById(R.id.adapter_my_free_shoot_nick_name);
            rows += nick != null ? 1 : 0;
        }
        return rows;
    }
}
