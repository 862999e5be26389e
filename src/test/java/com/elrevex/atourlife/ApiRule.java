package com.elrevex.atourlife;

import android.os.Looper;

import com.elrevex.atourlife.bean.EnvironmentBean;
import com.elrevex.atourlife.bean.UserInfo;
import com.elrevex.atourlife.helper.EnvironmentHelper;
import com.elrevex.atourlife.helper.LoginHelper;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.AppConfig;
import com.elrevex.atourlife.utils.Constants;
import com.elrevex.atourlife.utils.GsonUtils;
import com.elrevex.atourlife.utils.PreferenceUtils;

import io.reactivex.plugins.RxJavaPlugins;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import server.State;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the API stand-in on a free port of 127.0.0.1 and points the app's environment setting at it,
 * as the environment screen does; waits for the app's requests by running the main looper.
 */
public class ApiRule extends ExternalResource {

    private ApiServer server;
    private final List<Throwable> unhandled = new ArrayList<>();

    @Override
    protected void before() {
        // the app keeps its user in a static field, which outlives one test's application
        LoginHelper.logout();
        // an error that a request's subscriber leaves unhandled crashes the app on a phone
        RxJavaPlugins.setErrorHandler(unhandled::add);
        server = ApiServer.start(0);
        List<EnvironmentBean> environments = EnvironmentHelper.getEnvironmentBeans();
        // Only the first environment is left checked, so it is the one the app uses.
        for (EnvironmentBean environment : environments) {
            environment.setChecked(false);
        }
        // This needs at least one environment, otherwise get(0) throws.
        environments.get(0).setUrl(server.getBaseUrl());
        environments.get(0).setChecked(true);
        EnvironmentHelper.setEnvironmentBeans(environments);
        // Runs after the environments are stored, as the environment screen does.
        AppConfig.init();
        RetrofitUtils.changeApiBaseUrl();
    }

    @Override
    protected void after() {
        // runs ButterKnife's pending re-enabling of clicks, a static flag that outlives the test
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        // Runs after the final looper pass, so errors raised by that pass still reach the list.
        RxJavaPlugins.reset();
        // the screens of this test stay registered on the static event bus: the next test gets a new bus
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // Checked last, so a failure still leaves the static state reset for the next test. Only
        // the first error becomes the cause.
        if (!unhandled.isEmpty()) {
            throw new AssertionError("the app crashed on an unhandled error", unhandled.get(0));
        }
    }

    public ApiServer server() {
        return server;
    }

    /**
     * Starts a session for the user of that phone (made if new) and keeps it in the app as a log-in
     * does, for tests whose job starts behind the log-in.
     */
    public State.User login(String phone) {
        State state = server.state();
        State.User user = state.usersByPhone.get(phone);
        if (user == null) {
            user = state.newUser(phone);
        }
        // Saves the session token the way a log-in would.
        PreferenceUtils.edit().putString(Constants.TOKEN, state.login(user)).apply();
        // A JSON round trip turns the server's user into the app's UserInfo type.
        LoginHelper.setUserInfo(GsonUtils.fromJson(ApiServer.GSON.toJson(user.info()), UserInfo.class));
        return user;
    }

    /** Runs the main looper until the condition holds (requests answered, screens updated), for at most 10 s. */
    public void await(BooleanSupplier condition) {
        // The deadline is wall-clock time. Each round runs the looper, then sleeps 10ms so server
        // threads can answer.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is kept, and the method returns without failing.
                Thread.currentThread().interrupt();
                return;
            }
        }
        fail("condition not met in 10 s");
    }
}
