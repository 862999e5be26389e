/*
 * Starts LaunchActivity under Robolectric with ApiRule and reads the next started intent through
 * started, which polls with api.await until one appears. The first test starts with no stored
 * version. The second stores "1.0.0" under first_start_app before launching, which sends the
 * screen down the other path.
 */
package com.elrevex.atourlife.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.elrevex.atourlife.ApiRule;
import com.elrevex.atourlife.utils.Constants;
import com.elrevex.atourlife.utils.PreferenceUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launch screen leads to the guide on a version's first start, else to the splash. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Rule
    public ApiRule api = new ApiRule();

    @Test
    public void firstStartOfAVersionShowsTheGuideAndKeepsTheCityMapping() {
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();

        Intent next = started(launch);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.isFinishing());
        // The launch records the version it started under; this is the value the second test
        // writes by hand to skip the guide.
        assertEquals("1.0.0", PreferenceUtils.getString("first_start_app", ""));
        String mapping = launch.getSharedPreferences(Constants.ADDRESSLISTKEY, Context.MODE_PRIVATE)
                .getString(Constants.ADDRESS, "");
        // The mapping is stored as JSON text; the whole mapping is the assertion message, so a
        // failure shows what was saved.
        assertTrue(mapping, mapping.contains("\"cityName\":\"杭州\""));
    }

    @Test
    public void laterStartGoesToTheSplashWithTheLinkItWasOpenedWith() {
        PreferenceUtils.edit().putString("first_start_app", "1.0.0").apply();
        Uri link = Uri.parse("atourlife://hotellist?param=eyJjaXR5Ijoi5LiK5rW3In0=");
        Activity launch = Robolectric.buildActivity(LaunchActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();

        Intent next = started(launch);
        assertEquals(OperationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getData());
    }

    private Intent started(Activity activity) {
        // A one-element array lets the lambda keep the intent it found, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        api.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
