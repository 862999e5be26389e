/*
 * Robolectric tests for SettingActivity. One test covers the cache size and clearing, the links
 * that open web pages and the rating entry when no app market is installed. Another covers logout
 * through the bottom-sheet confirm, which must end the session on the server. The last covers the
 * version check: it first reports up to date, then, after the seed's latest version is raised,
 * offers an upgrade whose download finishes without starting an installer. Between clicks the
 * tests call the rule's wait so pending main-thread work runs before the next step.
 */
package com.elrevex.atourlife.activity.personalCenter;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrevex.atourlife.ApiRule;
import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.web.WebViewActivity;
import com.elrevex.atourlife.fragment.UpgradeVersionDialogFragment;
import com.elrevex.atourlife.helper.LoginHelper;
import com.elrevex.atourlife.utils.Constants;
import com.elrevex.atourlife.view.progressbar.NumberProgressBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.State;

import static com.elrevex.atourlife.RowTouch.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Rule
    public ApiRule api = new ApiRule();


    @Test
    public void clearsTheCacheAndShowsTheStaticPages() throws IOException {
        // Logs out first so the screen opens in its logged-out state, with the exit button hidden.
        LoginHelper.logout();
        // Writes 4096 zero bytes into the cache directory, so the total shows 4096 / 1024 = 4.00
        // with two decimals, as "4.00KB".
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.cache"))) {
            out.write(new byte[4096]);
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView total = settings.findViewById(R.id.clear_cache_total);
        assertEquals("4.00KB", total.getText().toString());
        assertEquals(View.GONE, settings.findViewById(R.id.exit_login).getVisibility());

        settings.findViewById(R.id.clear_cache_layout).performClick();
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, total.getVisibility());
        // Clearing removes every file in the cache directory, not just the one written here.
        assertEquals(0, RuntimeEnvironment.getApplication().getCacheDir().list().length);

        api.await(() -> true);
        settings.findViewById(R.id.about_atour).performClick();
        Intent about = shadowOf(settings).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, about).setup().get();
        assertEquals(settings.getString(R.string.about_atour), page.getTitle().toString());
        // The WebView page takes its title from the about string and loads a URL containing the
        // about path.
        assertTrue(shadowOf(find(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl().contains("h5/center/about"));

        api.await(() -> true);
        settings.findViewById(R.id.user_protocl).performClick();
        assertTrue(shadowOf(settings).getNextStartedActivity().getStringExtra("linkUrl").endsWith("h5/center/agreement"));

        api.await(() -> true);
        // With checkActivities(true), starting an activity that no installed app can handle
        // throws, so the rating click takes its no-market branch and shows the toast.
        shadowOf((Application) RuntimeEnvironment.getApplication()).checkActivities(true);
        settings.findViewById(R.id.app_evaluate).performClick();
        assertEquals("您的手机没有安装应用市场，无法评分！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logOutEndsTheSession() {
        State.User user = api.login("13800000001");
        // Only one user is logged in, so the first key of the token map is this session's token.
        String token = api.server().state().phoneByToken.keySet().iterator().next();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.exit_login).performClick();

        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView items = find(sheet.getWindow().getDecorView(), ListView.class);
        // Item 0 of the bottom sheet's list confirms the logout.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        api.await(settings::isFinishing);
        assertFalse(LoginHelper.isLogin());
        // After logout the token no longer maps to any user on the server.
        assertNull(api.server().state().userByToken(token));
        // The server's request log must contain the message-count path after logout.
        assertTrue(api.server().state().log.contains("message/newCount"));
    }

    @Test
    public void updateCheckOffersTheNewVersionAndDownloadsIt() throws IOException {
        // Grants external storage write, which the download needs to save its file.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.examine).performClick();
        // With the seeded version data the check finds nothing newer and only shows a toast.
        api.await(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // Raising latestVersion in the seed makes the next check offer an upgrade.
        api.server().state().seed.getAsJsonObject("update").addProperty("latestVersion", "1.2.0");
        settings.findViewById(R.id.version_atour).performClick();
        // The upgrade dialog is added with an empty tag, so it is looked up by "".
        api.await(() -> settings.getSupportFragmentManager().findFragmentByTag("") instanceof UpgradeVersionDialogFragment);
        Fragment dialog = settings.getSupportFragmentManager().findFragmentByTag("");
        View view = ((UpgradeVersionDialogFragment) dialog).getDialog().getWindow().getDecorView();
        assertEquals("发现新版本 V1.2.0", ((TextView) view.findViewById(R.id.tv_upgrade_version)).getText().toString());
        // The cancel button is visible, so this upgrade can be dismissed.
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_upgrade_cancel).getVisibility());

        view.findViewById(R.id.tv_upgrade_confirm).performClick();
        // The stand-in's file is no package signed like the app, so the installer is not offered.
        api.await(() -> "下载失败！".equals(ShadowToast.getTextOfLatestToast()));
        // The progress bar reaches 100 and is then detached from the window.
        assertEquals(100, settings.bar.getProgress());
        assertFalse(settings.bar.isAttachedToWindow());
        // The downloaded bytes are written to the path in Constants.getDefaultUrl; the test reads
        // them back as UTF-8 text.
        assertEquals("atourlife 1.2.0", new String(Files.readAllBytes(new File(Constants.getDefaultUrl).toPath()), StandardCharsets.UTF_8));
        assertNull(shadowOf(settings).getNextStartedActivity());
    }
}
