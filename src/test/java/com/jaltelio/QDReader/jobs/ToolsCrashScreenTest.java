package com.jaltelio.QDReader.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jaltelio.QDReader.QDCrashHandleActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.SplashActivity;
import com.jaltelio.QDReader.webview.QDBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The crash screen (QDCrashHandleActivity): shown after an uncaught exception; retry, help and close. */
@RunWith(RobolectricTestRunner.class)
public class ToolsCrashScreenTest {
    @Test
    public void aCrashShowsTheScreenWhoseButtonsRetryHelpAndClose() throws Exception {
        StoreJobs.server();
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        Intent crash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QDCrashHandleActivity.class.getName(), crash.getComponent().getClassName());

        QDCrashHandleActivity retry = Robolectric.buildActivity(QDCrashHandleActivity.class, crash).setup().get();
        retry.findViewById(R.id.try_again_button).performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(retry).getNextStartedActivity().getComponent().getClassName());
        assertTrue(retry.isFinishing());

        QDCrashHandleActivity help = Robolectric.buildActivity(QDCrashHandleActivity.class, crash).setup().get();
        help.findViewById(R.id.handle_help_button).performClick();
        Intent page = shadowOf(help).getNextStartedActivity();
        assertEquals(QDBrowserActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("Url"), page.getStringExtra("Url").startsWith(
                com.jaltelio.QDReader.core.network.RequestConst.getServerBase()));
        assertTrue(help.isFinishing());

        QDCrashHandleActivity close = Robolectric.buildActivity(QDCrashHandleActivity.class, crash).setup().get();
        close.findViewById(R.id.handle_cancel_button).performClick();
        assertTrue(close.isFinishing());
        assertEquals(null, shadowOf(close).getNextStartedActivity());
    }
}
