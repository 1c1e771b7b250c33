/*
 * An abstract Android service that hosts the in-app messaging components, while subclasses supply
 * notifications and alarm PendingIntents. onCreate builds the parts in order: a discussion send
 * queue, the message and push listeners, the connection manager (started at once), the shared
 * MessageSyncManager and a dispatcher over both. It then registers ConnectivityReceiver for login,
 * connectivity and position broadcasts. Start commands either handle an XG push payload or go to
 * the connection manager. The remaining public methods pass straight through to the DAOs, the sync
 * manager or the send queue.
 */
package com.jaltelio.QDReader.components.msg;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.jaltelio.QDReader.components.entity.ChatMessage;
import com.jaltelio.QDReader.components.entity.ChatSession;
import com.jaltelio.QDReader.components.entity.NoticeMessage;
import com.jaltelio.QDReader.components.messagesync.MdsTaskQueue;
import com.jaltelio.QDReader.components.messagesync.MessageSyncManager;
import com.jaltelio.QDReader.components.sqlite.MessageRecordDao;
import com.jaltelio.QDReader.components.sqlite.MessageSenderDao;
import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;

import java.util.ArrayList;

import org.json.JSONObject;

public abstract class MsgServiceComponents extends Service {

    /**
     * Implemented by subclasses to display a notice; called here for full-image XG pushes.
     */
    public abstract void showNotification(NoticeMessage msg);

    /**
     * Built in the constructor, so the same instance is registered in onCreate and unregistered in
     * onDestroy.
     */
    private final BroadcastReceiver receiver;
    private MessageSyncManager messageCenter;

    private MdsTaskQueue discussSender;

    /**
     * Set to null in onDestroy, so several methods here check it before use.
     */
    public MsgConnectionManager msgManager;
    MsgDispatcher messageSyncer;
    private PushStore pushStore;
    private MessageHandler messageHandler;

    /**
     * Supplies the PendingIntent that AlarmScheduler.schedule registers for an action; returning
     * null makes schedule skip the alarm.
     */
    protected abstract PendingIntent createPendingIntent(String action);

