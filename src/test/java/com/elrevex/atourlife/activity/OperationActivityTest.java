/*
 * Builds the splash screen, optionally with a VIEW intent carrying a link, and answers its
 * phone-state permission request by hand. The countdown is driven with tick, which advances the
 * main looper by one second. nextScreen reads the started activity while skipping the permission
 * prompt's intent. The second test flips the shadow package manager's rationale flag to tell a
 * plain denial apart from a final one, and checks that only the plain one still leads on to
 * MainActivity.
 */
package com.elrevex.atourlife.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.elrevex.atourlife.ApiRule;
import com.elrevex.atourlife.R;
import com.elrevex.atourlife.utils.Constants;
import com.elrevex.atourlife.utils.PreferenceUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash shows the stand-in's ad, reports the device, counts down and opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class OperationActivityTest {

    @Rule
    public ApiRule api = new ApiRule();

    /**
     * The link is only compared whole, on the next intent's data and on MainActivity.mUri.
     */
    private static final Uri LINK = Uri.parse("atourlife://hotellist?param=eyJjaXR5Ijoi5LiK5rW3In0=");

    @Test
    public void splashShowsTheAdCountsDownAndOpensMainWithTheLink() {
        Activity splash = Robolectric.buildActivity(OperationActivity.class, new Intent(Intent.ACTION_VIEW, LINK)).setup().get();
        TextView skip = splash.findViewById(R.id.operation_count_down);
        ShadowActivity.PermissionsRequest request = awaitPermissionRequest(splash);
        // The ad data is stored in preferences before the permission is even answered.
        assertTrue(PreferenceUtils.getString(Constants.START_IMAGE_OBJ, "").contains("冬日住店季"));

        answer(splash, request, PackageManager.PERMISSION_GRANTED);
        // Waits for the server log to record the saveStartCommonParams call made after the grant,
        // and only then checks the countdown.
        api.await(() -> api.server().state().log.contains("app/saveStartCommonParams"));
        // Starting at 3, one tick gives 2 and two more give 跳转中, so the screen moves on about
        // three seconds after the grant.
        assertEquals("跳过 3", skip.getText().toString());
        tick();
        assertEquals("跳过 2", skip.getText().toString());
        tick();
        tick();
        assertEquals("跳转中", skip.getText().toString());

        Intent main = nextScreen(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(LINK, main.getData());
        assertEquals(LINK, MainActivity.mUri);
        assertTrue(splash.isFinishing());
        // mUri is static, so it is reset here to keep this link out of later tests.
        MainActivity.mUri = null;
    }

    @Test
    public void deniedPhonePermissionStillGoesOnButADenialForGoodAsksForTheSettings() {
        Activity splash = Robolectric.buildActivity(OperationActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = awaitPermissionRequest(splash);
        // a plain denial: the system would ask again
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        // With the rationale flag true, the denial only shows the failure toast, and three ticks
        // later MainActivity is still started.
        answer(splash, request, PackageManager.PERMISSION_DENIED);
        assertEquals(splash.getString(R.string.permission_open_failure), ShadowToast.getTextOfLatestToast());
        tick();
        tick();
        tick();
        assertEquals(MainActivity.class.getName(), nextScreen(splash).getComponent().getClassName());

        // denied with "don't ask again"
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, false);
        // With the flag now false, the same denial counts as final: the screen shows the
        // required-permission dialog, and after three ticks no screen has been started.
        Activity again = Robolectric.buildActivity(OperationActivity.class).setup().get();
        answer(again, awaitPermissionRequest(again), PackageManager.PERMISSION_DENIED);
        assertEquals("必需权限", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        tick();
        tick();
        tick();
        assertNull(nextScreen(again));
    }

    private ShadowActivity.PermissionsRequest awaitPermissionRequest(Activity activity) {
        api.await(() -> shadowOf(activity).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        return request;
    }

    /** The next screen the activity started, passing over the system's permission prompt. */
    private static Intent nextScreen(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Skips intents without a component, such as the permission prompt's; null when no
        // activity was started.
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    private static void answer(Activity activity, ShadowActivity.PermissionsRequest request, int result) {
        // Only a grant is also recorded on the shadow application, so a denial leaves the
        // permission ungranted for later checks.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
    }

    private static void tick() {
        // Runs the delayed main-thread work due within the next second, which is one countdown
        // step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
