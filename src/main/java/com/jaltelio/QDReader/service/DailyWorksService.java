/*
 * Keeps periodic background work running. onCreate registers a receiver for the login-complete
 * broadcast, arms two repeating alarms that restart this same service with a ten-minute and a
 * one-hour action, and submits an InitTask to a QDThreadPool. Every start intent goes through
 * handleIntent: the COMMAND_HONGBAO_SMS command starts a one-minute CountDownWorker, and any other
 * intent records the install time, then queues its action as a DailyWorksTask. The static
 * timerIdle and currentAction fields expose the countdown's state to other classes. runDayTask,
 * checkLibaoPush, initOneHourAlarm and the timestamp cipher helpers are package-visible and have
 * no caller inside this class.
 */
package com.jaltelio.QDReader.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.TextUtils;

import com.jaltelio.QDReader.QDLoginActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.setting.CloudConfig;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.config.AppConfig;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.util.ByteEncoder;
import com.jaltelio.QDReader.core.util.CipherUtil;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDThreadPool;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;

import java.util.Date;

public class DailyWorksService extends Service {
	/**
	 * True while no countdown runs; startCountDown sets it false just before starting a timer, and
	 * sets it true when it cancels the previous one.
	 */
	static boolean timerIdle = true;
	/**
	 * Countdown length in milliseconds: 60000 with a 1000 ms tick interval gives about 60 ticks
	 * per countdown.
	 */
	private static int timerDuration = 60000;

	public static boolean getTimerIdle() {
		return timerIdle;
	}

	/**
	 * In the SMS path this holds the UserPhone extra, not an intent action.
	 */
	private static String currentAction;

	public static String getCurrentAction() {
		return currentAction;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private CountDownTimer countDownTimer;
	private AlarmManager alarmManager;
	RemoteNotifyHelp remoteNotifyHelp;
	/**
	 * Built with this service at field initialisation; onCreate registers it and onDestroy
	 * unregisters it.
	 */
	final private BroadcastReceiver loginReceiver = new CookieLoginReceiver(this);

	/**
	 * Cancelling the old timer first means only one countdown runs at a time; a second SMS command
	 * restarts the full minute with the new id and phone.
	 */
	private void startCountDown(long riskLogId, String action) {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			timerIdle = true;
		}

		// Set before timerIdle becomes false, so anyone who sees a running timer also sees its
		// action.
		currentAction = action;
		countDownTimer = new CountDownWorker(this, timerDuration, 1000L, riskLogId, action);
		timerIdle = false;
		countDownTimer.start();

	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Must be assigned before the scheduleRepeatingAction calls below, which arm nothing while
		// alarmManager is null.
		alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.jaltelio.QDReader.ACTION_LOGIN_COMPLETE");
		registerReceiver(loginReceiver, intentFilter);

		// Both alarms first fire 10 s after creation, then every 10 minutes and every hour; each
		// firing delivers an intent with that action to onStartCommand.
		scheduleRepeatingAction("com.jaltelio.QDReader.DailyWorksService.ACTION_DELAY", 10 * 60 * 1000L);
		scheduleRepeatingAction("com.jaltelio.QDReader.DailyWorksService.ACTION_ONE_HOUR", 60 * 60 * 1000L);

		// InitTask runs on the pool, so onCreate returns without waiting for it.
		QDThreadPool.getInstance(1).submit(new InitTask(this));
	}


	@Override
	public void onStart(Intent intent, int startId) {
		handleIntent(intent);
	}

