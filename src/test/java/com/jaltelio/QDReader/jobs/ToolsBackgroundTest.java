package com.jaltelio.QDReader.jobs;

import static com.jaltelio.QDReader.jobs.StoreJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.jaltelio.QDReader.MainGroupActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.network.CookieStore;
import com.jaltelio.QDReader.service.DailyWorksService;
import com.jaltelio.QDReader.service.FloatViewService;
import com.jaltelio.QDReader.service.RemoteNotifyHelp;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Background work: DailyWorksService's hourly and daily jobs, its local reminders, the cookie login receiver and FloatViewService. */
@RunWith(RobolectricTestRunner.class)
public class ToolsBackgroundTest {
    private static final String HOUR = "com.jaltelio.QDReader.DailyWorksService.ACTION_ONE_HOUR";
    private static final String DELAY = "com.jaltelio.QDReader.DailyWorksService.ACTION_DELAY";

    @Test
    public void theStartSchedulesTheHourlyAndTenMinuteJobsWhichRun() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        boolean started = false;
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            started |= DailyWorksService.class.getName().equals(next.getComponent().getClassName());
        }
        assertTrue(started);
        DailyWorksService service = Robolectric.buildService(DailyWorksService.class).create().get();
        // onCreate sets both alarms; its InitTask (a pool thread) sets the hourly one again, to an hour and up to five minutes
        assertTrue(Waits.until(() -> interval(DELAY) == 600000L && interval(HOUR) > 3600000L && interval(HOUR) <= 3900000L));
        ShadowAlarmManager.ScheduledAlarm first = alarm(HOUR);

        service.onStartCommand(shadowOf(first.operation).getSavedIntent(), 0, 1);
        assertTrue(Waits.until(() -> {
            ShadowAlarmManager.ScheduledAlarm hour = scheduled(HOUR);
            return hour != null && hour != first && hour.interval >= 3600000L && hour.interval <= 3900000L;
        }));
        assertNotNull(QDConfig.getInstance().GetSetting("SettingCofUpdateTime", null));

        String before = QDConfig.getInstance().GetSetting("SettingClientTime", "");
        service.onStartCommand(shadowOf(alarm(DELAY).operation).getSavedIntent(), 0, 2);
        waitFor(() -> !before.equals(QDConfig.getInstance().GetSetting("SettingClientTime", "")));
        assertNotEquals(before, QDConfig.getInstance().GetSetting("SettingClientTime", ""));
    }

    @Test
    public void aLocalReminderShowsTheServersTextAndOpensItsActionUrl() throws Exception {
        StoreJobs.server();
        AccountJobs.loadCloudConfig();
        DailyWorksService service = Robolectric.buildService(DailyWorksService.class).create().get();
        service.onStartCommand(new Intent(service, DailyWorksService.class).setAction(RemoteNotifyHelp.RemoteNotify.TYPE_CHECKIN.getTag()), 0, 1);
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(nm).getNotification(6) != null && "1".equals(QDConfig.getInstance().GetSetting("SettingInitCheckInNotify", null)));
        Notification reminder = shadowOf(nm).getNotification(6);
        assertEquals("Check in", shadowOf(reminder).getContentTitle().toString());
        assertEquals("You have not checked in today.", shadowOf(reminder).getContentText().toString());
        Intent open = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(MainGroupActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("QDReader://UserCenter/Sign", open.getDataString());
        assertEquals("1", QDConfig.getInstance().GetSetting("SettingInitCheckInNotify", null));
    }

    @Test
    public void theMissedBooksReminderNamesABookAndHasItsTitle() throws Exception {
        StoreJobs.server();
        AccountJobs.loadCloudConfig();
        DailyWorksService service = Robolectric.buildService(DailyWorksService.class).create().get();
        service.onStartCommand(new Intent(service, DailyWorksService.class).setAction(RemoteNotifyHelp.RemoteNotify.TYPE_MISSBOOK.getTag()), 0, 1);
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(nm).getNotification(8) != null);
        assertEquals("Books you may have missed", shadowOf(shadowOf(nm).getNotification(8)).getContentTitle().toString());
        assertTrue(shadowOf(shadowOf(nm).getNotification(8)).getContentText().toString().startsWith("《"));
    }

    @Test
    public void theLoginBroadcastPutsTheSessionCookieIntoTheWebViews() throws Exception {
        Robolectric.buildService(DailyWorksService.class).create();
        Intent login = new Intent("com.jaltelio.QDReader.ACTION_LOGIN_COMPLETE").putExtra("CmfuToken", "cmfuToken=t0k3n");
        RuntimeEnvironment.getApplication().sendBroadcast(login);
        String domain = CookieStore.getInstance().getCookieDomain();
        waitFor(() -> String.valueOf(CookieManager.getInstance().getCookie(domain)).contains("cmfuToken=t0k3n"));
        assertTrue(String.valueOf(CookieManager.getInstance().getCookie(domain)),
                String.valueOf(CookieManager.getInstance().getCookie(domain)).contains("cmfuToken=t0k3n"));
    }

    /** The alarm's interval, or -1 while there is none (the hourly job cancels it before setting it again). */
    private static long interval(String action) {
        ShadowAlarmManager.ScheduledAlarm alarm = scheduled(action);
        return alarm == null ? -1 : alarm.interval;
    }

    @Test
    public void theFloatViewShowsItsReminderBarUntilClosed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, FloatViewService.class).putExtra("ViewType", 0);
        FloatViewService service = Robolectric.buildService(FloatViewService.class, start).create().startCommand(0, 1).get();
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        View bar = windows.get(windows.size() - 1);
        assertEquals(app.getString(R.string.showed_msg), ((TextView) bar.findViewById(R.id.txtReminder)).getText().toString());
        bar.findViewById(R.id.layoutClose).performClick();
        assertEquals(FloatViewService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    private static ShadowAlarmManager.ScheduledAlarm alarm(String action) {
        ShadowAlarmManager.ScheduledAlarm alarm = scheduled(action);
        if (alarm == null) {
            throw new AssertionError("no alarm for " + action);
        }
        return alarm;
    }

    /** The alarm set for the action, or null. */
    private static ShadowAlarmManager.ScheduledAlarm scheduled(String action) {
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
            if (a.operation != null && action.equals(shadowOf(a.operation).getSavedIntent().getAction())) {
                return a;
            }
        }
        return null;
    }
}
