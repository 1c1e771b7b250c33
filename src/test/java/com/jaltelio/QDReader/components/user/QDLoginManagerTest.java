package com.jaltelio.QDReader.components.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.network.CookieStore;
import com.jaltelio.QDReader.core.network.RequestConst;
import com.jaltelio.QDReader.stubserver.StandInServer;
import com.jaltelio.QDReader.jobs.Waits;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Password login through QDLoginManager and LoginFlow against the server stand-in: the account's
 * login, then the ticket turned into the session (cookie and user info).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QDLoginManagerTest {
    private StandInServer server;

    /** Records the first result the login reports. */
    public static class Result implements FullLoginCallback {
        Integer code;
        String message;

        @Override
        public void onError(int returnCode, String retMsg) {
            if (code == null) {
                code = returnCode;
                message = retMsg;
            }
        }

        @Override
        public void onSuccess(String tag) {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onPasswordRequired() {
        }

        @Override
        public void onLoginSuccess(String userName, String uuid) {
        }

        @Override
        public void onSelectAccount(String uuid, String[] availableAccount) {
        }

        @Override
        public void onCheckCodeSessionKey(String checkCodeSessionKey) {
        }

        @Override
        public void onBindSuccess(String userName, String uuid) {
        }

        @Override
        public void onRegisterSuccess(String username, String uuid) {
        }
    }

    @Before
    public void setUp() throws Exception {
        ApplicationContext.setApplicationContext(RuntimeEnvironment.getApplication());
        server = StandInServer.start(0);
        QDConfig.getInstance().SetSetting(RequestConst.SETTING_SERVER_BASE, "http://127.0.0.1:" + server.port() + "/");
        Urls.initUrls(false);
        CookieStore.getInstance().setCookies(null);
        QDUserManager.getInstance().saveUserToken(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void await(Result result) throws Exception {
        Waits.until(() -> result.code != null);
    }

    @Test
    public void rightPasswordStartsTheSession() throws Exception {
        Result result = new Result();
        QDLoginManager.getInstance().loginByPassword(RuntimeEnvironment.getApplication(), "reader", "reader123", result);
        await(result);

        assertEquals(Integer.valueOf(0), result.code);
        assertEquals(10001L, QDUserManager.getInstance().getUserId());
        assertEquals("Reader", QDUserManager.getInstance().getNickName());
        assertTrue(CookieStore.getInstance().getCookie().startsWith("cmfuToken="));
        // The login's start-up work (shelf sync) ends before the next test starts.
        Waits.until(() -> QDUserManager.getInstance().getLastSyncTime() != 0, Waits.LIMIT, () -> { });
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        Result result = new Result();
        QDLoginManager.getInstance().loginByPassword(RuntimeEnvironment.getApplication(), "reader", "not-the-password", result);
        await(result);

        assertEquals(Integer.valueOf(-1002), result.code);
        assertEquals("Wrong password", result.message);
        assertFalse(QDUserManager.getInstance().isLoggedIn());
        assertEquals("", CookieStore.getInstance().getCookie());
    }

    @Test
    public void anEmptyPasswordIsReportedAsAnError() throws Exception {
        Result result = new Result();
        QDLoginManager.getInstance().loginByPassword(RuntimeEnvironment.getApplication(), "reader", "", result);
        Waits.until(() -> result.code != null, 5000, Waits.LOOPER);

        assertEquals(Integer.valueOf(-20017), result.code);
        assertFalse(QDUserManager.getInstance().isLoggedIn());
    }
}
