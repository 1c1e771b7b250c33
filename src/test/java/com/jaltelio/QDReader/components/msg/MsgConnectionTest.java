package com.jaltelio.QDReader.components.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.entity.NoticeMessage;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.network.CookieStore;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.core.network.RequestConst;
import com.jaltelio.QDReader.service.MsgService;
import com.jaltelio.QDReader.stubserver.StandInServer;
import com.jaltelio.QDReader.jobs.Waits;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app's message service (service/MsgService, started as BaseApplication starts it) and its
 * websocket against the server stand-in: it connects with the session cookie, a position's Stamp
 * comes back and is matched, and a reply is answered by its Stamp and pushed back as a new message
 * that is stored and broadcast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MsgConnectionTest {
    private StandInServer server;
    private MsgService service;
    private long userId;

    @Before
    public void setUp() throws Exception {
        ApplicationContext.setApplicationContext(RuntimeEnvironment.getApplication());
        server = StandInServer.start(0);
        QDConfig.getInstance().SetSetting(RequestConst.SETTING_SERVER_BASE, "http://127.0.0.1:" + server.port() + "/");
        Urls.initUrls(false);
        CookieStore.getInstance().setCookies(null);
        ArrayList<NameValuePair> form = new ArrayList<NameValuePair>();
        form.add(new BasicNameValuePair("inputuserid", "reader"));
        form.add(new BasicNameValuePair("password", "reader123"));
        String ticket = new QDHttp().postSync(Urls.getPwdLoginUrl(), form).getJson().optJSONObject("data").optString("ticket");
        form.clear();
        form.add(new BasicNameValuePair("ticket", ticket));
        JSONObject session = new QDHttp().postSync(Urls.getSelfLoginValidateUrl(), form).getJson().optJSONObject("Data");
        // As the app's login flow keeps them: the session cookie and the user.
        CookieStore.getInstance().setCmfuToken(session.optString("CmfuToken"));
        QDUserManager.getInstance().saveUserToken(session.optString("UserInfo"));
        userId = QDUserManager.getInstance().getUserId();
    }

    @After
    public void tearDown() {
        if (service != null && service.msgManager != null) {
            service.msgManager.stop();
        }
        server.stop();
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        Waits.until(() -> {
            try {
                return condition.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertTrue(condition.call());
    }

    @Test
    public void stampIsEchoedAndAReplyComesBackAsANewMessage() throws Exception {
        final ArrayList<Intent> received = new ArrayList<Intent>();
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("com.jaltelio.QDReader.message.NEW"));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MsgService.class);
        service = Robolectric.buildService(MsgService.class, start).create().startCommand(0, 1).get();
        final MsgConnectionManager connection = service.msgManager;
        await(new Callable<Boolean>() {
            public Boolean call() {
                return connection.socket != null && connection.socket.isOpen() && !connection.workerRunning;
            }
        });

        connection.sendPosition("DiscussAreaActivity", 7, 0);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return service.isInDiscussArea(7);
            }
        });
        assertEquals(0, connection.pendingAcks.size());

        final Message[] answer = new Message[1];
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                answer[0] = Message.obtain(msg);
            }
        };
        NoticeMessage reply = new NoticeMessage();
        reply.senderId = userId;
        reply.msgBody = "hello from the test";
        service.dispatchMessage(handler, 608, reply);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return answer[0] != null && !received.isEmpty();
            }
        });
        assertEquals(608, answer[0].what);
        assertEquals(0, new JSONObject(answer[0].getData().getString("re")).optInt("Result"));
        NoticeMessage pushed = received.get(received.size() - 1).getParcelableExtra("data");
        assertEquals("hello from the test", pushed.msgBody);
        assertEquals(String.valueOf(pushed.msgId), QDConfig.getInstance().GetSetting("MsgLogId_" + userId, "0"));
    }
}