	/**
	 * The SMS command returns early and so skips the install-time bookkeeping and the task pool. A
	 * null intent, as after a sticky restart, still runs the bookkeeping but queues no task.
	 */
	private void handleIntent(Intent intent) {

		 if(intent != null)
         {
             String action = intent.getAction();
             
             if (!StringUtils.isEmpty(action)) {
            	 if ("COMMAND_HONGBAO_SMS".equals(action)) {
            		 Bundle b = intent.getExtras();
            		 
            		 // An SMS command without extras starts nothing and still returns here.
            		 if (b != null) {
            			 // A missing RiskLogID reads as 0 and a missing UserPhone as null.
            			 long riskLogId = b.getLong("RiskLogID");
            			 String userPhone = b.getString("UserPhone");
            			 startCountDown(riskLogId, userPhone);
            		 }
            		 return;
            	 }
             }
         }
		 
		// SettingInstallTime is written once. checkLibaoPush measures its 3-day and 7-day
		// thresholds from this value.
		String setTime = QDConfig.getInstance().GetSetting("SettingInstallTime", null);
		long newtime = System.currentTimeMillis();

		if (setTime == null) {
			// Marks the check flag "new" only the first time, when it has never been stored.
			String firstInstsall = QDConfig.getInstance().GetSetting("SettingOperationCheck", null);
			if (firstInstsall == null)
				QDConfig.getInstance().SetSetting("SettingOperationCheck", "new");

			// If the clock reads earlier than cutoffDate, no install time is stored and the flag
			// is cleared. The next start therefore runs this branch again.
			if (newtime > cutoffDate.getTime()) {
				QDConfig.getInstance().SetSetting("SettingInstallTime", String.valueOf(newtime));
			} else
				QDConfig.getInstance().SetSetting("SettingOperationCheck", "");
		} else
			Long.parseLong(setTime);

		if (intent != null) {
			String action = intent.getAction();
			QDLog.dSaveLog("DailyWorksService", "onstart:" + action);

			if (!TextUtils.isEmpty(action)) {
				// Every non-empty action, alarm actions included, becomes one DailyWorksTask on
				// the same pool as InitTask.
				QDThreadPool.getInstance(1).submit(new DailyWorksTask(this, action));
			}
		}
	}

	/**
	 * Deprecated constructor: the year is counted from 1900 and the month from 0, in local time.
	 */
	Date cutoffDate = new Date(114, 0, 27);// 2014-01-27

