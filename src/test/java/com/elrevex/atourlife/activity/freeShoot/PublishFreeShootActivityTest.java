/*
 * Two scenarios for publishing a free-shoot post. The first goes from the feed to the publish
 * screen and waits for a hotel to be preselected. It replaces that hotel through the location
 * screen, adds gallery photos through a dialog sheet and sends with text and a mood. It then
 * checks the post stored on the server, and that the feed shows it first once the publish result
 * is handed back. The second sends again and again to walk through the text, hotel and mood checks
 * until the nickname dialog shows, and then checks that leaving with typed text asks first.
 * Results between screens are delivered by hand with receiveResult.
 */
package com.elrevex.atourlife.activity.freeShoot;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elrevex.atourlife.ApiRule;
import com.elrevex.atourlife.R;
import com.elrevex.atourlife.RowTaps;
import com.elrevex.atourlife.activity.dialog.NickNameDialog;
import com.elrevex.atourlife.adapter.FreeShootAdapter;
import com.elrevex.atourlife.activity.order.OrderCommentActivityTest;
import com.elrevex.atourlife.bean.CheckInChainBean;
import com.elrevex.atourlife.utils.GsonUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.FeedApi;

import static com.elrevex.atourlife.RowTouch.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublishFreeShootActivityTest {

    @Rule
    public ApiRule api = new ApiRule();

    @Test
    public void aPostWithHotelMoodAndPhotosGoesOnTopOfTheFeed() throws Exception {
        api.login("13800000001");
        FreeShootListActivity feed = Robolectric.buildActivity(FreeShootListActivity.class).setup().get();
        RowTaps.click(feed.findViewById(R.id.btn_publish_img));
        Intent toPublish = shadowOf(feed).getNextStartedActivity();
        PublishFreeShootActivity publish = Robolectric.buildActivity(PublishFreeShootActivity.class, toPublish).setup().get();
        TextView hotel = publish.findViewById(R.id.select_img_current_city_text);
        // The hotel and the tip text are filled in from a server answer, so the test waits for the
        // hotel name before it asserts the tip.
        api.await(() -> "上海虹桥智能酒店".equals(hotel.getText().toString()));
        assertEquals("朵儿已为您选好位置啦", ((TextView) publish.findViewById(R.id.tv_location_tip)).getText().toString());

        // another hotel, from the cities' list
        RowTaps.click(publish.findViewById(R.id.select_img_location_linear));
        Intent toLocation = shadowOf(publish).getNextStartedActivity();
        CurrentLocationActivity location = Robolectric.buildActivity(CurrentLocationActivity.class, toLocation).setup().get();
        RecyclerView cities = location.findViewById(R.id.rv_list);
        // The city list must hold all 6 items before rows are laid out and tapped.
        api.await(() -> cities.getAdapter().getItemCount() == 6);
        RowTaps.layout(location);
        // Row 0 is tapped first and the list is laid out again before row 1 is tapped, because the
        // first tap can change which rows exist; the second tap picks the hotel and finishes with
        // result code 109.
        RowTaps.row(cities, 0).performClick();
        RowTaps.layout(location);
        RowTaps.row(cities, 1).performClick();
        assertEquals(109, shadowOf(location).getResultCode());
        // Robolectric does not route results between activities, so the location screen's code and
        // intent are passed to the publish screen as if Android had delivered them.
        shadowOf(publish).receiveResult(toLocation, 109, shadowOf(location).getResultIntent());
        assertEquals("上海静安寺酒店", hotel.getText().toString());

        // a photo from the gallery
        RecyclerView photos = publish.findViewById(R.id.rv_image);
        RowTaps.layout(publish);
        // Tapping the first slot of the photo list opens a dialog whose list is found inside the
        // latest dialog's decor view.
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        ListView sheet = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // Item position 1 of the sheet is the choice that starts the gallery picker, whose intent
        // is read next.
        sheet.performItemClick(null, 1, 1);
        Intent toGallery = shadowOf(publish).getNextStartedActivity();
        // The gallery result reuses the two-picture intent built by OrderCommentActivityTest, so
        // both tests share one fixture.
        shadowOf(publish).receiveResult(toGallery, Activity.RESULT_OK, OrderCommentActivityTest.twoPictures());
        // After two pictures are returned, the photo adapter counts 3 items, while the stored post
        // below holds 2 images.
        assertEquals(3, photos.getAdapter().getItemCount());

        ((EditText) publish.findViewById(R.id.et_content)).setText("窗外就是静安寺");
        publish.findViewById(R.id.rbtn_like).performClick();
        publish.findViewById(R.id.all_title_right).performClick();
        // Sending uploads and posts asynchronously, so the test waits until the screen finishes
        // before it reads the toast and the result code.
        api.await(publish::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(110, shadowOf(publish).getResultCode());

        // The newest post is at index 0 of the server's feed list.
        FeedApi.Post post = api.server().state().area(FeedApi.Feeds.class).posts.get(0);
        assertEquals("窗外就是静安寺", post.content);
        // chainId 101 is the hotel picked on the location screen, not the preselected one.
        assertEquals(101, post.chainId);
        // Tapping rbtn_like is expected to be stored as goodOrBad 0.
        assertEquals(0, post.goodOrBad);
        assertEquals(2, post.images.size());
        assertTrue(post.images.get(0).path.startsWith("img/QN/feedInfo/"));

        // The feed only shows the new post once the publish result, code 110, is passed to it; the
        // post then comes first in the adapter, with both images.
        shadowOf(feed).receiveResult(toPublish, 110, shadowOf(publish).getResultIntent());
        FreeShootAdapter adapter = (FreeShootAdapter) ((RecyclerView) feed.findViewById(R.id.rv_list)).getAdapter();
        assertEquals("窗外就是静安寺", adapter.getData().get(0).getContent());
        assertEquals(2, adapter.getData().get(0).getImageList().size());
    }

    @Test
    public void publishingAsksForTextHotelMoodAndNickname() {
        api.login("13900000009");
        PublishFreeShootActivity publish = Robolectric.buildActivity(PublishFreeShootActivity.class).setup().get();
        // The screen asks the server for the user's hotel when it starts; the test waits for that
        // request in the server log, and the always-true wait then lets the work posted after the
        // answer run before send is tapped.
        api.await(() -> api.server().state().log.contains("chain/checkInChainByUser"));
        api.await(() -> true);
        View send = publish.findViewById(R.id.all_title_right);

        send.performClick();
        // Each tap of send stops at the first missing input, so the toasts come in a fixed order:
        // text, then hotel, then mood.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.et_content)).setText("第一次来");
        send.performClick();
        assertEquals("请您选择一下位置吧~", ShadowToast.getTextOfLatestToast());
        // Instead of building the location screen, the test hands back a hotel bean built from
        // JSON, under the bean's simple class name and with result code 109, the same code the
        // location screen returned in the first test.
        CheckInChainBean hotel = GsonUtils.fromJson("{\"chainId\":103,\"name\":\"北京国贸酒店\"}", CheckInChainBean.class);
        RowTaps.click(publish.findViewById(R.id.select_img_location_linear));
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivity(), 109,
                new Intent().putExtra(CheckInChainBean.class.getSimpleName(), hotel));
        send.performClick();
        assertEquals("为您的随手拍加个心情状态吧~", ShadowToast.getTextOfLatestToast());
        publish.findViewById(R.id.rbtn_shits).performClick();
        send.performClick();
        // The always-true wait runs the work posted after the final send, so the dialog can be
        // looked up by its tag.
        api.await(() -> true);
        // With this user, the final send ends at a NickNameDialog tagged with the activity's
        // simple name, and the server holds 3 posts.
        assertTrue(publish.getSupportFragmentManager().findFragmentByTag("PublishFreeShootActivity") instanceof NickNameDialog);
        assertEquals(3, api.server().state().area(FeedApi.Feeds.class).posts.size());

        // leaving with the text typed asks first
        publish.findViewById(R.id.base_navigation).performClick();
        // Back navigation with text typed shows a confirmation dialog whose message comes from a
        // string resource rather than a literal.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.are_you_sure_to_free_shoot_exit),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
    }

}
