/*
 * Schedules and shows local reminder notifications whose text and times come from the cloud notify
 * list. initAlarms picks entries of CloudConfig's list by index and computes a trigger time from
 * the install time, the last read time or the current time plus the enum's day offset. It then
 * arms an AlarmManager alarm whose action is the enum tag, aimed at DailyWorksService. When that
 * action comes back, showRemoteNotify maps it to an enum constant and either shows a notification
 * straight from the list entry or first fetches extra data through BookNotifyApi callbacks.
 * Several QDConfig settings shared by both paths decide whether a reminder is armed again; showing
 * a one-time reminder flips its setting from "0" to "1".
 */
package com.jaltelio.QDReader.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jaltelio.QDReader.MainGroupActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.api.BookNotifyApi;
import com.jaltelio.QDReader.components.api.CheckInManager;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.entity.BookShelfSection;
import com.jaltelio.QDReader.components.setting.CloudConfig;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.constant.NotifyConstant;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteNotifyHelp {
	/**
	 * The reminder kinds. a() (getType()) is the notify ID (the position in the cloud notify list
	 * and the notification id), b() (getTag()) the alarm action DailyWorksService receives, and c()
	 * the days added to the base time (for TYPE_MISSBOOK the Calendar day of the week).
	 */
	public enum RemoteNotify {
		TYPE_CHECKIN(6, "CHECKIN", 1),
		TYPE_LIMITFREE(7, "LIMITFREE", 3),
		TYPE_MISSBOOK(8, "MISSBOOK", Calendar.FRIDAY),
		TYPE_READAWARD(9, "READAWARD", 1),
		TYPE_ADDCHECKAWARD(10, "ADDCHECKAWARD", 1),
		TYPE_NEWUSER_NO_READ_SEVENTH(11, "NEWUSER_NO_READ_SEVENTH", 7),
		TYPE_NEWUSER_NO_READ_WEEK_REPEAT(12, "NEWUSER_NO_READ_WEEK_REPEAT", 14),
		TYPE_NEWUSER_NO_CHECK_IN_SEVENTH(16, "NEWUSER_NO_CHECK_IN_SEVENTH", 7),
		TYPE_NEWUSER_NO_BALANCE_SEVENTH(17, "NEWUSER_NO_BALANCE_SEVENTH", 7),
		TYPE_NO_READ_SEVENTH(18, "NO_READ_SEVENTH", 7);

		private final int type;
		private final String tag;
		private final int days;

		RemoteNotify(int type, String tag, int days) {
			this.type = type;
			// The full action is the fixed prefix plus the tag, e.g. CHECKIN becomes
			// "com.jaltelio.QDReader.DailyWorksService.NOTIFY_CHECKIN", and cancelAlarm must be
			// given this full string.
			this.tag = "com.jaltelio.QDReader.DailyWorksService.NOTIFY_" + tag;
			this.days = days;
		}

		public int a() {
			return type;
		}

		public String b() {
			return tag;
		}

		public int c() {
			return days;
		}

		public int getType() {
			return type;
		}

		public String getTag() {
			return tag;
		}
	}

	private Context context;
	private AlarmManager alarmManager;
	/**
	 * Install time in milliseconds, reloaded from SettingInstallTime on every pass of initAlarms;
	 * the first pass that finds no setting stores the current time, so later runs keep counting
	 * from that moment.
	 */
	private long installTime;
	
	public RemoteNotifyHelp(Context ctx) {
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		context = ctx;
		alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
	}
	
	/**
	 * Each argument is an index into the cloud notify list, and only the entry at that index is
	 * scheduled. The number after the underscore in its LocalNotifyId, passed through
	 * NotifyConstant.getNotifyType, picks the case. Example: if that yields 6 and LocalNotifyTime
	 * is "20:30", the check-in alarm is armed for 20:30 one day after install. A null list or a
	 * return in any case ends the whole call, so later arguments are left unscheduled.
	 */
	public void initAlarms(Integer... arrInt) {
		for (Integer target : arrInt) {
			String installStr = QDConfig.getInstance().GetSetting("SettingInstallTime", null);
			if (installStr != null) {
				installTime = Long.parseLong(installStr);
			} else {
				installTime = System.currentTimeMillis();
				QDConfig.getInstance().SetSetting("SettingInstallTime", String.valueOf(installTime));
			}
			
			try {
				JSONArray jsonArrayCloud = CloudConfig.getInstance().getLocalNotifyList();
				if (jsonArrayCloud == null)
					return;
				// Walks every index only to find the one equal to target; entries at other indices
				// are ignored.
				for (int i = 0; i < jsonArrayCloud.length(); i++) {
					if (i != target)
						continue;
					QDLog.d("RemoteNotifyHelp initAlarm type:" + target);
					JSONObject jsonObject = jsonArrayCloud.optJSONObject(i);
					Calendar c = Calendar.getInstance();
					int notifyID = 0;
					try {
						// Takes the part after the first underscore; an id with no underscore or a
						// non-numeric part throws, and that entry is skipped.
						notifyID = Integer.parseInt(jsonObject.getString("LocalNotifyId").split("_")[1]);
					} catch (Exception e) {
						QDLog.d("RemoteNotifyHelp error LocalNotifyId format");
						continue;
					}
					
					QDLog.d("RemoteNotifyHelp initAlarm notifyID:" + notifyID);
					String actionString = "";	
					switch (NotifyConstant.getNotifyType(notifyID)) {
					case 11:
						// Armed only while the setting is exactly "2"; any other value ends
						// initAlarms.
						if (QDConfig.getInstance().GetSetting("SettingNewuserReadNotify", "0").equals("2")) {
							actionString = RemoteNotify.TYPE_NEWUSER_NO_READ_SEVENTH.b();
							c.setTimeInMillis(installTime);
							c.add(Calendar.DATE, RemoteNotify.TYPE_NEWUSER_NO_READ_SEVENTH.c());
							// Hour and minute come from LocalNotifyTime, while seconds and
							// milliseconds stay as in the base time.
							c.set(Calendar.HOUR_OF_DAY, getNotifyTimeField("hour", jsonObject));
							c.set(Calendar.MINUTE, getNotifyTimeField("min", jsonObject));	
							scheduleAlarm(actionString, c);
						} else {
							return;
						}
						break;
					case 12:
						if (QDConfig.getInstance().GetSetting("SettingNewuserReadNotify", "0").equals("2")) {
							actionString = RemoteNotify.TYPE_NEWUSER_NO_READ_WEEK_REPEAT.b();
							c.setTimeInMillis(installTime);
							c.add(Calendar.DATE, RemoteNotify.TYPE_NEWUSER_NO_READ_WEEK_REPEAT.c());
							c.set(Calendar.HOUR_OF_DAY, getNotifyTimeField("hour", jsonObject));
							c.set(Calendar.MINUTE, getNotifyTimeField("min", jsonObject));	
							
							// Fires first 14 days after install, then every 7 days.
							scheduleRepeatingAlarm(actionString, c, AlarmManager.INTERVAL_DAY * 7);
						} else {
							return;
						}
						break;
					case 18: 
						if (QDConfig.getInstance().GetSetting("SettingNoReadNotify", "0").equals("2")) {
							// A missing last read time gives 0, so the base is the epoch and the
							// alarm falls seven days after it.
							long lastReadTime = Long.parseLong(QDConfig.getInstance().GetSetting("SettingLastReadTime", "0"));
							
							actionString = RemoteNotify.TYPE_NO_READ_SEVENTH.b();
							c.setTimeInMillis(lastReadTime);
							c.add(Calendar.DATE, RemoteNotify.TYPE_NO_READ_SEVENTH.c());
							c.set(Calendar.HOUR_OF_DAY, getNotifyTimeField("hour", jsonObject));
							c.set(Calendar.MINUTE, getNotifyTimeField("min", jsonObject));	
							
							scheduleAlarm(actionString, c);
							
							// Rewriting the setting as "2:<lastReadTime>" means it no longer
							// equals "2", so later calls stop at the check above.
							QDConfig.getInstance().SetSetting("SettingNoReadNotify", "2" + ":" + lastReadTime);							
						} else {
							return;
						}
						break;
					case 16:
						// Shares SettingInitAddCheckInNotify with case 10; showRemoteNotify sets
						// it to "1" after either reminder is shown, which stops both from being
						// armed again.
						if ("0".equals(QDConfig.getInstance().GetSetting("SettingInitAddCheckInNotify", "0")) && CheckInManager.getInstance().isCheckInAwardEnabled()) {
							actionString =  RemoteNotify.TYPE_NEWUSER_NO_CHECK_IN_SEVENTH.b();
							c.setTimeInMillis(System.currentTimeMillis());
							c.add(Calendar.DATE, RemoteNotify.TYPE_NEWUSER_NO_CHECK_IN_SEVENTH.c());
							c.set(Calendar.HOUR_OF_DAY, getNotifyTimeField("hour", jsonObject));
							c.set(Calendar.MINUTE, getNotifyTimeField("min", jsonObject));	
							scheduleAlarm(actionString, c);
						}
						break;
					case 6:
						// showRemoteNotify sets this to "1" once the check-in reminder is shown,
						// so each call re-arms it only until then.
						if ("0".equals(QDConfig.getInstance().GetSetting("SettingInitCheckInNotify", "0"))) {
							actionString = RemoteNotify.TYPE_CHECKIN.b();
							c.setTimeInMillis(installTime);
							c.add(Calendar.DATE, RemoteNotify.TYPE_CHECKIN.c());
							c.set(Calendar.HOUR_OF_DAY, getNotifyTimeField("hour", jsonObject));
							c.set(Calendar.MINUTE, getNotifyTimeField("min", jsonObject));	
							scheduleAlarm(actionString, c);
						}
						break;
					case 9:
						// Needs both the unset flag and the read award being enabled in
						// CloudConfig; the flag becomes "1" once the reminder is shown.
						if ("0".equals(QDConfig.getInstance().GetSetting("SettingInitReadAwardNotify", "0"))
								&& CloudConfig.getInstance().isReadAwardEnabled()) {
							actionString =  RemoteNotify.TYPE_READAWARD.b();
							c.setTimeInMillis(System.currentTimeMillis());
							c.add(Calendar.DATE, RemoteNotify.TYPE_READAWARD.c());
							c.set(Calendar.HOUR_OF_DAY, getNotifyTimeField("hour", jsonObject));
							c.set(Calendar.MINUTE, getNotifyTimeField("min", jsonObject));	
							scheduleAlarm(actionString, c);
						}
						break;
					case 10:
						if ("0".equals(QDConfig.getInstance().GetSetting("SettingInitAddCheckInNotify", "0")) && CheckInManager.getInstance().isCheckInAwardEnabled()) {
							actionString =  RemoteNotify.TYPE_ADDCHECKAWARD.b();
							c.setTimeInMillis(System.currentTimeMillis());
							c.add(Calendar.DATE, RemoteNotify.TYPE_ADDCHECKAWARD.c());
							c.set(Calendar.HOUR_OF_DAY, getNotifyTimeField("hour", jsonObject));
							c.set(Calendar.MINUTE, getNotifyTimeField("min", jsonObject));
							
							// Compares calendar day only; when the reminder day (tomorrow) equals
							// the day of the last check-in, nothing is armed and initAlarms ends,
							// skipping any remaining targets.
							Calendar checkInCal = Calendar.getInstance();
							checkInCal.setTimeInMillis(CheckInManager.getInstance().getLastCheckInTime());
							if (c.get(Calendar.YEAR) == checkInCal.get(Calendar.YEAR) && 
									c.get(Calendar.MONTH) == checkInCal.get(Calendar.MONTH) &&
									c.get(Calendar.DATE) == checkInCal.get(Calendar.DATE)) {
								return; // 提醒日与签到日相同时不设置
							}
							scheduleAlarm(actionString, c);
						}
						break;
					case 7: // 限免推荐
						// Fires three days after install at the configured time, until
						// showRemoteNotify sets the flag to "1".
						if ("0".equals(QDConfig.getInstance().GetSetting("SettingInitLimitFreeNotify", "0"))) {
							actionString = RemoteNotify.TYPE_LIMITFREE.b();
							c.setTimeInMillis(installTime);
							c.add(Calendar.DATE, RemoteNotify.TYPE_LIMITFREE.c());
							c.set(Calendar.HOUR_OF_DAY, getNotifyTimeField("hour", jsonObject));
							c.set(Calendar.MINUTE, getNotifyTimeField("min", jsonObject));	
							scheduleAlarm(actionString, c);
						}
						break;
					case 8:
						actionString = RemoteNotify.TYPE_MISSBOOK.b();	
						Calendar cal = Calendar.getInstance();
						int hourOfDay = getNotifyTimeField("hour", jsonObject);
						// The minute is random in 0..59, so the weekly alarm lands at a varying
						// minute within the configured hour; the configured minute is not used.
						int randomMin = (int) (Math.random() * 60);
						cal.setTimeInMillis(System.currentTimeMillis());

						// 推到下一个目标星期几，之后每周重复
						int curDate = cal.get(Calendar.DAY_OF_WEEK);
						// Calendar.FRIDAY is 6. Example: on Sunday (1) 5 days are added; on
						// Saturday (7) 7 - (7 - 6) = 6 are added; on Friday nothing is added, so
						// the alarm is for today.
						int desiredDate = RemoteNotify.TYPE_MISSBOOK.c();
						if (curDate > desiredDate)
							cal.add(Calendar.DATE, 7 - (curDate - desiredDate));
						else if (curDate < desiredDate)
							cal.add(Calendar.DATE, desiredDate - curDate);
					
						cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
						cal.set(Calendar.MINUTE, randomMin);	
						scheduleRepeatingAlarm(actionString, cal, AlarmManager.INTERVAL_DAY * 7);
						break;
					case 17:
						if (QDConfig.getInstance().GetSetting("SettingNewuserNoBalanceNotify", "0").equals("2")) {
							actionString = RemoteNotify.TYPE_NEWUSER_NO_BALANCE_SEVENTH.b();
							long curTime = System.currentTimeMillis();
							c.setTimeInMillis(curTime);
							c.add(Calendar.DATE, RemoteNotify.TYPE_NEWUSER_NO_BALANCE_SEVENTH.c());
							c.set(Calendar.HOUR_OF_DAY, getNotifyTimeField("hour", jsonObject));
							c.set(Calendar.MINUTE, getNotifyTimeField("min", jsonObject));	
							scheduleAlarm(actionString, c);
							// The stored "2:<now>" breaks the equals("2") check, so this reminder
							// is armed once per time the setting is "2".
							QDConfig.getInstance().SetSetting("SettingNewuserNoBalanceNotify", "2" + ":" + curTime);
						} else {
							return;
						}
						break;
					default:	
						break;
					}
				}
			} catch (Exception e) {
				QDLog.exception(e);
			}
		}
	}	

	/**
	 * Cancels any alarm with the same action first, then arms a one-shot RTC alarm that starts
	 * DailyWorksService with actionString as its action. PendingIntents built for the same service
	 * and action match, so each tag owns one alarm and scheduling again replaces it. RTC does not
	 * wake a sleeping device, so delivery can wait until it wakes.
	 */
	private void scheduleAlarm(String actionString, Calendar c) {
		if (actionString != null && c != null) {
			cancelAlarm(actionString);
			QDLog.d("RemoteNotifyHelp init:" + actionString + " Alarm at:" + formatDate(c.getTime(), 1));				
			Intent intent = new Intent(context, DailyWorksService.class);
			intent.setAction(actionString);
			PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, 0);
			alarmManager.set(AlarmManager.RTC, c.getTimeInMillis(), pendingIntent);
		}
	}
	
	/**
	 * For the miss-book tag, arming is skipped when the target day equals
	 * SettingInitMissBookNotify, the day sendMissBookNotify last ran, so a Friday already handled
	 * is not scheduled again. Otherwise it works like scheduleAlarm with a repeating interval.
	 */
	private void scheduleRepeatingAlarm(String actionString, Calendar c, long interval) {
		if (actionString != null && c != null) {
			if (actionString.equals(RemoteNotify.TYPE_MISSBOOK.b()) && 
					formatDate(c.getTime(), 0).equals(QDConfig.getInstance().GetSetting("SettingInitMissBookNotify", ""))) {
				return; 
			}
			
			cancelAlarm(actionString);
			QDLog.d("RemoteNotifyHelp init:" + actionString + " Alarm at:" + formatDate(c.getTime(), 1));				
			Intent intent = new Intent(context, DailyWorksService.class);
			intent.setAction(actionString);
			PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, 0);
			alarmManager.setRepeating(AlarmManager.RTC, c.getTimeInMillis(), interval, pendingIntent);
		}
	}
	
	/**
	 * Builds the same PendingIntent as the scheduling methods (same service, action and request
	 * code 0) so that AlarmManager.cancel finds the alarm; errors are only logged.
	 */
	public void cancelAlarm(String remoteCode) {
		try
		{
			QDLog.d("cancelAlarmCommon action:" + remoteCode);
			Intent intent = new Intent(context, DailyWorksService.class);
			intent.setAction(remoteCode);
			PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, 0);
			
			if (alarmManager != null)
				alarmManager.cancel(pendingIntent);
		}
		catch (Exception e)
		{
			QDLog.exception(e);
		}
	}
	
	/**
	 * The first constant whose getTag() equals remoteCode supplies the ID through getType(). If nothing
	 * matches, the ID stays -1 and nothing is shown.
	 */
	public void showRemoteNotify(String remoteCode) {
		int notifyID = -1;
		for (RemoteNotify remoteNotify : RemoteNotify.values()) {
			if (remoteNotify.b().equals(remoteCode)) {
				notifyID = remoteNotify.a();
				break;
			}
		}
		
		QDLog.d("showRemoteNotify notifyID:" + notifyID);
		if (notifyID == -1) {
			QDLog.d("RemoteNotifyHelp error notifyID");
		} else if (notifyID == RemoteNotify.TYPE_MISSBOOK.a() ) {
			fetchDynamicNotify(notifyID);
		} else if (notifyID == RemoteNotify.TYPE_NEWUSER_NO_READ_SEVENTH.a()
					|| notifyID == RemoteNotify.TYPE_NEWUSER_NO_READ_WEEK_REPEAT.a()
					|| notifyID == RemoteNotify.TYPE_NO_READ_SEVENTH.a()) {			
			initDynamicNotify(notifyID);
		} else {
			// The enum type doubles as the index into the cloud list, so entry notifyID must
			// exist; a missing list or index throws and is only logged.
			try {
				JSONArray jsonArrayCloud = CloudConfig.getInstance().getLocalNotifyList();
				JSONObject jsonObject = jsonArrayCloud.getJSONObject(notifyID);
				String notifyContentId = jsonObject.optString("LocalNotifyId");
				String notifyContentTitle = jsonObject.optString("LocalNotifyTitle");
				String notifyContent = jsonObject.optString("LocalNotifyContent");
				String notifyContentUrl = jsonObject.optString("LocalNotifyActionUrl");
				
				// Setting the flag to "1" makes the matching case in initAlarms skip this reminder
				// from then on.
				if (notifyID == RemoteNotify.TYPE_CHECKIN.a()) {
					showNotification(6, notifyContentId, 
							notifyContentTitle, notifyContent, notifyContentUrl);
					QDConfig.getInstance().SetSetting("SettingInitCheckInNotify", "1");
				} else if (notifyID == RemoteNotify.TYPE_LIMITFREE.a()) {					
					showNotification(7, notifyContentId, 
							notifyContentTitle, notifyContent, notifyContentUrl);
					QDConfig.getInstance().SetSetting("SettingInitLimitFreeNotify", "1");
				} else if (notifyID == RemoteNotify.TYPE_READAWARD.a()) {
					showNotification(9, notifyContentId, 
							notifyContentTitle, notifyContent, notifyContentUrl);
					QDConfig.getInstance().SetSetting("SettingInitReadAwardNotify", "1");
				} else if (notifyID == RemoteNotify.TYPE_ADDCHECKAWARD.a()) {
					showNotification(10, notifyContentId, 
							notifyContentTitle, notifyContent, notifyContentUrl);
					QDConfig.getInstance().SetSetting("SettingInitAddCheckInNotify", "1");
				} else if (notifyID == RemoteNotify.TYPE_NEWUSER_NO_BALANCE_SEVENTH.a()) {
					// No flag is set here, because this reminder's guard was already changed when
					// it was scheduled.
					showNotification(17, notifyContentId, 
							notifyContentTitle, notifyContent, notifyContentUrl);
				} else if (notifyID == RemoteNotify.TYPE_NEWUSER_NO_CHECK_IN_SEVENTH.a()) {
					showNotification(16, notifyContentId, 
							notifyContentTitle, notifyContent, notifyContentUrl);
					// Writes the same flag as the add-check-in reminder, so showing either one
					// blocks both.
					QDConfig.getInstance().SetSetting("SettingInitAddCheckInNotify", "1");
				}
			} catch (Exception e) {
				QDLog.exception(e);
			}
		}
	}
	
	/**
	 * Sends the notify ID and an extra value to BookNotifyApi.fetchByPair: the new-user reminders
	 * send SettingSiteTypeId (default "0") and the no-read reminder sends shelf book IDs. The
	 * result goes to DynamicNotifyPairCallback, not back to this method.
	 */
	private void initDynamicNotify(int notifyID) {
		String extraString = "";
		if (notifyID == RemoteNotify.TYPE_NEWUSER_NO_READ_SEVENTH.a() ||
				notifyID == RemoteNotify.TYPE_NEWUSER_NO_READ_WEEK_REPEAT.a()) {
			extraString = QDConfig.getInstance().GetSetting("SettingSiteTypeId", "0");
		} else if (notifyID == RemoteNotify.TYPE_NO_READ_SEVENTH.a()) {
			extraString = getTopBookNames();
		}
			
		QDLog.d("initDynamicNotify initDynamicNotify notifyID:" + notifyID + " extraString:" + extraString);
		BookNotifyApi.fetchByPair(context, String.valueOf(notifyID), extraString, new DynamicNotifyPairCallback(this, notifyID));
	}
	
	/**
	 * Returns at most ten qdBookId values of shelf books whose bookType is "qd", in the order
	 * sortGroupsByTime leaves them, each followed by a comma. Example: IDs 101 and 202 give
	 * "101,202,", and an empty shelf gives "".
	 */
	public String getTopBookNames() {
		ArrayList<ShelfBook> myBookShelf = ShelfBookManager.getInstance().getNormalBooks();
		ArrayList<BookShelfSection> groups = new ArrayList<BookShelfSection>();
		for (ShelfBook item : myBookShelf) {
			if (item.bookType .equals("qd")) {
				groups.add(new BookShelfSection(item));
			}
		}
		ShelfBookManager.getInstance().sortGroupsByTime(groups);
		
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < Math.min(groups.size(), 10); i++) {
			sb.append(groups.get(i).getBook().qdBookId).append(",");
		}
		return sb.toString();
	}
	
	/**
	 * Only starts the config fetch; DynamicNotifyConfigCallback gets this helper and notifyID to
	 * act on the result.
	 */
	private void fetchDynamicNotify(int notifyID) {
		BookNotifyApi.fetchUedasConfig(context, new DynamicNotifyConfigCallback(this, notifyID));
	}
	
	/**
	 * Stores today's date before checking the inputs, so a day with no book name or count still
	 * counts as handled and scheduleRepeatingAlarm will not re-arm for it. A count that fails to
	 * parse becomes 0 and, like an empty name, shows nothing.
	 */
	void sendMissBookNotify(int notifyID, String bookName, String bookNumberStr) {
		QDConfig.getInstance().SetSetting("SettingInitMissBookNotify", formatDate(new Date(System.currentTimeMillis()), 0));				
		int bookNumber = 0;
		try {
			bookNumber = Integer.parseInt(bookNumberStr);
		} catch (Exception e) {
			QDLog.exception(e);
			QDLog.d("RemoteNotifyHelp bookNumberStr in error format");
		}	
		if (TextUtils.isEmpty(bookName) || bookNumber == 0) {
			return;
		}
		
		try {
			JSONArray jsonArrayCloud = CloudConfig.getInstance().getLocalNotifyList();
			JSONObject jsonObject = jsonArrayCloud.getJSONObject(notifyID);
			String notifyContentId = jsonObject.optString("LocalNotifyId");
			String notifyContentTitle = jsonObject.optString("LocalNotifyTitle");
			// The body is the book name in brackets, then the count, then the cloud content text.
			String notifyContent = "《" + bookName + "》等" + bookNumber + jsonObject.optString("LocalNotifyContent");
			String notifyContentUrl = jsonObject.optString("LocalNotifyActionUrl");
			showNotification(8, notifyContentId, notifyContentTitle, notifyContent, notifyContentUrl);
		} catch (Exception e) {
			QDLog.exception(e);
		}
	}
	
	/**
	 * The notification id is notifyID, so a new notification of the same kind replaces the old
	 * one. Tapping opens MainGroupActivity with url as data; request code 1 with
	 * FLAG_UPDATE_CURRENT reuses a matching PendingIntent but refreshes its extras.
	 */
	@SuppressWarnings("deprecation")
	void showNotification(int notifyID, String contentId, String contentTitle, String content, String url) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent();
		intent.setClass(context, MainGroupActivity.class);
	    Uri data = Uri.parse(url);
	    intent.setData(data);
	    intent.putExtra("addTracker", true); 
	    intent.putExtra("msgBody", contentId + " " + content);
	    intent.putExtra("notifyQuickJump", true);

		PendingIntent pIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification(
				R.drawable.notification_icon,
				contentTitle,
				System.currentTimeMillis());
		notification.setLatestEventInfo(context,
				contentTitle,
				content,
				pIntent);
		// FLAG_AUTO_CANCEL removes the notification when it is tapped.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		nm.notify(notifyID, notification);
		
		// Reports four stat events, the last carrying the id and body, each time a notification is
		// posted.
		StatEvent event1 = new StatEvent(20162001, "DailyWorksService");
        StatEvent event2 = new StatEvent(20162002, "DailyWorksService");
        StatEvent event3 = new StatEvent(20162003, "showpush");
        StatEvent event4 = new StatEvent(20162004, contentId + " " + content);
        StatReporter.reportPage("", false, event1,event2,event3, event4);
	}
	
	/**
	 * Splits LocalNotifyTime on ':', so "20:30" gives 20 for "hour" and 30 for "min". A parse
	 * failure or any other field name yields 0.
	 */
	private int getNotifyTimeField(String field, JSONObject jsonObject) {
		int result = 0;
		try {
			String timeStr = jsonObject.optString("LocalNotifyTime");
			String[] temps = timeStr.split(":");
			if ("hour".equals(field)) {
				result = Integer.parseInt(temps[0]);
			} else if ("min".equals(field)) {
				result = Integer.parseInt(temps[1]);
			}
		} catch (Exception e) {
			QDLog.exception(e);
		}
		
		return result;
	}
	
	/**
	 * Type 0 formats to the day and type 1 to the second; a null date or any other type gives "".
	 * The day form is what SettingInitMissBookNotify holds and is compared against.
	 */
	private String formatDate(Date date, int type) {
		String result = "";
		if (date == null)
			return result;
		
		switch (type) {
		case 0:
			result = new SimpleDateFormat("yyyy年MM月dd日").format(date);
			break;
		case 1:
			result = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒").format(date);
			break;
		}
		
		return result;
	}
}
