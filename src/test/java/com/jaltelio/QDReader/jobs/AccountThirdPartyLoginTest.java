package com.jaltelio.QDReader.jobs;

import static com.jaltelio.QDReader.jobs.AccountJobs.awaitToast;
import static com.jaltelio.QDReader.jobs.AccountJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.jaltelio.QDReader.QDLoginActivity;
import com.jaltelio.QDReader.QDLoginByQQActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.stubserver.StandInServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * QQ and WeChat sign-in: the app hands them to its plugins (built in, ready once the cloud config
 * offers them), whose stand-ins answer that the user cancelled; the screens stay without a session
 * and say what the code says.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountThirdPartyLoginTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountJobs.startServer();
        AccountJobs.loadCloudConfig();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void qqAccountSignInIsCancelled() throws Exception {
        QDLoginByQQActivity activity = Robolectric.buildActivity(QDLoginByQQActivity.class).setup().get();
        AccountJobs.onTop(activity);
        ((TextView) activity.findViewById(R.id.editText_username)).setText("12345678");
        ((TextView) activity.findViewById(R.id.editText_password)).setText("qq-password");
        activity.findViewById(R.id.login).performClick();
        assertEquals(activity.getString(R.string.oauth_canceled) + "(-2)", awaitToast());
        assertFalse(activity.isFinishing());
        assertFalse(QDUserManager.getInstance().isLoggedIn());
    }

    @Test
    public void qqSignInWithoutAPasswordSaysSoAndLeavesBothFieldsEditable() throws Exception {
        QDLoginByQQActivity activity = Robolectric.buildActivity(QDLoginByQQActivity.class).setup().get();
        AccountJobs.onTop(activity);
        ((TextView) activity.findViewById(R.id.editText_username)).setText("12345678");
        // the account's text shows the account's clear button, not the password's
        assertEquals(View.VISIBLE, activity.findViewById(R.id.editText_clear_username).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.editText_clear_password).getVisibility());
        activity.findViewById(R.id.login).performClick();
        assertEquals(activity.getString(R.string.password_empty), awaitToast());
        assertTrue(activity.findViewById(R.id.editText_username).isEnabled());
        assertTrue(activity.findViewById(R.id.editText_password).isEnabled());
    }

    @Test
    public void qqAndWeChatOnTheLoginScreenAreCancelled() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        QDLoginActivity activity = Robolectric.buildActivity(QDLoginActivity.class).setup().get();
        AccountJobs.onTop(activity);
        GridView grid = activity.findViewById(R.id.grid);
        waitFor(() -> grid.getChildCount() == 3);
        // a finger on the word each sign-in control shows (the cloud config's name)
        TextView qq = grid.getChildAt(1).findViewById(R.id.login_item_name);
        assertEquals("QQ", qq.getText().toString());
        BookPageDetailTest.tapOn(qq);
        assertEquals(activity.getString(R.string.oauth_canceled) + "(-2)", awaitToast());

        TextView weChatWord = grid.getChildAt(2).findViewById(R.id.login_item_name);
        assertEquals("WeChat", weChatWord.getText().toString());
        BookPageDetailTest.tapOn(weChatWord);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        waitFor(() -> sent.stream().anyMatch(i -> "android.intent.action.WXLOGIN".equals(i.getAction())));
        assertTrue(sent.stream().anyMatch(i -> "android.intent.action.WXLOGIN".equals(i.getAction()) && i.getIntExtra("ResultCode", 0) == -2));
        assertFalse(activity.isFinishing());
        assertFalse(QDUserManager.getInstance().isLoggedIn());
    }
}
