/*
 * Robolectric tests of MainActivity against ApiRule's server, steering the update check that runs
 * at start. Each test edits the server's seeded update object before building the activity.
 * MainActivity.mUri, the statistics singleton and the session outlive a test, so setUp resets them
 * all. Because start requests storage permission, most tests answer it with allowStorage before
 * any upgrade dialog can show. That dialog is found among the support fragments by upgradeDialog
 * and waited for by awaitUpgradeDialog, while nextScreen and nextScreenOrAction pass over the
 * permission prompt's intent when reading started activities.
 */
package com.elrevex.atourlife.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.elrevex.atourlife.ApiRule;
import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.hotel.HotelListActivity;
import com.elrevex.atourlife.fragment.UpgradeVersionDialogFragment;
import com.elrevex.atourlife.helper.LoginHelper;
import com.elrevex.atourlife.utils.Constants;
import com.elrevex.atourlife.utils.PreferenceUtils;
import com.elrevex.atourlife.helper.StatisticsHelper;
import com.elrevex.atourlife.utils.Base64Utils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen, the update check at start and a link handed on by the splash. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public ApiRule api = new ApiRule();

    /**
     * The seeded update object from the server's state; tests add properties such as latestVersion
     * or minVersion before building the activity.
     */
    private JsonObject update;

    @Before
    public void setUp() {
        update = api.server().state().seed.getAsJsonObject("update");
        StatisticsHelper.getInstance().restoreDefault();
        // mUri is static, so a link left by another test would make this screen open it at start.
        MainActivity.mUri = null;
        LoginHelper.logout(); // the session is static: one a test before may have left
        // a chosen city keeps the home tab from locating (and asking for the location permission)
        PreferenceUtils.edit().putString(Constants.USE_CITY, "上海").apply();
    }

    @Test
    public void mainShowsThreeTabsAndTheOrdersTabAsksForALogIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("首页", label(tabs, 0));
        assertEquals("订单", label(tabs, 1));
        assertEquals("我的", label(tabs, 2));
        assertEquals(0, tabs.getSelectedTabPosition());
        // With the update object left as seeded, granting storage still brings no upgrade dialog.
        allowStorage(main);
        assertNull(upgradeDialog(main));

        // Tapping the orders tab while logged out starts the login screen for a result instead of
        // switching tabs.
        tabs.getTabAt(1).getCustomView().performClick();
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        // Logs the phone in before the result is delivered, so the activity finds a session when
        // it handles RESULT_OK and selects tab 1.
        api.login("13800000001");
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, null);
        assertEquals(1, tabs.getSelectedTabPosition());

        // The first back press is consumed and only shows the press-again toast, so the activity
        // is not finishing.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void storageDeniedForGoodSendsTheUserToTheSettings() {
        // A newer version is set so an upgrade would be offered if storage were granted; the last
        // assertion shows the denial keeps the dialog away.
        update.addProperty("latestVersion", "1.1.0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        api.await(() -> shadowOf(main).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // The denial is delivered without granting anything, and the screen answers with a dialog
        // whose message mentions reading the SD card.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("读取SD卡"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        api.await(() -> true);
        // nextScreenOrAction is needed here because the settings intent names an action but no
        // component, so nextScreen would skip past it.
        Intent settings = nextScreenOrAction(main);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data is "package:" followed by this app's package name, pointing the settings page
        // at this app.
        assertEquals("package:" + main.getPackageName(), settings.getDataString());
        assertNull(upgradeDialog(main));
    }

    @Test
    public void newerVersionOffersTheUpgradeWithItsNotes() {
        update.addProperty("latestVersion", "1.1.0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        allowStorage(main);

        DialogFragment dialog = awaitUpgradeDialog(main);
        // The title is built from the latestVersion set above, so 1.1.0 shows as "发现新版本 V1.1.0",
        // and the notes keep their \r\n line break.
        assertEquals("发现新版本 V1.1.0", text(dialog, R.id.tv_upgrade_version));
        assertEquals("修复已知问题\r\n提升预订体验", text(dialog, R.id.tv_upgrade_title));
        // An optional upgrade shows the cancel control and can be dismissed.
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.tv_upgrade_cancel).getVisibility());
        assertTrue(dialog.isCancelable());
    }

    @Test
    public void versionBelowTheMinimumForcesTheUpgrade() {
        update.addProperty("latestVersion", "1.1.0");
        // With minVersion also 1.1.0, the installed version is below the minimum, so cancel is
        // hidden and the dialog cannot be dismissed.
        update.addProperty("minVersion", "1.1.0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        allowStorage(main);

        DialogFragment dialog = awaitUpgradeDialog(main);
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.tv_upgrade_cancel).getVisibility());
        assertFalse(dialog.isCancelable());
    }

    @Test
    public void failedDownloadOfAnOptionalUpgradeSaysSo() {
        update.addProperty("latestVersion", "1.1.0");
        // downloadUrl points at app/no-such-file, so the download started by confirm fails; the
        // test waits for the failure toast and checks the app stays open.
        update.addProperty("downloadUrl", "app/no-such-file");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        allowStorage(main);

        awaitUpgradeDialog(main).getView().findViewById(R.id.tv_upgrade_confirm).performClick();
        api.await(() -> "下载失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(main.isFinishing());
    }

    @Test
    public void linkHandedOnBySplashOpensItsScreenAndKeepsItsSource() {
        // The param is Base64 JSON carrying city and activityId, while activitySource travels as a
        // plain query parameter.
        String param = Base64Utils.encode("{\"city\":\"杭州\",\"activityId\":\"88\"}");
        MainActivity.mUri = Uri.parse("atourlife://hotellist?activitySource=push&param=" + param);
        // Setting mUri before the build imitates the splash handing the link on; the activity
        // reads it during setup.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        Intent list = nextScreen(main);
        assertEquals(HotelListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("杭州", list.getStringExtra("cityName"));
        assertEquals("push", StatisticsHelper.getInstance().getStatistics().getActivitySource());
        assertEquals("88", StatisticsHelper.getInstance().getStatistics().getActiveId());
        // The link is cleared once handled, so it is not followed a second time.
        assertNull(MainActivity.mUri);
    }

    /** The next screen the activity started, passing over the system's permission prompt. */
    private static Intent nextScreen(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Intents without a component, such as the permission prompt's, are dropped until one
        // names an activity; null means none was started.
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    /** The next intent started that is not the system's permission prompt. */
    private static Intent nextScreenOrAction(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Only the permission prompt's action is skipped, so an implicit intent like the settings
        // one is returned.
        while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    private void allowStorage(Activity activity) {
        // Waits for the start's permission request and checks it is for storage. It then grants it
        // in the shadow application before delivering the result, so later permission checks also
        // see it granted.
        api.await(() -> shadowOf(activity).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        api.await(() -> true);
    }

    private DialogFragment awaitUpgradeDialog(MainActivity main) {
        // The wait requires both the fragment and its view, since the tests read text from the
        // view.
        api.await(() -> upgradeDialog(main) != null && upgradeDialog(main).getView() != null);
        return upgradeDialog(main);
    }

    private static DialogFragment upgradeDialog(MainActivity main) {
        // Returns the first UpgradeVersionDialogFragment among the support fragments, or null when
        // none has been added.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UpgradeVersionDialogFragment) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }

    private static String text(DialogFragment dialog, int id) {
        return ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }

    private static String label(TabLayout tabs, int position) {
        // Tab labels live in each tab's custom view, so the text is read from its tab_label.
        return ((TextView) tabs.getTabAt(position).getCustomView().findViewById(R.id.tab_label)).getText().toString();
    }
}
