package com.jaltelio.QDReader.jobs;

import static com.jaltelio.QDReader.jobs.AccountJobs.awaitToast;
import static com.jaltelio.QDReader.jobs.AccountJobs.clearToasts;
import static com.jaltelio.QDReader.jobs.AccountJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.QDLoginActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.network.CookieStore;
import com.jaltelio.QDReader.stubserver.StandInServer;
import com.jaltelio.QDReader.util.LoginDialogHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Logging in on QDLoginActivity with an account and its password, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {
    private StandInServer server;
    private QDLoginActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AccountJobs.startServer();
        activity = Robolectric.buildActivity(QDLoginActivity.class).setup().get();
        AccountJobs.onTop(activity);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void logIn(String account, String password) {
        clearToasts();
        ((TextView) activity.findViewById(R.id.editText_username)).setText(account);
        ((TextView) activity.findViewById(R.id.editText_password)).setText(password);
        assertTrue(activity.findViewById(R.id.login).isEnabled());
        activity.findViewById(R.id.login).performClick();
    }

    @Test
    public void rightPasswordLogsInAndTheSessionOutlivesARestart() throws Exception {
        logIn("reader", "reader123");
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String cookie = CookieStore.getInstance().getCookie();
        assertTrue(cookie.startsWith("cmfuToken="));

        // Restarts once the login's start-up work (the shelf sync) is done.
        waitFor(() -> QDUserManager.getInstance().getLastSyncTime() != 0);
        AccountJobs.restart();
        assertEquals(10001L, QDUserManager.getInstance().getUserId());
        assertEquals("Reader", QDUserManager.getInstance().getNickName());
        assertEquals(cookie, CookieStore.getInstance().getCookie());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        logIn("reader", "not-the-password");
        assertEquals("Wrong password", awaitToast());
        assertFalse(activity.isFinishing());
        assertFalse(QDUserManager.getInstance().isLoggedIn());
    }

    @Test
    public void anEmptyAccountIsRefused() throws Exception {
        logIn("", "reader123");
        assertEquals(activity.getString(R.string.email_empty), awaitToast());
        assertFalse(activity.isFinishing());
        // both fields stay open for the user to correct
        assertTrue(activity.findViewById(R.id.editText_username).isEnabled());
        assertTrue(activity.findViewById(R.id.editText_password).isEnabled());
    }

    @Test
    public void afterThreeMissesTheServersCheckCodeLogsIn() throws Exception {
        for (int i = 0; i < 3; i++) {
            logIn("reader", "not-the-password");
            assertEquals("Wrong password", awaitToast());
        }
        logIn("reader", "reader123");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.id_7f0a03da)).setText(server.codeSentForTest("reader"));
        dialog.findViewById(R.id.confirm).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(10001L, QDUserManager.getInstance().getUserId());
    }

    @Test
    public void typingAndClearingThePasswordShowsAndHidesThePasswordsClearButton() throws Exception {
        ((TextView) activity.findViewById(R.id.editText_password)).setText("reader123");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.editText_clear_password).getVisibility());
        ((TextView) activity.findViewById(R.id.editText_password)).setText("");
        assertEquals(View.GONE, activity.findViewById(R.id.editText_clear_password).getVisibility());
    }

    @Test
    public void theChallengeCodeDialogTakesACodeInEachOfItsThreeBoxes() throws Exception {
        new LoginDialogHelper(activity).showDigitsInputDialog(new String[] {"A1", "C3", "E5"}, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((TextView) dialog.findViewById(10)).setText("12");
        ((TextView) dialog.findViewById(11)).setText("34");
        ((TextView) dialog.findViewById(12)).setText("56");
        BuyChargeTest.find(dialog.getWindow().getDecorView(), activity.getString(R.string.common_button_ok)).performClick();
        assertFalse(dialog.isShowing());
    }
}
