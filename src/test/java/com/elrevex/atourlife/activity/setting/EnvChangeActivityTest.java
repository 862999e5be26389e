/*
 * Checks that picking an environment from the list switches the app's base URL and logs the user
 * out. After the switch, the next Retrofit request must reach the chosen host. A second test
 * server is started on port 0, so the system picks a free port, and its URL is written into the
 * second saved environment before the screen is built. Comparing the request logs of the two
 * servers shows which host was hit. stopOther shuts the second server down after each test.
 */
package com.elrevex.atourlife.activity.setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elrevex.atourlife.ApiRule;
import com.elrevex.atourlife.R;
import com.elrevex.atourlife.api.IndexService;
import com.elrevex.atourlife.bean.EnvironmentBean;
import com.elrevex.atourlife.helper.EnvironmentHelper;
import com.elrevex.atourlife.helper.LoginHelper;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.AppConfig;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EnvChangeActivityTest {

    @Rule
    public ApiRule api = new ApiRule();

    private ApiServer other;

    @After
    public void stopOther() {
        // other is set only inside the test, so it is still null if the test failed before
        // starting it.
        if (other != null) {
            other.stop();
        }
    }

    @Test
    public void choosingAnEnvironmentSendsTheNextRequestToItsHost() {
        other = ApiServer.start(0);
        List<EnvironmentBean> environments = EnvironmentHelper.getEnvironmentBeans();
        // The environment list is edited and saved before the activity is built, so the screen
        // reads the edited list.
        environments.get(1).setUrl(other.getBaseUrl());
        EnvironmentHelper.setEnvironmentBeans(environments);

        EnvChangeActivity activity = Robolectric.buildActivity(EnvChangeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // The list is measured and laid out at 1080x1920 so its rows get bounds;
        // findViewByPosition and the tap coordinates both depend on them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());

        // the user taps the second entry
        View row = list.getLayoutManager().findViewByPosition(1);
        tap(list, row);
        // The switch is seen through AppConfig.BASE_URL, which must end up equal to the second
        // server's URL.
        api.await(() -> AppConfig.BASE_URL.equals(other.getBaseUrl()));
        assertFalse(LoginHelper.isLogin());

        // blockingFirst makes the request complete before the two logs are compared; only the
        // second server should have recorded app/checkUpdate.
        RetrofitUtils.create(IndexService.class).GetUpdatedata().blockingFirst();
        assertTrue(other.state().log.contains("app/checkUpdate"));
        assertFalse(api.server().state().log.contains("app/checkUpdate"));
    }

    /**
     * Sends a down and an up event 50 ms apart at the row's centre, in the list's coordinates, so
     * the list's own touch handling sees a click. For example, a row with top 168 and height 168
     * gets y = 252.
     */
    private static void tap(RecyclerView list, View row) {
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }
}
