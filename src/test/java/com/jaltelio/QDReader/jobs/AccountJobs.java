package com.jaltelio.QDReader.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltelio.QDReader.QDLoginActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.api.RequestThrottle;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.setting.CloudConfig;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.network.RequestConst;
import com.jaltelio.QDReader.stubserver.StandInServer;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the account job tests share: the server stand-in, waiting for the app, reading its toasts. */
final class AccountJobs {
    private AccountJobs() {
    }

    /**
     * What a restart of the app does to its session: the files stay, what the process held in
     * memory (the open settings, the cached user) goes. Test methods of one class share a JVM, so
     * each starts this way too, on its own files.
     */
    static void restart() throws Exception {
        QDConfig.getInstance().close();
        Field user = QDUserManager.class.getDeclaredField("instance");
        user.setAccessible(true);
        user.set(null, null);
    }

    /** Starts the server stand-in and points the app, started afresh, at it. */
    static StandInServer startServer() throws Exception {
        restart();
        StandInServer server = StandInServer.start(0);
        QDConfig.getInstance().SetSetting(RequestConst.SETTING_SERVER_BASE, "http://127.0.0.1:" + server.port() + "/");
        Urls.initUrls(false);
        return server;
    }

    /** Logs in on the login screen with an account and its password, and waits until it is done. */
    static void logIn(String account, String password) throws InterruptedException {
        QDLoginActivity login = Robolectric.buildActivity(QDLoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.editText_username)).setText(account);
        ((TextView) login.findViewById(R.id.editText_password)).setText(password);
        login.findViewById(R.id.login).performClick();
        waitFor(login::isFinishing);
        if (shadowOf(login).getResultCode() != Activity.RESULT_OK) {
            throw new AssertionError("login failed");
        }
    }

    /**
     * Fetches the cloud config from the server, as the app does at its start, and waits until it
     * has come (the config's one listener also hears the start's own request fail, before the server setting).
     * The day's throttle is cleared first, as a login clears it: a config fetched moments ago
     * (by the login's refresh) would otherwise answer "not fetched" and nothing would come.
     */
    static void loadCloudConfig() throws InterruptedException {
        final boolean[] done = {false};
        RequestThrottle.setConfRequestTime(true);
        CloudConfig.getInstance().requestConfig(RuntimeEnvironment.getApplication(), success -> done[0] |= success);
        waitFor(() -> done[0]);
    }

    /**
     * Runs the main looper (its clock too, for animations and timers) until done holds, or
     * Waits.LIMIT passes (a loaded machine is slow), letting background work go on.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        Waits.until(done, Waits.LIMIT, Waits.LOOPER_AND_CLOCK);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets more than 500 ms of real time pass, as between two taps of a user: the user centre drops
     * a tap that comes sooner after the one before (DensityUtil.isFastClick reads the wall clock).
     */
    static void nextTap() throws InterruptedException {
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Tells the activity manager which screen is on top, as Android does: QDToast shows a screen's
     * toast only while that screen is the top activity.
     */
    static void onTop(Activity activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(activity, activity.getClass());
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    /** The first view of a type under root (depth first), or null. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text of the latest toast (QDToast's own view), or null when none was shown. */
    static String toast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.qdtoast_text)).getText().toString();
    }

    /** Waits for a toast and gives its text; clearToasts() forgets the earlier ones. */
    static String awaitToast() throws InterruptedException {
        waitFor(() -> toast() != null);
        return toast();
    }

    static void clearToasts() {
        ShadowToast.reset();
    }
}
