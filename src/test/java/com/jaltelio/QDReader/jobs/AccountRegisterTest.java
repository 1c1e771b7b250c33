package com.jaltelio.QDReader.jobs;

import static com.jaltelio.QDReader.jobs.AccountJobs.awaitToast;
import static com.jaltelio.QDReader.jobs.AccountJobs.find;
import static com.jaltelio.QDReader.jobs.AccountJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltelio.QDReader.QDLoginActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.RegisterActivity;
import com.jaltelio.QDReader.RegisterCountryCodeActivity;
import com.jaltelio.QDReader.components.user.QDLoginManager;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.stubserver.StandInServer;
import com.jaltelio.QDReader.view.RegisterEmailInputView;
import com.jaltelio.QDReader.view.RegisterEmailValidateNotifyView;
import com.jaltelio.QDReader.view.RegisterMobileInputView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Registering from the login screen, by phone (after a refused password) or e-mail; the new account then logs in. */
@RunWith(RobolectricTestRunner.class)
public class AccountRegisterTest {
    private StandInServer server;
    private QDLoginActivity login;
    private Intent toRegister;

    @Before
    public void setUp() throws Exception {
        server = AccountJobs.startServer();
        login = Robolectric.buildActivity(QDLoginActivity.class).setup().get();
        login.findViewById(R.id.tvRegister).performClick();
        toRegister = shadowOf(login).getNextStartedActivity();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private RegisterActivity register() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        AccountJobs.onTop(activity);
        return activity;
    }

    @Test
    public void aPhoneNumberWithItsSmsCodeRegistersAndTheNewAccountLogsIn() throws Exception {
        RegisterActivity activity = register();
        ((TextView) activity.findViewById(R.id.mobile_input)).setText("13900000002");
        activity.findViewById(R.id.register_button).performClick();
        waitFor(() -> server.codeSentForTest("13900000002") != null);
        ((TextView) activity.findViewById(R.id.code_input)).setText(server.codeSentForTest("13900000002"));
        ((TextView) activity.findViewById(R.id.password_input)).setText("1");
        AccountJobs.nextTap(); // a quicker second tap is dropped (isFastClick)
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals(activity.getString(R.string.format_of_errors_in_password), awaitToast());
        ((TextView) activity.findViewById(R.id.password_input)).setText("newpass1");
        AccountJobs.nextTap();
        activity.findViewById(R.id.btn_submit).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        long id = QDUserManager.getInstance().getUserId();
        assertTrue(id != 0 && id != 10001L);
        shadowOf(login).receiveResult(toRegister, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());

        QDLoginManager.logout(RuntimeEnvironment.getApplication());
        AccountJobs.logIn("13900000002", "newpass1");
        assertEquals(id, QDUserManager.getInstance().getUserId());
    }

    @Test
    public void anEmailRegistersAndItsNoticeLogsIn() throws Exception {
        RegisterActivity activity = register();
        activity.findViewById(R.id.email_tab_layout).performClick();
        waitFor(() -> find(activity.getWindow().getDecorView(), RegisterEmailInputView.class) != null);
        View email = find(activity.getWindow().getDecorView(), RegisterEmailInputView.class);
        ((TextView) email.findViewById(R.id.email_input)).setText("new@example.com");
        ((TextView) email.findViewById(R.id.password_input)).setText("newpass1");
        email.findViewById(R.id.register_button).performClick();
        View notice = find(activity.getWindow().getDecorView(), RegisterEmailValidateNotifyView.class);
        waitFor(() -> notice.isShown() && "new@example.com".equals(((TextView) notice.findViewById(R.id.email_input)).getText().toString()));
        // the notice's resend asks the server to send the e-mail again
        AccountJobs.clearToasts();
        notice.findViewById(2131363281).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_button).performClick();
        assertEquals("The activation e-mail was sent again to new@example.com", awaitToast());
        notice.findViewById(R.id.edit_email_text).performClick();
        assertTrue(activity.isFinishing());

        shadowOf(login).receiveResult(toRegister, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        long id = QDUserManager.getInstance().getUserId();
        assertTrue(id != 0 && id != 10001L);
    }

    @Test
    public void aCountryCodeIsPickedFromTheServersList() throws Exception {
        RegisterActivity activity = register();
        View input = find(activity.getWindow().getDecorView(), RegisterMobileInputView.class);
        input.findViewById(R.id.register_country_code).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        RegisterCountryCodeActivity codes = Robolectric.buildActivity(RegisterCountryCodeActivity.class, pick).setup().get();
        ListView list = codes.findViewById(R.id.country_code_listview);
        waitFor(() -> row(list, "Hong Kong") != null);
        // the row shown on the screen is tapped, so the list needs room to show it
        BookPageDetailTest.tapOn(row(list, "Hong Kong"));
        assertTrue(codes.isFinishing());
        shadowOf(activity).receiveResult(pick, shadowOf(codes).getResultCode(), shadowOf(codes).getResultIntent());
        assertEquals("+852", ((TextView) input.findViewById(R.id.register_country_code)).getText().toString());
    }

    @Test
    public void aWrongPhoneNumberIsRefused() throws Exception {
        RegisterActivity activity = register();
        ((TextView) activity.findViewById(R.id.mobile_input)).setText("23900000002");
        activity.findViewById(R.id.register_button).performClick();
        assertEquals(activity.getString(R.string.invalid_mobile), awaitToast());
        assertEquals(null, server.codeSentForTest("23900000002"));
    }

    @Test
    public void aPressOnTheAgreementDraggedOffItKeepsItTicked() throws Exception {
        RegisterActivity activity = register();
        View agree = activity.findViewById(R.id.jointword_checkbox);
        long t = SystemClock.uptimeMillis();
        agree.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        agree.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 5, 2000, 0));
        agree.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 5, 2000, 0));
        ((TextView) activity.findViewById(R.id.mobile_input)).setText("13900000003");
        activity.findViewById(R.id.register_button).performClick();
        waitFor(() -> server.codeSentForTest("13900000003") != null);
        assertTrue("the agreement came off, so no code was asked for", server.codeSentForTest("13900000003") != null);
    }

    /** The view of a list's row that shows the text, once laid out. */
    private static View row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (BookPageJobs.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
