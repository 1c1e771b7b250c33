/*
 * Base for message notification tasks. It holds the MsgService, the message and the
 * NotificationManager looked up from the service at construction. Subclasses put their work in
 * execute. The service must be non-null because the lookup happens in the constructor; this class
 * itself never reads the message.
 */
package com.jaltelio.QDReader.service.msg;

import android.app.NotificationManager;
import android.content.Context;

import com.jaltelio.QDReader.components.entity.NoticeMessage;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.service.MsgService;

public abstract class NotifyTask {
    protected MsgService service;
    protected NoticeMessage message;
    protected NotificationManager notificationManager;

    public NotifyTask(MsgService _service, NoticeMessage _message) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        service = _service;
        message = _message;
        notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Each subclass decides whether its work runs on the caller's thread or is handed to a pool.
     */
    public abstract void execute();

    /**
     * Removes what this task showed. Tasks that post a notification of their own override it.
     */
    public void cancelNotification(Object... params) {
    }
}