	/**
	 * Cancelling first removes an alarm armed for the same action by an earlier onCreate. Cancel
	 * and set both build the PendingIntent from the same component, action and request code 0, so
	 * they address the same alarm.
	 */
	private void scheduleRepeatingAction(String action, long time) {
		if (this == null)
			return;
		cancelAlarm("" + action);

		Intent intent = new Intent(this, DailyWorksService.class);
		intent.setAction(action);

		PendingIntent pi = PendingIntent.getService(this, 0, intent, 0);
		// RTC does not wake the device; an alarm that falls due during sleep fires at the next
		// wake.
		if (alarmManager != null)
			alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + 10000L, time, pi);

	}

	/**
	 * Failures are logged, not thrown, so scheduling continues after a failed cancel.
	 */
	private void cancelAlarm(String action) {
		try {
			Intent intent = new Intent(this, DailyWorksService.class);
			intent.setAction(action);
			PendingIntent pi = PendingIntent.getService(this, 0, intent, 0);

			if (alarmManager != null)
				alarmManager.cancel(pi);
		} catch (Exception e) {
			QDLog.exception(e);
		}
	}

	/**
	 * Replaces the fixed hourly alarm with one whose first delay and period are 3,600,000 ms plus
	 * up to 300,000 ms. For example, Math.random() = 0.5 gives 3,750,000 ms, about 62.5 minutes.
	 * Unlike scheduleRepeatingAction it does not test alarmManager, so it must run after onCreate.
	 */
	final void initOneHourAlarm() {
		if (this == null)
			return;
		cancelAlarm("com.jaltelio.QDReader.DailyWorksService.ACTION_ONE_HOUR");

		Intent intent = new Intent(this, DailyWorksService.class);
		intent.setAction("com.jaltelio.QDReader.DailyWorksService.ACTION_ONE_HOUR");
		PendingIntent pi = PendingIntent.getService(this, 0, intent, 0);

		// one hour plus up to five random minutes
		long time = (long) (3.6E06 + Math.random() * 5.0D * 60.0D * 1000.0D);

		long at = System.currentTimeMillis() + time;
		QDLog.dSaveLog("DailyWorksService", "initOneHourAlarm:" + new Date(at).toLocaleString());
		// The same randomised value is used as both delay and interval, so the jitter is chosen
		// once per call and then repeats.
		alarmManager.setRepeating(AlarmManager.RTC, at, time, pi);
	}

	@Override
	public void onDestroy() {
		QDLog.d("DailyWorksService onDestroy()");
		super.onDestroy();
		try {
			unregisterReceiver(loginReceiver);
		} catch (Exception e) {
			QDLog.exception(e);
		}

		// The intent carries no action, so the restarted service only runs the install-time
		// bookkeeping in handleIntent.
		Intent localIntent = new Intent();
		localIntent.setClass(this, DailyWorksService.class);
		this.startService(localIntent);
		super.onDestroy();
	}

	/**
	 * Reports at most once per calendar day. It compares the stored time's day of month, month and
	 * year with now; both sides use the same deprecated local-time getters, so their offsets
	 * cancel. On the first run there is no stored value, so it stores now and reports. In both
	 * branches the report is sent only if SetSetting returns true.
	 */
	final void runDayTask() {
		QDLog.dSaveLog("DailyWorksService", "dayTask");
		String strUpdateTime = QDConfig.getInstance().GetSetting("SettingCofUpdateTime", null);

		if (strUpdateTime == null) {
			if (QDConfig.getInstance().SetSetting("SettingCofUpdateTime", "" + System.currentTimeMillis())) {
				StatReporter.reportPage(
						"",
						true,
						new StatEvent(20162001, "DailyWorksService"),
						new StatEvent(20162002, "DailyWorksService"),
						new StatEvent(20162003, AppConfig.getChannel()),
						new StatEvent(20162004, StringUtils.formatTime(System.currentTimeMillis())));
			}
		} else {
			// A stored value that is not a number throws NumberFormatException out of this method.
			long lUpdateTime = Long.parseLong(strUpdateTime);
			Date date = new Date(lUpdateTime);
			Date now = new Date(System.currentTimeMillis());

			QDLog.dSaveLog("DailyWorksService", "update:" + date.getDate() + "  " + date.getMonth() + "  " + date.getYear());
			QDLog.dSaveLog("DailyWorksService", "now:" + now.getDate() + "  " + now.getMonth() + "  " + now.getYear());
			if (date.getDate() != now.getDate() || date.getMonth() != now.getMonth() || date.getYear() != now.getYear()) {
				if (QDConfig.getInstance().SetSetting("SettingCofUpdateTime", "" + System.currentTimeMillis())) {
					// new day changed record
					QDLog.dSaveLog("DailyWorksService", "dayTask:save");

					StatReporter.reportPage(
							"",
							true,
							new StatEvent(20162001, "DailyWorksService"),
							new StatEvent(20162002, "DailyWorksService"),
							new StatEvent(20162003, AppConfig.getChannel()),
							new StatEvent(20162004, StringUtils.formatTime(System.currentTimeMillis())));
				}
			}
		}

		return;
	}

	/**
	 * Acts only for logged-out users while the complimentary offer is active, the gift has not
	 * been given up and an install time exists. The 3-day and 7-day notices are each posted at
	 * most once, tracked by their YES flags. Example: at 5 days the 3-day notice posts; at 8 days
	 * the 7-day branch cancels notification 5 and posts its own under the same id.
	 */
	final void checkLibaoPush() {
		if (!QDUserManager.getInstance().isLoggedIn()) {
			if (CloudConfig.getInstance().isComplimentaryActive()) {
				if (!QDConfig.getInstance().GetSetting("GiveUpLibao", "NO").equals("YES")) {
					String strInstallTime = QDConfig.getInstance().GetSetting("SettingInstallTime", null);

					if (strInstallTime != null) {
						// Continues while either flag is unset; once both read YES it stops before
						// parsing the install time.
						if (!QDConfig.getInstance().GetSetting("PushLibaoNotLogin7D", "NO").equals("YES")
								|| !QDConfig.getInstance().GetSetting("PushLibaoNotLogin3D", "NO").equals("YES")) {
							long lInstallTime = Long.parseLong(strInstallTime);
							long currTime = System.currentTimeMillis();

							// 7 days is 604,800,000 ms and 3 days is 259,200,000 ms. Past 7 days
							// the 3-day branch is never reached, so a user first seen at day 8
							// gets only the 7-day notice.
							if (currTime - lInstallTime > 7 * 24 * 60 * 60 * 1000L) {
								if (QDConfig.getInstance().GetSetting("PushLibaoNotLogin7D", "NO").equals("NO")) {
									StatReporter.reportPage("", false, new StatEvent(20162001, "ploy"), new StatEvent(20162002, "NewUserLibao"),
											new StatEvent(20162003, "ReceiveGift"), new StatEvent(20162004, "NotificationPush"));

									NotificationManager notifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
									// Clears any 3-day notice, which uses the same id 5, before
									// the replacement is posted.
									notifyManager.cancel(5);

									QDConfig.getInstance().SetSetting("PushLibaoNotLogin7D", "YES");

									Intent intent = new Intent();
									intent.setClass(this, QDLoginActivity.class);
									intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);

									// FLAG_ACTIVITY_NEW_TASK is required because a service, not an
									// activity, launches QDLoginActivity. Both notices use request
									// code 1, so they share one PendingIntent.
									PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, intent, 0);

									Notification notification = new Notification(R.drawable.icon, null, System.currentTimeMillis());
									// Auto-cancel removes the notice once the user taps it.
									notification.flags = Notification.FLAG_AUTO_CANCEL;
									notification.setLatestEventInfo(this, getString(R.string.get_lb_libao), getString(R.string.libao_tip11), pendingIntent);
									notifyManager.notify(5, notification);
								}
							} else if (currTime - lInstallTime > 3 * 24 * 60 * 60 * 1000L) {
								if (QDConfig.getInstance().GetSetting("PushLibaoNotLogin3D", "NO").equals("NO")) {

									StatReporter.reportPage("", false, new StatEvent(20162001, "ploy"), new StatEvent(20162002, "NewUserLibao"),
											new StatEvent(20162003, "ReceiveGift"), new StatEvent(20162004, "NotificationPush"));

									QDConfig.getInstance().SetSetting("PushLibaoNotLogin3D", "YES");

									NotificationManager notifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
									Intent intent = new Intent();
									intent.setClass(this, QDLoginActivity.class);
									intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);

									PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, intent, 0);

									Notification notification = new Notification(R.drawable.icon, null, System.currentTimeMillis());
									notification.flags = Notification.FLAG_AUTO_CANCEL;
									notification.setLatestEventInfo(this, getString(R.string.login_in_libao), getString(R.string.libao_tip11), pendingIntent);
									notifyManager.notify(5, notification);
								}
							}
						}
					}
				}
			}
		}
	}

	public DailyWorksService() {
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	/**
	 * With START_STICKY the system recreates the service after killing it and may pass a null
	 * intent, which handleIntent accepts.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handleIntent(intent);
		return START_STICKY;
	}

	/**
	 * Decrypts the text, decodes it as UTF-8, splits it on commas and parses the last field as a
	 * long. It returns 0 for null or empty input, a null decrypt result, or any exception
	 * (logged).
	 */
	final long decodeTimestamp(String data)
    {
        long result = 0L;
        String strRight = "";

        if (data == null || data.length() == 0)
        {
            return result;
        }

        try
        {
            String secretKey = "CIPHER_KEY_PLACEHOLDER";
            byte[] dataRight = CipherUtil.decrypt(ByteEncoder.toBytes(data), secretKey);
            if (dataRight != null)
            {
                strRight = new String(dataRight, "UTF-8");
                if (strRight != null && strRight.length() > 0)
                {
                    String []temp = strRight.split(",");
                    // Only the last field is taken, so the leading text may itself contain commas:
                    // "a,b,17" yields 17. A non-numeric last field throws, is caught, and yields
                    // 0.
                    result = Long.parseLong(temp[temp.length - 1]);
                }
            }
        }
        catch (Exception e)
        {
        	QDLog.exception(e);
        }
        return result;
    }
    
    /**
     * Appends a comma and the timestamp before encrypting: "abc" with 42 becomes "abc,42". That is
     * the layout decodeTimestamp reads back. Null data becomes "null,42", and any failure returns
     * "".
     */
    final String encryptTimestamp(String data, long timestamp)
    {
        String result = "";
        try
        {
            StringBuilder sb = new StringBuilder();

            data = data + sb.append(",").append(timestamp).toString();

            String secretKey = "CIPHER_KEY_PLACEHOLDER";
            result = CipherUtil.encrypt(data, secretKey);
        }
        catch(Exception ex)
        {
        	QDLog.exception(ex);
        }
    
        return result;
    }
}