    public MsgServiceComponents() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        receiver = new ConnectivityReceiver(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        discussSender = new MdsTaskQueue(this);
        // The message and push listeners must exist before the connection manager, which takes
        // them as constructor arguments.
        messageHandler = new MessageEventListener(this);
        pushStore = new PushListener(this);
        msgManager = new MsgConnectionManager(this, pushStore, messageHandler);
        msgManager.start2();

        ApplicationContext.setApplicationContext(getApplication());
        QDLog.message("msg service onCreate");
        // Below API 18 the service is moved to the foreground with an empty Notification; newer
        // versions skip this.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            startForeground(0xf832, new Notification());
        }
        messageCenter = MessageSyncManager.getInstance(this);
        // Must come after msgManager is created, because the dispatcher wraps both the sync
        // manager and the connection manager.
        messageSyncer = new MsgDispatcher(messageCenter, msgManager);
        IntentFilter filter = null;
        try {
            filter = new IntentFilter();
            filter.addAction("com.jaltelio.QDReader.ACTION_LOGIN_COMPLETE");
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction("com.jaltelio.QDReader.service.ACTION_SEND_POSITION");
            // Registration errors are logged and swallowed, so the service still starts without
            // the receiver.
            registerReceiver(receiver, filter);
        } catch (Exception e) {
            QDLog.exception(e);
        }

    }

    @Override
    public void onDestroy() {
        // After this runs, msgManager is null and the receiver gets no more broadcasts.
        unregisterReceiver(receiver);
        if (msgManager != null) {
            msgManager.stop();
            msgManager = null;
        }
        super.onDestroy();
        QDLog.message("msg service onDestroy");
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        onStart(intent, startId);
        // START_REDELIVER_INTENT asks the system to restart the service with the last delivered
        // intent if the process is killed.
        return START_REDELIVER_INTENT;
    }

    /**
     * A null intent is ignored. XG_ACTION intents carry a JSON string in their "action" extra, and
     * every other action goes to the connection manager with the full intent.
     */
    @Override
    public void onStart(final Intent intent, final int startId) {
        QDLog.message("onStart");
        if (intent != null) {
            final String action = intent.getAction();
            QDLog.message("onStart:" + action);
            if ("com.jaltelio.QDReader.message.ACTION_XG_ACTION".equals(action)) {
                handleXgPush(intent.getStringExtra("action"));
            } else {
                msgManager.onBroadcast(action, intent);
            }
        }
    }

    /**
     * If isFullImg is true, a full-image notice is shown; otherwise the object is tagged with
     * XGType=true and handed to MessageSyncManager. Any parse or handling error is printed and
     * dropped, so a non-JSON string has no effect.
     */
    private void handleXgPush(String actionUrl) {
        try {
            JSONObject jsonObject = new JSONObject(actionUrl);
            if (jsonObject != null) {
                if (jsonObject.optBoolean("isFullImg")) {
                    showBigImageNotice(jsonObject);
                } else {
                    jsonObject.put("XGType", true);
                    MessageSyncManager.getInstance(this).handleResponse(jsonObject);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showBigImageNotice(JSONObject jsonObject) {
        NoticeMessage noticeMessage = new NoticeMessage();
        String imageUrl = jsonObject.optString("imageUrl");
        String actionUrl = jsonObject.optString("actionUrl");
        // The image URL and the action URL must both be non-empty; otherwise only a log line is
        // written. The notice gets empty title and content and a fixed id and type.
        if (!TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(actionUrl)) {
            noticeMessage.actionUrl = actionUrl;
            noticeMessage.imageUrl = imageUrl;
            noticeMessage.content = "";
            noticeMessage.title = "";
            noticeMessage.id = 9999;
            noticeMessage.noticeType = 2;
            showNotification(noticeMessage);
            StatReporter.reportPage("qd_XG_Img", false, new StatEvent(20162010, "收到信鸽推送的大图片，并展示"));
        } else {
            QDLog.message("xg imge push error ,image or actionUrl is null");
        }
    }

    /**
     * Does nothing if onCreate has not yet created the send queue.
     */
    public void setDiscussLevel(int disucssLevel) {
        if (discussSender != null) {
            discussSender.redo(disucssLevel);
        }
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return new MsgBinder(this);
    }


    public long insertMessage(final NoticeMessage message) {
        return MessageRecordDao.insertMessage(message);
    }

    public void deleteMessage(final NoticeMessage m) {
        MessageRecordDao.replaceTempMessage(m);
    }

    public ArrayList<NoticeMessage> queryMessages(final long start, final long end, long dialogId, int _limit) {
        return MessageRecordDao.queryMessages(start, end, dialogId, _limit);
    }

    public ArrayList<NoticeMessage> queryMessagesAt(final Long dialogId, final long beforId, long afterId) {
        return messageCenter.queryMessages(dialogId, beforId, afterId);
    }

    public ArrayList<ChatSession> queryReadRecords(final long start) {
        return MessageSenderDao.querySenders(start);
    }

    public ChatSession getReadRecord(final long self, final long target) {
        return MessageSenderDao.querySender(self, target);
    }

    public void deleteReadRecord(final long start, final long target) {
        MessageSenderDao.deleteSenderMessages(start, target);
    }

    public void deleteReadRecords(final long start) {
        MessageSenderDao.deleteUserMessages(start);
    }

    public void markRead(final long self, final long target) {
        // Implemented as MessageSyncManager.removeMessages for the self and target pair.
        messageCenter.removeMessages(self, target);
    }

    public void sendDiscussReply(final ChatMessage reply) {
        QDLog.message("service sendDiscussReplay:" + reply.message);
        // reply.message is read for the log line before the reply is queued on the discussion
        // sender.
        discussSender.enqueue(reply);
    }

    public void dispatchMessage(final Handler handler, int what,
                                final NoticeMessage message) {
        // While the connection manager exists, the reply goes through sendReplay. After onDestroy
        // clears it, a Message with the same what and obj is posted straight to the handler.
        if (msgManager != null) {
            msgManager.sendReplay(handler, what, message);
        } else {
            Message msg = Message.obtain();
            msg.what = what;
            msg.obj = message;
            handler.sendMessage(msg);
        }
    }

    /**
     * True only when the connection manager's last stamp shows the DiscussAreaActivity page for
     * this book. For example, a stamp for book 42 on that page returns true for 42 and false for
     * 43.
     */
    public boolean isInDiscussArea(int bookId) {
        if (msgManager != null && msgManager.lastStampMsg != null
                && msgManager.lastStampMsg.bookId == bookId
                && "DiscussAreaActivity".equals(msgManager.lastStampMsg.pageName)) {
            QDLog.message("isInDiscussArea:true");
            return true;
        }
        return false;
    }
}
