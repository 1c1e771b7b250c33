/*
 * Keeps one websocket push connection alive and carries the app's outgoing and incoming push
 * messages over it. Open, close and reopen requests are queued as integer events in taskQueue, and
 * doWork starts a ConnectionWorker thread when none is marked running; the handle methods do the
 * blocking socket work for the open, close, watchdog and other events. Alarms drive the cycle:
 * scheduleHeartbeat sets a 240 s repeating watchdog, reopenConnection sets a backed-off one-shot
 * reopen, and onBroadcast turns both back into work. Position and reply sends are tracked by stamp
 * in pendingAcks and pendingMsgs, and a StampCheckTask on the main looper restarts the link when
 * an ack stays overdue.
 */
package com.jaltelio.QDReader.components.msg;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.jaltelio.QDReader.components.api.PushApi;
import com.jaltelio.QDReader.components.entity.NoticeMessage;
import com.jaltelio.QDReader.components.entity.message.PendingMessage;
import com.jaltelio.QDReader.components.entity.message.StampEntry;
import com.jaltelio.QDReader.components.entity.message.WsMessage;
import com.jaltelio.QDReader.core.config.AppConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.CookieStore;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Vector;

import org.json.JSONObject;

/**
 * rules of connect: ConnectionManager,take part in resource management
 * receive network state change: open, close, change connection if necessary
 * call by message dispatcher
 * alarm management notify to verify connection,
 * work with a alarmHelper
 */
public class MsgConnectionManager implements MsgController {


    /**
     * Source of system services, and its class is the target that alarms are delivered to.
     */
    private final MsgServiceComponents components;

    private final MessageHandler ackListener;
    private final PushStore msgReceiver;


    /**
     * Partial wake lock; stop releases it only when it is held.
     */
    PowerManager.WakeLock wakeLock;
    /**
     * While true, doWork only enqueues the event instead of starting another worker thread.
     */
    boolean workerRunning;


    /**
     * Cleared by handleClose when it closes a socket that was open.
     */
    public boolean autoReconnect = true;

