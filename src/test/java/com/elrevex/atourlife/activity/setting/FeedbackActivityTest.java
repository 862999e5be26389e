/*
 * Exercises the feedback screen reached from settings. Each test logs a user in, opens settings,
 * clicks the feedback row, and builds the feedback activity from the intent settings started. A
 * valid submission is trimmed, sent, and recorded by the test server as one entry prefixed with
 * the user's phone. The other test checks the local rules: blank input is refused, and a counter
 * caps the text at 100 characters.
 */
package com.elrevex.atourlife.activity.setting;

import android.widget.EditText;
import android.widget.TextView;

import com.elrevex.atourlife.ApiRule;
import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.personalCenter.SettingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import server.ProfileApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Rule
    public ApiRule api = new ApiRule();

    /** From the settings, a logged-in user taps the feedback row. */
    private FeedbackActivity open() {
        api.login("13800000001");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.response_suggestion).performClick();
        return Robolectric.buildActivity(FeedbackActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    @Test
    public void feedbackIsSent() {
        FeedbackActivity feedback = open();
        ((EditText) feedback.findViewById(R.id.et_write_spit_slot)).setText("  早餐可以再早一点  ");
        feedback.findViewById(R.id.all_title_right).performClick();

        api.await(feedback::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("13800000001: 早餐可以再早一点"),
                api.server().state().area(ProfileApi.Profile.class).feedback);
    }

    @Test
    public void emptyOrTooLongFeedbackIsCaught() {
        FeedbackActivity feedback = open();
        EditText input = feedback.findViewById(R.id.et_write_spit_slot);
        // Whitespace-only input counts as empty and is refused at once.
        input.setText("   ");
        feedback.findViewById(R.id.all_title_right).performClick();
        assertEquals("反馈建议不能为空哦", ShadowToast.getTextOfLatestToast());

        input.setText(String.join("", Collections.nCopies(100, "好")));
        // The counter shows the current length over the limit of 100.
        assertEquals("100/100", ((TextView) feedback.findViewById(R.id.input_text)).getText().toString());
        input.setSelection(100);
        // A 101st character typed at the end is rejected with a toast. The text stays at 100
        // characters and still ends with 好, so the inserted 多 was dropped.
        input.getText().insert(100, "多"); // typed at the cursor
        assertEquals("你输入的字数已经超过了限制！", ShadowToast.getTextOfLatestToast());
        assertEquals(100, input.getText().length());
        assertTrue(input.getText().toString().endsWith("好"));
    }
}
