package com.jaltelio.QDReader.jobs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltelio.QDReader.QDLoginActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.network.RequestConst;
import com.jaltelio.QDReader.service.MsgService;
import com.jaltelio.QDReader.stubserver.StandInServer;

import java.net.URI;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/** What the message, comment, discussion and feedback job tests share. */
final class SocialJobs {
    private SocialJobs() {
    }

    /** Starts the server stand-in and points the app's hosts at it. */
    static StandInServer server() throws Exception {
        StandInServer server = StandInServer.start(0);
        QDConfig.getInstance().SetSetting(RequestConst.SETTING_SERVER_BASE, "http://127.0.0.1:" + server.port() + "/");
        Urls.initUrls(false);
        return server;
    }

    /** Logs in on the login screen with an account and its password. */
    static void logIn(String account, String password) throws Exception {
        QDLoginActivity login = Robolectric.buildActivity(QDLoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.editText_username)).setText(account);
        ((TextView) login.findViewById(R.id.editText_password)).setText(password);
        login.findViewById(R.id.login).performClick();
        waitFor(login::isFinishing);
        assertTrue(QDUserManager.getInstance().isLoggedIn());
    }

    /**
     * The message service BaseApplication started, created as Android creates it, its binder handed
     * to the screens that bind it.
     */
    static ServiceController<MsgService> msgService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = null;
        for (Intent i : shadowOf(app).getAllStartedServices()) {
            started = MsgService.class.getName().equals(i.getComponent().getClassName()) ? i : started;
        }
        ServiceController<MsgService> service = Robolectric.buildService(MsgService.class, started).create().startCommand(0, 1);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MsgService.class), service.get().onBind(started));
        return service;
    }

    /**
     * Runs the main looper, its clock going on with the real one, until done holds (background
     * requests answer meanwhile), at most Waits.LIMIT.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        Waits.until(done, Waits.LIMIT, Waits.LOOPER_AND_CLOCK);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts the shown text views hold, one a line, in layout order. */
    static String texts(View v) {
        StringBuilder out = new StringBuilder();
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append('\n');
        }
        for (int i = 0; v.getVisibility() == View.VISIBLE && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    /** The shown view whose text is this, or null. */
    static View withText(View v, String text) {
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v.getVisibility() == View.VISIBLE && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Makes the activity the top of the running task, as it is once shown (toasts check it). */
    static void onTop(Activity activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = activity.getComponentName();
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.qdtoast_text)).getText().toString();
    }

    /** Another reader ("friend" of the stand-in's accounts) on a client of their own. */
    static final class Friend {
        static final long ID = 10002;
        private final StandInServer server;
        private final String token;

        Friend(StandInServer server) throws Exception {
            this.server = server;
            String ticket = post("Authen/staticLogin.ashx", "inputuserid", "friend", "password", "friend123")
                    .getJSONObject("data").getString("ticket");
            token = post("Atom.axd/Api/User/LoginValidate", "ticket", ticket).getJSONObject("Data").getString("CmfuToken");
        }

        /** A form post with this reader's session. */
        JSONObject post(String path, String... form) throws Exception {
            return BookPageJobs.post(server, path, token, form);
        }

        /** Sends a chat message on the push channel, as the app's reply frame (Type 4) does, and waits for its answer. */
        void say(long toUserId, String text) throws Exception {
            BlockingQueue<String> frames = new LinkedBlockingQueue<String>();
            WebSocketClient socket = new WebSocketClient(URI.create(post("Atom.axd/Api/Mcms/GetPushHost").getString("Data")),
                    new Draft_6455(), Collections.singletonMap("Cookie", "cmfuToken=" + token), 0) {
                public void onOpen(ServerHandshake handshake) {
                }

                public void onMessage(String frame) {
                    frames.add(frame);
                }

                public void onClose(int code, String reason, boolean remote) {
                }

                public void onError(Exception e) {
                }
            };
            socket.connectBlocking();
            socket.send(new JSONObject().put("Type", 4).put("ToUserId", toUserId).put("Body", text).put("Stamp", "1").toString());
            for (String f = frames.poll(10, TimeUnit.SECONDS); f != null && new JSONObject(f).optInt("Type") != 5; ) {
                f = frames.poll(10, TimeUnit.SECONDS);
            }
            socket.closeBlocking();
        }
    }
}