    public MsgConnectionManager(MsgServiceComponents services, PushStore msgReceiver, MessageHandler ackListener) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }

        this.components = services;
        this.msgReceiver = msgReceiver;
        this.ackListener = ackListener;

        initComponents();
    }



    /**
     * Builds the wake lock, the alarm helper and the initial network snapshot that onNetworkChange
     * later compares against.
     */
    private void initComponents() {
        wakeLock = ((PowerManager)components.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MsgSocket");

        alarmHelper = new AlarmScheduler(components);
        alarmHelper.setTargetClass(components.getClass());

        connectivityManager = (ConnectivityManager) components.getSystemService(Context.CONNECTIVITY_SERVICE);
        networkState = new NetworkState(connectivityManager.getActiveNetworkInfo());

        random = new Random();
    }

    /**
     * started is set after the open request is queued; reopenConnection schedules no reopen alarm
     * while it is false.
     */
    public void start2() {
        openConnection();
        started = true;
    }
    public void openConnection() {
        QDLog.message("MsgService:openConnection");
        doWork(EVENT_OPEN);
    }
    /**
     * Resetting lastReceiveTime makes the 1260 s idle test count from this open, and pending
     * stamps from the previous socket are dropped because they can no longer be acked; then the
     * stored message id is announced.
     */
    public void onOpen(org.java_websocket.handshake.ServerHandshake handshake) {

        lastReceiveTime = System.currentTimeMillis();
        handler.removeCallbacks(checkTask);
        checkPosted = false;
        synchronized (lock) {
            pendingAcks.clear();
        }
        sendMaxId();
    }
    /**
     * Queued events are discarded first so stale open or close events do not run ahead of the
     * reopen.
     */
    public void restartConnection() {
        QDLog.message("MsgService:reopenConnection");

        taskQueue.clear();

        doWork(EVENT_REOPEN);
    }
    /**
     * Returns false when there is no open socket or send throws; sendPosition and sendReplay use
     * false to undo their tracking.
     */
    public boolean sendMsg(WsMessage msg) {
        try {
            if (socket != null && socket.isOpen()) {
                socket.send(msg.toString());
                QDLog.message("send msg  :" + msg.toString());
                return true;
            }
        } catch (Exception e) {
            QDLog.message("send error");
        }
        return false;
    }
    /**
     * A receive gap of 1260 s (21 min) or more restarts the connection, otherwise a ping is sent.
     * Example: lastReceiveTime 1,000,000 and now 2,300,000 gives period 1,300,000 ≥ 1,260,000, so
     * it restarts.
     */
    public void watchDog() {
        reconnectDelay = 0L;
        long period;
        if (socket != null) {

            long currentTime = System.currentTimeMillis();
            period = currentTime - lastReceiveTime;
            QDLog.message("ACTION_WATCHING_DOG:currentTime:" + currentTime + "  period:" + period);
            if (period >= 1260 * 1000) {
                restartConnection();
            } else {
                socket.sendPing();
                // Only when the last acked stamp came from DiscussAreaActivity is the ping also
                // tracked as a pending ack, checked 30 s later by postCheck.
                if (lastStampMsg != null && "DiscussAreaActivity".equals(lastStampMsg.pageName)) {
                    long time = System.currentTimeMillis();
                    QDLog.message("client  sendPing  check:" + time);
                    synchronized (lock) {
                        pendingAcks.put(time, new StampEntry(lastStampMsg.pageName, "" + time, lastStampMsg.bookId));
                    }
                    pendingStamps.add(time);
                    postCheck();
                }
            }

        } else {

            restartConnection();
        }
    }
    /**
     * Every message, even one that fails to parse, refreshes lastReceiveTime for the watchdog.
     */
    public void onReceiveMsg(final String msg) {
        WsMessage msgCmd;
        QDLog.message("controller on receive msg");
        lastReceiveTime = System.currentTimeMillis();

        try {
            // Parsing starts at the first '{'; with no '{' indexOf gives -1, substring throws, and
            // the catch below only logs.
            JSONObject jsonObject = new JSONObject(msg
                    .substring(msg.indexOf("{")));
            // Stamp acks are handled before the type check, so an ack without a Type field still
            // clears its pending entry.
            handleStampAck(jsonObject);
            int pageId = jsonObject.optInt("Type", -1);

            if (pageId != -1) {
                msgCmd = new WsMessage(pageId, jsonObject);
                QDLog.message("msg content: " + msgCmd.toString());

                if (msgReceiver != null) {
                    msgReceiver.onMessage(msgCmd);
                }
            } else {
                QDLog.message("onReceive error type msg");
            }
        } catch (Exception e) {
            QDLog.exception(e);

        }
    }
    public void closeConnection() {
        QDLog.message("MsgService:closeConnection");


        taskQueue.clear();
        doWork(EVENT_CLOSE);
    }

    /**
     * Acts only when the active network differs from the stored state; a null active network
     * changes nothing. Both alarms are cancelled, then an available network reconnects at once,
     * while a lost one closes and drops the socket.
     */
    public void onNetworkChange() {

        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) components.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            NetworkState newState = new NetworkState(networkInfo);
            if (!networkState.isSameAs(newState)) {
                networkState.update(newState);
                alarmHelper.cancel(ACTION_WATCHING_DOG);
                alarmHelper.cancel(ACTION_REOPEN_CONNECTION);
                if (networkState.isAvailable()) {
                    QDLog.message("network change available");
                    reconnectDelay = 0L;
                    realReopen();

                } else {
                    QDLog.message("network change not available");
                    if (socket != null) {
                        socket.close();
                    }
                    socket = null;
                    reconnectDelay = 0L;
                }
            }


        }

    }

    /**
     * started is cleared so a later reopenConnection schedules nothing, and the reconnecting flag
     * is reset under its lock.
     */
    public void stop() {
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        closeConnection();

        started = false;
        alarmHelper.cancel(ACTION_REOPEN_CONNECTION);
        synchronized (reconnectLock) {
            reconnecting = false;
        }


        alarmHelper.cancel(ACTION_WATCHING_DOG);

    }
    /**
     * The event is always queued, even when a worker is already running.
     */
    private void doWork(int event) {
        QDLog.message("doWork:" + event);
        taskQueue.add(event);

        if (!workerRunning) {
            QDLog.message("doWork:begin thread:" + event);

            workerRunning = true;
            new Thread(new ConnectionWorker(this)).start();
        }

    }

    /**
     * Does nothing when the network is unavailable or the socket is already open. An empty host
     * throws. Cookie and QDInfo headers are added only when non-empty.
     */
    final void handleOpen() throws InterruptedException {
        QDLog.message("socketControl.take():" + "handleOpen");

        HashMap<String, String> httpHeaders = new HashMap<String, String>();
        String qdInfo = AppConfig.getInstance().getQDInfo();
        String cookie = CookieStore.getInstance().getCookie();

        if (networkState.isAvailable()) {
            if (socket != null && socket.isOpen()) {
                QDLog.message("socketControl.take():" + "mWebSocket.isOpen()");
            } else {
                socket = null;

                socketUri = PushApi.getPushHost();
                if (TextUtils.isEmpty(socketUri)) {
                    throw new IllegalStateException("can't creat socket for null");

                }

                QDLog.message("socketControl.take(): uri:" + socketUri);

                if (socketUri == null) {
                    restartConnection();
                } else {
                    socket = new SocketClient(URI.create(socketUri), this);
                    if (cookie != null && cookie.length() > 0) {
                        httpHeaders.put("Cookie", cookie);
                    }

                    if (qdInfo != null && qdInfo.length() > 0) {
                        httpHeaders.put("QDInfo", qdInfo);
                    }
                    socket.setExtraHeaders(httpHeaders);
                    // On success the backoff resets, the watchdog alarm starts, and the last
                    // reading position is sent again; on failure a reopen is queued.
                    if (socket.connectBlocking()) {

                        QDLog.message("connectBlocking");
                        reconnectDelay = 0L;

                        scheduleHeartbeat();
                        if (lastPosition != null) {
                            sendPosition(lastPosition, bookId, chapterId);
                        }
                    } else {
                        restartConnection();
                    }
                }
            }
        }

    }

    /**
     * Backoff: the first delay is a random 10–20 s, each later one adds 30 s, capped at 600 s.
     * Example: 14,000, then 44,000, 74,000 … up to 600,000 ms. Returns early while a reopen is
     * pending, and resets the delay when the network is down.
     */
    public void reopenConnection() {


        synchronized (reconnectLock) {
            QDLog.message("reopenConnection:" + reconnecting);
            if (reconnecting) {

                return;
            }
            if (networkState == null) {
                if (connectivityManager == null) {
                    connectivityManager = (ConnectivityManager) components.getSystemService(Context.CONNECTIVITY_SERVICE);
                }
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                networkState = new NetworkState(networkInfo);
            }

            if (!networkState.isAvailable()) {
                reconnectDelay = 0L;
                return;
            }

            if (reconnectDelay == 0L) {
                reconnectDelay = randomBackoff();
            } else {
                reconnectDelay += 30000L;
                if (reconnectDelay > 600000) {
                    reconnectDelay = 600000;
                }
            }

            if (reconnecting) {

                reconnecting = false;
            }

            if (alarmHelper == null) {
                alarmHelper = new AlarmScheduler(components);
                alarmHelper.setTargetClass(components.getClass());
            }
            alarmHelper.cancel(ACTION_REOPEN_CONNECTION);
            alarmHelper.cancel(ACTION_WATCHING_DOG);
            // The one-shot alarm is set only after start2 and while the network is available.
            if (started && networkState.isAvailable() && reconnecting == Boolean.FALSE) {
                reconnecting = true;
                alarmHelper.schedule(ACTION_REOPEN_CONNECTION, System.currentTimeMillis() + reconnectDelay, 0);
            }
        }
    }
    final void handleWatchLog() {
        QDLog.message("handleWatchLog");
        watchDog();

    }

    /**
     * Same 1260 s idle test as watchDog, but without sending a ping; a null socket restarts
     * directly.
     */
    final void handleOther() {


        if (socket != null) {

            long currentTime = System.currentTimeMillis();
            long period = currentTime - lastReceiveTime;
            QDLog.message("Other:currentTime:" + currentTime + "  period:" + period);
            if (period >= 1260 * 1000) {
                restartConnection();
            }
        } else {

            restartConnection();
        }
    }
    /**
     * Only a socket that is open is closed; null, closed or not-yet-open sockets are just logged.
     */
    final void handleClose() {
        QDLog.message("socketControl.take():handleClose");

        if (socket == null) {
            QDLog.message("socketControl.take():mWebSocket == null");
        } else if (socket.isClosed()) {
            QDLog.message("socketControl.take():" + "mWebSocket.isClosed()");
        } else if (!socket.isOpen()) {
            QDLog.message("socketControl.take():" + "!mWebSocket.isOpen()");
        } else {

            alarmHelper.cancel(ACTION_WATCHING_DOG);
            autoReconnect = false;
            socket.close();

            socket = null;
        }
    }


    private ConnectivityManager connectivityManager;
    private Random random;


    private ArrayList<Long> pendingStamps = new ArrayList<Long>();


    private String socketUri;
    SocketClient socket;


    /**
     * Milliseconds before the next reopen; 0 makes reopenConnection pick a fresh random base.
     */
    private long reconnectDelay;


    private NetworkState networkState; // check may be null
    private AlarmScheduler alarmHelper;


    private boolean started = false;
    private static final String ACTION_WATCHING_DOG = "com.jaltelio.QDReader.message.ACTION_WATCHING_DOG";
    private static final String ACTION_REOPEN_CONNECTION = "com.jaltelio.QDReader.message.ACTION_REOPEN_CONNECTION";
    private static final int EVENT_OPEN = 1;
    private static final int EVENT_CLOSE = 0;
    private static final int EVENT_WATCHING_DOG = 3;

    private static final int EVENT_ALARM = 4;
    private static final int EVENT_REOPEN = 2;


    /**
     * Event codes queued by doWork; Vector gives synchronized add and clear.
     */
    Vector<Integer> taskQueue = new Vector<Integer>();

    /**
     * Guarded by reconnectLock; true while a reopen alarm is scheduled, which blocks another
     * reopenConnection.
     */
    private Boolean reconnecting = false;
    private final Object reconnectLock = new Object();

    /**
     * the position the user is reading, sent again after reconnecting
     */
    private String lastPosition = null;
    /**
     * Stored with lastPosition so handleOpen can resend the full position after reconnecting.
     */
    private int bookId;
    private int chapterId ;



    /**
     * Replies awaiting the server's answer; MsgDispatcher removes them by matching the Stamp
     * string.
     */
    public Vector<PendingMessage> pendingMsgs = new Vector<PendingMessage>();

    /**
     * Set on open and on every received message; the watchdog measures idle time from it.
     */
    public long lastReceiveTime;
    /**
     * The last stamp entry the server acked; watchDog checks its pageName.
     */
    public StampEntry lastStampMsg;

    /**
     * Keyed by send time in ms and guarded by lock; StampCheckTask ages entries by their key.
     */
    LongSparseArray<StampEntry> pendingAcks = new LongSparseArray<>();

    final Object lock = new Object();

    /**
     * Guarded by lock; true while a check is posted, so at most one check waits at a time.
     */
    boolean checkPosted = false;

    /**
     * Bound to the main looper, so StampCheckTask runs on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable checkTask = new StampCheckTask(this);

    /**
     * Called after a successful connect: drops any pending reopen and starts the watchdog 240 s
     * from now, repeating every 240 s.
     */
    private void scheduleHeartbeat() {
        synchronized (reconnectLock) {
            if (reconnecting) {

                reconnecting = false;
            }
        }
        alarmHelper.cancel(ACTION_REOPEN_CONNECTION);
        alarmHelper.cancel(ACTION_WATCHING_DOG);
        alarmHelper.schedule(ACTION_WATCHING_DOG, System.currentTimeMillis() + 240 * 1000, 240 * 1000);


    }

    /**
     * A second call while a check is posted is ignored, so the 30 s wait is not pushed back by new
     * sends.
     */
    final void postCheck() {
        synchronized (lock) {

            QDLog.message("postCheck");
            if (checkPosted) {

                QDLog.message("postCheck：return");

            } else {
                checkPosted = true;
                handler.removeCallbacks(checkTask);
                handler.postDelayed(checkTask, 30000);
            }
        }

    }


    /**
     * The Stamp string must parse as a long; otherwise the exception is caught and logged. The
     * entry is removed under lock, and the listener is called outside it.
     */
    private void handleStampAck(JSONObject jsonObject) {
        try {
            if (!jsonObject.isNull("Stamp")) {
                long time = Long.parseLong(jsonObject.optString("Stamp"));
                StampEntry stampMsg;
                synchronized (lock) {
                    stampMsg = pendingAcks.get(Long.valueOf(time));
                    if (stampMsg != null) {
                        pendingAcks.remove(Long.valueOf(time));
                    }
                }
                if (stampMsg != null) {
                    lastStampMsg = stampMsg;
                    QDLog.message("remove stamp:" + time + "   " + lastStampMsg.pageName);
                    if (ackListener != null) {
                        ackListener.onStampAck(lastStampMsg);
                    }


                }
            }

        } catch (Exception e) {
            QDLog.exception(e);
        }
    }

    /**
     * 10,000 ms plus up to 10,000 more, e.g. nextDouble 0.37 gives 13,700 ms.
     */
    private long randomBackoff() {
        if (this.random == null) {
            this.random = new Random();
        }
        return 10000L + (long) (this.random.nextDouble() * 10000L);
    }



    /**
     * The reopen alarm clears reconnecting before reopening so later failures can schedule again;
     * any other action is queued as a generic alarm event.
     */
    public void onBroadcast(String action, Intent intent) {
        if (ACTION_WATCHING_DOG.equals(action)) {
            doWork(EVENT_WATCHING_DOG);
        } else if (ACTION_REOPEN_CONNECTION.equals(action)) {
            synchronized (reconnectLock) {
                reconnecting = false;
            }
            realReopen();
        } else {
            doWork(EVENT_ALARM);
        }
    }

    /**
     * Close and open are queued in that order after the queue is cleared, so the old socket's
     * close is queued ahead of the new open.
     */
    public void realReopen() {
        QDLog.message("realReopen");
        taskQueue.clear();
        alarmHelper.cancel(ACTION_REOPEN_CONNECTION);
        closeConnection();
        openConnection();

    }
    /**
     * The position is stored before sending, so even a failed send is resent after the next
     * successful connect.
     */
    public void sendPosition(String position,int bookId,int chapterId) {
        QDLog.message("send position");
        WsMessage msg = MsgFactory.buildPositionMsg(position,bookId,chapterId);
        if (msg != null) {
            this.lastPosition=position;
            this.bookId=bookId;
            this.chapterId=chapterId;
            // The numeric Stamp from buildPositionMsg becomes the pendingAcks key that
            // handleStampAck looks up.
            long stampTime = msg.data.optLong("Stamp");
            // Tracked before sending, as the ack may arrive before send returns.
            synchronized (lock) {
                pendingAcks.put(stampTime, new StampEntry(position, stampTime + "", bookId));
            }
            if (sendMsg(msg)) {
                QDLog.message("add stamp:" + stampTime);
                postCheck();
            } else {
                synchronized (lock) {
                    pendingAcks.remove(stampTime);
                }
            }

        }

    }
    /**
     * The send result is ignored; nothing is tracked for this message.
     */
    @Override
    public void sendMaxId() {

        QDLog.message("send max id");
        WsMessage msg = MsgFactory.buildMaxIdMsg();
        if (msg != null) {
            sendMsg(msg);
        }
    }



    /**
     * If the send fails, the pending entry is removed and the handler gets the original
     * NoticeMessage at once, without the "re" bundle that a server answer carries.
     */
    @Override
    public void sendReplay(Handler resultHandler, int what, NoticeMessage msg) {
        QDLog.message("sendReplay");
        WsMessage wsMessage = MsgFactory.buildReplayMsg(msg);
        if (wsMessage != null) {
            // Tracked before sending: the server's answer may arrive before send returns.
            PendingMessage pending = new PendingMessage(4, msg, wsMessage.data.optString("Stamp") + "", resultHandler,
                    what);
            pendingMsgs.add(pending);
            if (!sendMsg(wsMessage)) {
                pendingMsgs.remove(pending);
                Message message = Message.obtain();
                message.what = what;
                message.obj = (Object) msg;
                resultHandler.sendMessage(message);
            }
        }
    }
}
