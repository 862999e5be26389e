/*
 * Exercises the stay-review screen as the order detail opens it. One test runs the full path:
 * loading comment info and quick tags, setting ratings, a tag, the recommendation score, text and
 * gallery photos, then checking the saved review and the A+ services screen that follows. The open
 * helper waits for both comment-info requests to appear in the server's request log before any
 * input, because the hint and tags come from those answers. The other tests cover the order of
 * checks on submit (score first, then nickname, then a confirmation for empty text) and the
 * refusal of a stay that already has a review.
 */
package com.elrevex.atourlife.activity.order;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elrevex.atourlife.ApiRule;
import com.elrevex.atourlife.R;
import com.elrevex.atourlife.RowTaps;
import com.elrevex.atourlife.RowTouch;
import com.elrevex.atourlife.activity.AplusCommentActivity;
import com.elrevex.atourlife.activity.CommentSuccessActivity;
import com.elrevex.atourlife.activity.dialog.NickNameDialog;
import com.elrevex.atourlife.activity.hotel.Views;
import com.elrevex.atourlife.helper.LoginHelper;
import com.elrevex.atourlife.utils.PreferenceUtils;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;

import javax.imageio.ImageIO;

import server.FeedApi;
import server.OrderApi;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderCommentActivityTest {

    @Rule
    public ApiRule api = new ApiRule();

    /**
     * Reads the seeded member straight from server state, so a test can change it before opening
     * the screen and read its results afterwards.
     */
    private State.User user() {
        return api.server().state().usersByPhone.get("13800000001");
    }

    /** The comment screen as the order detail opens it, once it has loaded the stay's comment info. */
    private OrderCommentActivity open(int chainId, int folioId) {
        api.login("13800000001");
        // orderId carries the folio id and hotelId the chain id, the same keys the order detail
        // puts on the intent when it starts this screen.
        Intent intent = new Intent().putExtra("orderId", folioId).putExtra("hotelId", chainId);
        OrderCommentActivity comment = Robolectric.buildActivity(OrderCommentActivity.class, intent).setup().get();
        api.await(() -> api.server().state().log.contains("judgement/getJudgementCommentInfo")
                && api.server().state().log.contains("judgement/getQuickTags"));
        // An extra pass after both requests are logged lets their answers reach the views.
        api.await(() -> true);
        return comment;
    }

    private static void rate(OrderCommentActivity comment, float stars) {
        // Sets all four category bars to the same value, so the overall score shown equals that
        // value.
        for (int id : new int[]{R.id.comment_facilities_rating_bar, R.id.comment_health_rating_bar,
                R.id.comment_server_rating_bar, R.id.comment_net_rating_bar}) {
            ((RatingBar) comment.findViewById(id)).setRating(stars);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aRatedStayWithTagAndPhotosBecomesAReviewAndLeadsToTheAplusComment() throws Exception {
        OrderCommentActivity comment = open(101, 20006);
        // the hint comes with the comment info's answer
        api.await(() -> "说说您此刻的想法吧～".equals(((EditText) comment.findViewById(R.id.comment_think_say_edit)).getHint().toString()));
        // Once loaded, the quick tags are cached in preferences under the key quickTags.
        assertFalse(PreferenceUtils.getString("quickTags", "").isEmpty());
        rate(comment, 5);
        assertEquals("5.0", text(comment, R.id.tv_rating));
        assertEquals("强烈推荐", text(comment, R.id.tv_recommend_rating));
        TagFlowLayout tags = comment.findViewById(R.id.comment_flow_layout);
        Views.tap(tags, "安静好睡");
        ((android.widget.SeekBar) RowTouch.findAll(comment.getWindow().getDecorView(), com.warkiz.widget.IndicatorSeekBar.class).get(0)).setProgress(8);
        assertEquals("推荐", text(comment, R.id.tv_recommend));
        ((EditText) comment.findViewById(R.id.comment_think_say_edit)).setText("双床房很安静");

        // a photo from the gallery
        RecyclerView photos = comment.findViewById(R.id.rv_image);
        RowTaps.layout(comment);
        // The grid's first cell opens a sheet whose item at position 1 starts the gallery; after
        // two pictures the grid holds three cells, the two photos plus that cell.
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        ListView sheet = RowTouch.findAll(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).get(0);
        sheet.performItemClick(null, 1, 1);
        Intent toGallery = shadowOf(comment).getNextStartedActivity();
        // The gallery result is fed back directly, as if the member had picked the two files
        // carried in its ClipData.
        shadowOf(comment).receiveResult(toGallery, Activity.RESULT_OK, twoPictures());
        assertEquals(3, photos.getAdapter().getItemCount());

        comment.findViewById(R.id.all_title_right).performClick();
        api.await(comment::isFinishing);
        // The screen finishes with result code 131 after a successful submit.
        assertEquals(131, shadowOf(comment).getResultCode());
        OrderApi.Order order = OrderApi.orders(api.server().state()).order(user(), 101, 20006);
        assertEquals(OrderApi.REVIEWED, order.state);
        // Only the one tapped tag is stored on the order.
        assertEquals(Collections.singletonList(502), order.commentTags);
        assertEquals(8, order.recommendScore);
        FeedApi.Review review = api.server().state().area(FeedApi.Feeds.class).reviews(user()).get(0);
        assertEquals("双床房很安静", review.content);
        assertEquals(5.0f, review.score, 0);
        assertEquals(2, review.images.size());
        // Saved images point at the server's upload path, not at the local files that were picked.
        assertTrue(review.images.get(0).path.startsWith("img/QN/judgementInfo/"));

        // the stay had A+ services: the member rates them next
        Intent toAplus = shadowOf(comment).getNextStartedActivity();
        assertEquals(AplusCommentActivity.class.getName(), toAplus.getComponent().getClassName());
        AplusCommentActivity aplus = Robolectric.buildActivity(AplusCommentActivity.class, toAplus).setup().get();
        RecyclerView services = aplus.findViewById(R.id.rv_aplus_instruction);
        RowTaps.layout(aplus);
        assertEquals(2, services.getAdapter().getItemCount());
        // Marking the first service up and submitting records a mark of 1 for service 1 under the
        // order's judgementInfoId.
        RowTouch.row(services, 0).findViewById(R.id.tv_instruction_up).performClick();
        aplus.findViewById(R.id.bt_aplus_submit).performClick();
        api.await(aplus::isFinishing);
        assertEquals(CommentSuccessActivity.class.getName(), shadowOf(aplus).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Collections.singletonMap(1, 1), OrderApi.orders(api.server().state()).aplusMarks.get(order.judgementInfoId));
    }

    @Test
    public void scoresAndANicknameAreAskedForAndAnEmptyCommentIsConfirmedFirst() {
        // Without A+ membership the success screen opens directly, and a blank nickname makes the
        // submit ask for one.
        user().aplusUser = false;
        user().nickName = "";
        OrderCommentActivity comment = open(102, 20007);
        comment.findViewById(R.id.all_title_right).performClick();
        assertEquals("请给我们打个分吧", ShadowToast.getTextOfLatestToast());

        rate(comment, 3);
        comment.findViewById(R.id.all_title_right).performClick();
        api.await(() -> true);
        // The nickname dialog is added under the tag PublishFreeShootActivity.
        assertTrue(comment.getSupportFragmentManager().findFragmentByTag("PublishFreeShootActivity") instanceof NickNameDialog);

        // Setting the nickname on the local login info is enough for the next submit to pass this
        // check.
        LoginHelper.getUserInfo().setNickName("朵友小亚");
        comment.findViewById(R.id.all_title_right).performClick();
        // With no text typed, the screen asks for confirmation instead of submitting.
        assertEquals(comment.getString(R.string.commit_aplus_comment_empty),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        RowTouch.tapText(ShadowDialog.getLatestDialog(), "确定");
        api.await(comment::isFinishing);
        assertEquals(131, shadowOf(comment).getResultCode());
        assertEquals(CommentSuccessActivity.class.getName(), shadowOf(comment).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3.0f, api.server().state().area(FeedApi.Feeds.class).reviews(user()).get(0).score, 0);
    }

    @Test
    public void aStayAlreadyReviewedIsRefused() {
        // This stay already has a review in the seed; the refusal keeps the screen open and the
        // member's review count at two.
        OrderCommentActivity comment = open(105, 20003);
        rate(comment, 4);
        ((EditText) comment.findViewById(R.id.comment_think_say_edit)).setText("再评一次");
        comment.findViewById(R.id.all_title_right).performClick();
        api.await(() -> "该订单已点评".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(comment.isFinishing());
        assertEquals(2, api.server().state().area(FeedApi.Feeds.class).reviews(user()).size());
    }

    /** Two pictures picked in the gallery (the photo post's test picks them too). */
    public static Intent twoPictures() throws Exception {
        // The second picture is added as another item, so the result carries two URIs.
        ClipData picked = ClipData.newRawUri("", Uri.fromFile(picture("room.png")));
        picked.addItem(new ClipData.Item(Uri.fromFile(picture("bath.png"))));
        Intent intent = new Intent();
        intent.setClipData(picked);
        return intent;
    }

    private static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // A blank 640x480 RGB image is written as PNG, so the file decodes as a real picture.
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }
}
