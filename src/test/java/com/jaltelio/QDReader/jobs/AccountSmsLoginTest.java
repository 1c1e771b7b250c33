package com.jaltelio.QDReader.jobs;

import static com.jaltelio.QDReader.jobs.AccountJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.jaltelio.QDReader.QDLoginActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.RegisterActivity;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.stubserver.StandInServer;
import com.jaltelio.QDReader.webview.QDBrowserActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Logging in without a password: by a phone number and the SMS code the server sends to it, and
 * silently by a login ticket the server's web login hands back.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSmsLoginTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountJobs.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void smsCodeLogsIn() throws Exception {
        QDLoginActivity login = Robolectric.buildActivity(QDLoginActivity.class).setup().get();
        GridView grid = login.findViewById(R.id.grid);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.id_7f0a06bb).performClick();
        Intent phoneLogin = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), phoneLogin.getComponent().getClassName());

        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, phoneLogin).setup().get();
        AccountJobs.onTop(activity);
        ((TextView) activity.findViewById(R.id.id_7f0a05d4)).setText("13800000001");
        activity.findViewById(R.id.id_7f0a03ec).performClick();
        waitFor(() -> server.codeSentForTest("13800000001") != null);
        TextView sent = activity.findViewById(R.id.error);
        waitFor(() -> sent.getVisibility() == View.VISIBLE);
        assertEquals("验证码已发送", sent.getText().toString());
        TextView code = activity.findViewById(R.id.codeinput);
        assertEquals("请输入短信验证码", String.valueOf(code.getHint()));
        code.setText(server.codeSentForTest("13800000001"));
        activity.findViewById(R.id.registersubmitbtn).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(10001L, QDUserManager.getInstance().getUserId());

        shadowOf(login).receiveResult(phoneLogin, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void aTicketFromTheWebLoginLogsInSilently() throws Exception {
        QDLoginActivity login = Robolectric.buildActivity(QDLoginActivity.class).setup().get();
        login.findViewById(R.id.tvSetPwd).performClick();
        Intent web = shadowOf(login).getNextStartedActivity();
        QDBrowserActivity browser = Robolectric.buildActivity(QDBrowserActivity.class, web).setup().get();
        // What the page's script calls (QidianPlugin.AutoLogin) with the ticket the server gave it.
        browser.returnResult(server.ticketForTest("reader"), "0", "");
        shadowOf(login).receiveResult(web, shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("Reader", QDUserManager.getInstance().getNickName());
    }
}
