/*
 * Wraps the system AlarmManager for the message service. schedule sets a repeating RTC_WAKEUP
 * alarm using the PendingIntent from the service's createPendingIntent. cancel rebuilds a service
 * PendingIntent from the target class and the action, and does nothing until setTargetClass has
 * supplied a class.
 */
package com.jaltelio.QDReader.components.msg;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

public class AlarmScheduler {

    private MsgServiceComponents service;
    private AlarmManager alarmManager;
    private Class<?> targetClass;

    public AlarmScheduler(MsgServiceComponents service) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.service = service;
        alarmManager = (AlarmManager) this.service.getSystemService(Service.ALARM_SERVICE);
        if (this.service == null) {
            throw new IllegalStateException("servie is null ,can't use msg function");
        }
    }

    public void cancel(String action) {
        QDLog.message("cancelAlarmCommon:action:" + action);
        if (targetClass == null) {
            QDLog.message("cancelAlarmCommon:targetClass is null");
            return;
        }
        Intent intent = new Intent(service, targetClass);
        intent.setAction(action);
        // AlarmManager.cancel matches PendingIntents by equality, so this only removes an alarm
        // whose PendingIntent has the same component, action and request code.
        PendingIntent operation = PendingIntent.getService(service, 0, intent, 0);
        if (alarmManager!=null) {
            alarmManager.cancel(operation);
        }
    }

    /**
     * begin is an absolute wall-clock time in milliseconds and interval is the repeat period;
     * begin = now + 60000 logs delay:60000. If the subclass returns a null PendingIntent, nothing
     * is scheduled.
     */
    public void schedule(String action, long begin, long interval) {
        QDLog.message("initAlarmCommon:"
                + "action:" + action
                + "  delay:" + (begin - System.currentTimeMillis())
                + "   repeat:" + interval + "  ");
        PendingIntent operation = service.createPendingIntent(action);
        if (operation != null && alarmManager != null) {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, begin,interval,operation);
        }
    }

    public void setTargetClass(Class<?> cls) {
        // Passing null is always allowed, so the class can be cleared and then set again; a second
        // non-null value while one is held throws.
        if (cls != null && targetClass != null) {
            throw new IllegalStateException("can not set twice target class");
        }
        this.targetClass = cls;
    }
}
