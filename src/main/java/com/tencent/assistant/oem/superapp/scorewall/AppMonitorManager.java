/*
 * Tracks how long the user keeps reward-task apps in use and hands finished tasks to
 * RewardManager. setOpenApp registers a task, converting its target time and resuming progress
 * from the TaskTable database when a row exists, then starts or wakes the polling thread. Each
 * poll runs appMonitorStart, which finds the foreground app, matches it against mTaskList, adds a
 * second of play time through appPlaytimeMonitor and persists it, and swaps a foreground
 * notification on AppMonitorService when the matched app changes. Reward results arrive as UI
 * event 1029 and delete the database row; network changes rerun reCheckTask for tasks whose
 * database time is already complete.
 */
package com.tencent.assistant.oem.superapp.scorewall;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.talmetec.device.SdkHelper;
import com.tencent.assistant.db.table.TaskTable;
import com.tencent.assistant.debug.DebugManager;
import com.tencent.assistant.event.listener.UiEventListener;
import com.tencent.assistant.global.GlobalManager;
import com.tencent.assistant.global.SdkInfoHelper;
import com.tencent.assistant.localres.LocalAppCache;
import com.tencent.assistant.localres.LocalAppInfo;
import com.tencent.assistant.manager.NetworkMonitor;
import com.tencent.assistant.manager.NetworkStateManager;
import com.tencent.assistant.manager.ProcessManager;
import com.tencent.assistant.model.ProcessInfo;
import com.tencent.assistant.model.TaskInfo;
import com.tencent.assistant.model.TaskRewardMessage;
import com.tencent.assistant.net.NetworkType;
import com.tencent.assistant.patch.PatchConfig;
import com.tencent.assistant.st.StatManager;
import com.tencent.assistant.utils.LogUtil;
import com.tencent.assistant.utils.UiHandler;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide singleton that holds the in-memory task list, the bound monitor service and the
 * polling thread, and listens for reward-result events and network changes.
 */
public class AppMonitorManager
        implements UiEventListener, NetworkMonitor.NetworkListener {

    private static final String TAG = "AppMonitor";
    /**
     * Seconds per poll; appPlaytimeMonitor adds LOOP_INTERVAL * 1000 to realPlayTime on each
     * matching tick, so play times are kept in milliseconds.
     */
    private static final int LOOP_INTERVAL = 1;//轮循的频率，1秒循环一次
    /**
     * The same id is used for every monitor notification, so each startForeground replaces the
     * previous one instead of stacking.
     */
    private static final int MONITOR_NOTIFICATION_ID = 10101;
    /**
     * Tasks still being timed; appPlaytimeMonitor removes a task once its realPlayTime reaches
     * setPlayTime, and the poller suspends itself when the list is empty.
     */
    private List<TaskInfo> mTaskList = new ArrayList();
    private String mPackageName = null;
    private String mLastAppName = null;
    private Context mContext;
    private MonitorThread mThread;
    /**
     * True while no monitor notification is shown; startForeground only posts when it is true and
     * stopForeground only removes when it is false, so the pair never double-posts or
     * double-stops.
     */
    private boolean mIsPushCancel = true;//推送是否已经取消了
    /**
     * Task matched on the latest poll; cleared when its app leaves the foreground (after the
     * remaining-time toast) or when it completes.
     */
    private TaskInfo mCurrTask;//正在玩的task
    /**
     * Package name to task lookup used by getTaskByPackageName ahead of the list scan; entries are
     * added in setOpenApp and dropped when the task completes.
     */
    private ConcurrentHashMap<String, TaskInfo> mCurrentPlayList = new ConcurrentHashMap();
    AppMonitorService mMonitorService;
    boolean mIsBound = false;
    private ServiceConnection mConnection =
            new MonitorServiceConnection(this);
    /**
     * Packages passed to setOpenApp, kept until killHiddenProcess asks the system to kill their
     * background processes and clears the list.
     */
    private List<String> mOpenedApps;
    private Handler mHandler;
    private TaskTable mTaskDbCache;
    protected static AppMonitorManager sInstance = null;

    /**
     * Private so only getInstance creates the object; registers for UI event 1029 and for network
     * changes, which happens once per process because of the singleton.
     */
    private AppMonitorManager() {
        // hot-patch support: references AntiLazyLoad from this class
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchConfig.hackEnabled) {
            System.out.print(AntiLazyLoad.class);
        }
        mTaskList = new ArrayList();
        mOpenedApps = new ArrayList();
        mHandler = UiHandler.getMainHandler();
        mTaskDbCache = new TaskTable();
        // 1029: reward result event
        GlobalManager.self().getEventController().addUIEventListener(1029, this);
        NetworkStateManager.getInstance().addListener(this);
    }

    /**
     * Lazy singleton; synchronized so two threads calling at once cannot build two instances and
     * register the listeners twice.
     */
    public static synchronized AppMonitorManager getInstance() {
        if (sInstance == null) {
            sInstance = new AppMonitorManager();
        }
        return sInstance;
    }

    /**
     * Falls back to the global context when startMonitor has not supplied one; binding with
     * BIND_AUTO_CREATE creates AppMonitorService if it is not running, and
     * startForeground/stopForeground do nothing until mMonitorService is non-null.
     */
    private void doBindServiceIfNeed() {
        LogUtil.debug(TAG, "doBindServiceIfNeed");
        if (mContext == null) {
            mContext = GlobalManager.self().getContext();
        }
        if (mContext != null) {
            if (!mIsBound) {
                LogUtil.debug(TAG, "开始绑定Service");
                mContext.bindService(new Intent(mContext,
                                AppMonitorService.class),
                        mConnection, Context.BIND_AUTO_CREATE);
            }
        }
    }

    /**
     * Unbinds only when both the bound flag and a context are present, then clears the flag so a
     * later doBindServiceIfNeed binds again.
     */
    private void doUnBindService() {
        LogUtil.debug(TAG, "doUnBindService");
        if (mIsBound) {
            if (mContext != null) {
                LogUtil.debug(TAG, "开始绑定Service");
                mContext.unbindService(mConnection);
                mIsBound = false;
            }
        }
    }

    /**
     * 开启到最前台
     * Puts the service into the "started" state and not the "bound" state.
     */
    private void startForeground(TaskInfo curTask) {
        // If the app is missing from LocalAppCache nothing is posted and mIsPushCancel stays true,
        // so the next app change retries.
        LogUtil.debug(TAG, "startForeground begin");
        if (mMonitorService != null && mIsPushCancel) {
            LocalAppInfo localAppInfo = LocalAppCache.getInstance()
                    .getApp(curTask.packageName);
            if (localAppInfo != null) {
                Notification notification = createMonitorNotification(
                        localAppInfo.appName);
                mMonitorService.startForeground(MONITOR_NOTIFICATION_ID,
                        notification);
                mIsPushCancel = false;
                LogUtil.debug(TAG, "startFouground success");
            }
        } else {
            LogUtil.debug(TAG, "startFouground mMonitorService = " + mMonitorService
                    + " mIsPushCancel = " + mIsPushCancel);
        }
    }

    /**
     * Builds the "playing" notification shown while a task app is in use; returns null when no
     * context can be found.
     */
    private Notification createMonitorNotification(String appName) {
        Notification notification = null;
        if (mContext == null) {
            mContext = GlobalManager.self().getContext();
        }
        if (mContext != null) {
            int iconId = mContext.getApplicationInfo().icon;
            PendingIntent contentIntent = null;
            // %S upper-cases the app name, so Latin letters in a label appear in capitals.
            String appTileStr = String.format("《%S》试玩中···", appName);
            Intent _Intent = new Intent();
            // The PendingIntent wraps an empty Intent with request code 100; FLAG_UPDATE_CURRENT
            // reuses the same PendingIntent slot on each call.
            contentIntent = PendingIntent.getActivity(mContext,
                    100, _Intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            notification = SdkHelper.buildNotification(mContext,
                    iconId,
                    null,
                    appTileStr,
                    "奖励即将发放", "奖励即将发放", 0, contentIntent, null, false, true);
        }

        return notification;
    }

    private void stopForeground() {
        if (mMonitorService != null && !mIsPushCancel) {
            // Passing true also removes the notification, not just the service's foreground
            // status.
            mMonitorService.stopForeground(true);
            mIsPushCancel = true;
            LogUtil.debug(TAG, "stopForeground");
        }
    }

    /**
     * 启动轮询
     */
    public void startMonitor(Context context) {
        // Keeps the caller's context for later binding and notifications; mPackageName records
        // this app's own package.
        mContext = context;
        mPackageName = context.getPackageName();
        doBindServiceIfNeed();
        // A thread that has finished cannot be restarted, so a dead or missing thread is replaced
        // with a new PlayTimeMonitorThread; a live one is left running, even if suspended.
        if (mThread == null || !mThread.isAlive()) {
            mThread = new PlayTimeMonitorThread(this, context);
            LogUtil.info(TAG, "thread before start, id = " + mThread.getId());
            mThread.start();
        } else {
            LogUtil.info(TAG, "thread is running, id = " + mThread.getId());
        }
    }

    /**
     * 每1秒轮询的方法
     */
    public void appMonitorStart(Context context) {
        // One poll: decides whether a task app is in front, keeps the notification in step with
        // it, credits play time, and suspends polling once no tasks remain.
        boolean isTaskRunning = false;
        String topApp = getTopPackageName(context);
        LogUtil.debug(TAG, "appMonitorStart topApp = " + topApp);
        if (!TextUtils.isEmpty(topApp)) {
            if (mTaskList != null && mTaskList.size() > 0) {
                for (TaskInfo curTask : mTaskList) {
                    // Tasks with taskId 0 only count when the installed version code equals the
                    // task's versionCode; any other taskId matches on package alone. When several
                    // tasks match, the last one in the list becomes mCurrTask.
                    if (curTask.packageName.equals(topApp)) {
                        LogUtil.debug(TAG,
                                "appMonitorStart topApp = " + topApp);
                        int versionCode = getVersionCode(topApp);
                        LogUtil.debug(TAG,
                                "getVersionCode of topApp =" + versionCode);
                        LogUtil.debug(TAG, "curTask taskId, packageName, versionCode = "
                                + curTask.packageName + "," + curTask.taskId + "," + curTask.versionCode);
                        if ((curTask.taskId == 0 && curTask.versionCode == versionCode)
                                || curTask.taskId != 0) {
                            isTaskRunning = true;
                            mCurrTask = curTask;
                        }
                    }

                }
            }
        } else {
            // getTopPackageName returns null on every SDK above 21, so this branch is the normal
            // path there. Matching accepts the package name itself and secondary processes named
            // "package:suffix".
            Set tasksSet = ProcessManager.getInstance(context)
                    .getRunningAppProcessInfo(context, true);
            // The set is copied into a list so the first process can be read by index when no task
            // matches.
            List tasks = new ArrayList(tasksSet);
            if (!SdkHelper.isListEmpty(tasks) && !SdkHelper.isListEmpty(mTaskList)) {
                for (ProcessInfo task : (List<ProcessInfo>) tasks) {
                    for (TaskInfo curTask : mTaskList) {
                        // This path does not check version codes. Example: task package "a.b"
                        // matches processes "a.b" and "a.b:push" but not "a.bc".
                        if (task.processName.equals(curTask.packageName)
                                || task.processName.startsWith(curTask.packageName + ":")) {
                            isTaskRunning = true;
                            mCurrTask = curTask;
                        }
                    }
                }
            }
            if (isTaskRunning) {
                // topApp is rewritten to the task's package so appPlaytimeMonitor, which compares
                // by package name, finds the task even when the match came from a ":suffix"
                // process.
                topApp = mCurrTask.packageName;
                LogUtil.debug(TAG,
                        "topApp:mCurrTask.packageName = " + topApp);
            } else {
                // With no match, the first running process only feeds mLastAppName for change
                // detection; no time is credited.
                topApp = tasks.isEmpty() ? null : ((ProcessInfo) tasks.get(0)).processName;
                LogUtil.debug(TAG,
                        "topApp:processList.get(0).processName = " + topApp);
            }
        }

        LogUtil.debug(TAG, "appMonitorStart two topApp = " + topApp);

        LogUtil.debug(TAG,
                "isTaskRunning,topApp=" + isTaskRunning + ":" + topApp + "and LastAppName = " + mLastAppName);

        if (isTaskRunning && !TextUtils.isEmpty(topApp)) {

            // The notification is rebuilt only when the matched package differs from the previous
            // poll, so staying in one app does not repost it every second; setOpenApp resets
            // mLastAppName to force a rebuild.
            if (mLastAppName == null
                    || (mLastAppName != null && !mLastAppName
                    .equals(topApp))) {
                Log.i(TAG,
                        "push change"
                                + ", mLastAppName = " + mLastAppName);
                stopForeground();
                LogUtil.debug(TAG, "mCurrTask = " + mCurrTask);
                if (mCurrTask != null) {
                    Log.i(TAG, "mCurrTask != null,update push");
                    startForeground(mCurrTask);
                }
            }
            appPlaytimeMonitor(topApp);
        } else {
            // Leaving a task app shows a toast with that task's remaining time once, then clears
            // mCurrTask so the toast is not repeated on later polls.
            if (mCurrTask != null) {
                showToast(context, getRemainTimeText(mCurrTask.packageName), mCurrTask.packageName);
                mCurrTask = null;
            }
            stopForeground();
        }
        // Stored after every poll, including non-task apps, so returning to a task app counts as a
        // change and reposts the notification.
        mLastAppName = topApp;

        //如果所有的任务都处理完，则停止轮询以节省资源
        if (SdkHelper.isListEmpty(mTaskList)) {
            LogUtil.debug(TAG,
                    "没有待试玩任务，停止监控, topApp = " + topApp);
            // Suspends rather than ends the thread; setOpenApp wakes it again with
            // setSuspend(false) when a task is added.
            mThread.setSuspend(true);
            stopForeground();
            mLastAppName = null;
        }
    }

    /**
     * Returns null on any SDK above 21, so callers fall back to the process list. SDK 20 and below
     * read the top activity of getRunningTasks(1); SDK 21 alone takes the reflection branch.
     */
    public String getTopPackageName(Context mContext) {

        String packageName = null;
        if (mContext == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            return null;
        }
        ActivityManager am = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
            if ((list != null) && (!list.isEmpty())) {
                ComponentName cn = list.get(0).topActivity;
                if ((cn != null) && (!TextUtils.isEmpty(cn.getPackageName()))) {
                    return cn.getPackageName();
                }
                // Reached only when the top activity has no package name; takes the first process
                // whose importance equals 100 and returns its process name.
                List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
                if (runningProcesses != null) {
                    Iterator localIterator = runningProcesses.iterator();
                    while (localIterator.hasNext()) {
                        ActivityManager.RunningAppProcessInfo later = (ActivityManager.RunningAppProcessInfo) localIterator.next();
                        if (later.importance == 100) {
                            packageName = later.processName;
                            break;
                        }
                    }
                }
            }
        } else {
            Field localField;
            try {
                // processState is read by reflection from RunningAppProcessInfo; if the field
                // cannot be found, the method returns null rather than guessing.
                localField = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
            } catch (Exception localException) {
                return null;
            }
            List<ActivityManager.RunningAppProcessInfo> appList = am.getRunningAppProcesses();
            if ((appList == null) || (appList.isEmpty())) {
                return packageName;
            }
            ActivityManager.RunningAppProcessInfo currentAppProcess = null;
            Iterator localIterator = appList.iterator();
            Integer localInteger;
            int state;
            while (localIterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo appProcess = (ActivityManager.RunningAppProcessInfo) localIterator.next();
                // Only processes with importance 100 are examined, and the first one whose
                // processState is 2 wins; any read failure returns null for the whole lookup.
                if ((appProcess != null) && (appProcess.importance == 100)) {
                    localInteger = null;
                    try {
                        state = localField.getInt(appProcess);
                    } catch (Exception e) {
                        return null;
                    }
                    localInteger = Integer.valueOf(state);
                    // processState 2 marks the process showing the top activity
                    if ((localInteger != null) && (localInteger.intValue() == 2)) {
                        currentAppProcess = appProcess;
                        break;
                    }
                }
            }
            packageName = currentAppProcess != null ? currentAppProcess.processName : null;
        }
        return packageName;
    }

    /**
     * Builds the toast suffix from setPlayTime minus realPlayTime in milliseconds. Example: 150000
     * ms left gives 2 minutes 30 seconds, 120000 gives 2 minutes, 45000 gives 45 seconds. Zero or
     * negative time left gives an empty string, and an unknown package gives a generic "a little
     * more" message.
     */
    public String getRemainTimeText(String packageName) {
        String remainTimeText = "";
        int remainTime = 0;
        TaskInfo task = getTaskByPackageName(packageName);
        if (task != null) {
            LogUtil.info(TAG,
                    "getRemainTimeText task.realPlayTime:"
                            + task.realPlayTime + ", setPlaytime:" + task.setPlayTime);
            long curTime = task.realPlayTime;
            long surplusTime = task.setPlayTime - curTime;
            if (surplusTime > 0) {
                remainTime = (int) (surplusTime / 1000 / 60);
                int reaminTimeSec = (int) (surplusTime / 1000);
                if (surplusTime / 1000 / 60 >= 1) {
                    // remainTime * 60 * 1000 removes whole minutes; with 150000 ms left that is
                    // 150000 - 120000 = 30000, i.e. 30 seconds.
                    int remainSec = (int) ((surplusTime - remainTime * 60 * 1000) / 1000);
                    if (remainSec > 0) {
                        remainTimeText = ":还差" + remainTime
                                + "分" + remainSec + "秒就能获得积分奖励哦，请回去继续使用吧";
                    } else {
                        remainTimeText = ":还差" + remainTime
                                + "分钟就能获得积分奖励哦，请回去继续使用吧";
                    }
                } else {
                    remainTimeText = ":还差" + reaminTimeSec
                            + "秒就能获得积分奖励哦，请回去继续使用吧";
                }
            }
        } else {
            remainTimeText = ":还差" + "一点"
                    + "就能获得积分奖励哦，请回去继续使用吧";
        }

        return remainTimeText;
    }

    /**
     * Credits one poll interval to each task that matches packageName under the same version rule
     * as appMonitorStart, persists it, and completes tasks whose time is reached. Only the last
     * completed index found in a pass is removed after the loop, since removing inside the
     * for-each would break the iteration.
     */
    public void appPlaytimeMonitor(String packageName) {
        if (mTaskList != null && mTaskList.size() > 0) {
            int removeIndex = -1;
            for (TaskInfo curTask : mTaskList) {
                if (curTask.packageName.equals(packageName)
                        && ((curTask.taskId != 0)
                        || (curTask.taskId == 0 && curTask.versionCode == getVersionCode(
                        packageName)))) {
                    curTask.realPlayTime = curTask.realPlayTime + LOOP_INTERVAL * 1000;
                    LogUtil.debug(TAG,
                            "AppMonitor packageName = " + packageName
                                    + ", curTask.taskId=" + curTask.taskId);
                    // Saving on every tick keeps the database copy current, which lets setOpenApp
                    // resume progress and reCheckTask find finished tasks after a restart.
                    this.addTaskInfo(curTask);
                    boolean isTaskDone = false;

                    // Statistics are flushed when 10 seconds remain. Example: setPlayTime 60000
                    // gives flushPoint 50000, reached on the 50th tick. With setPlayTime exactly
                    // 10000, surplusMs is 0 and a flush is scheduled on every tick; below 10000,
                    // flushPoint is 0, which realPlayTime has already passed after its increment,
                    // so no flush happens here.
                    long surplusMs = curTask.setPlayTime - 10 * 1000;
                    long flushPoint;
                    if (surplusMs > 0) {
                        flushPoint = surplusMs;
                    } else {
                        flushPoint = 0;
                    }
                    if (surplusMs == 0 || curTask.realPlayTime == flushPoint) {
                        StatManager.getInstance().scheduleFlush();
                    }
                    // Uses >= so a task resumed with realPlayTime beyond setPlayTime still
                    // completes on its next tick.
                    if (curTask.realPlayTime >= curTask.setPlayTime) {
                        isTaskDone = true;
                    }
                    if (isTaskDone) {
                        removeIndex = mTaskList.indexOf(curTask);
                        LogUtil.debug("TASK_Jie",
                                "任务完成通知后台发放");
                        taskDoneNotify(curTask);
                    }
                }
            }
            if (removeIndex >= 0) {
                TaskInfo doneTask = mTaskList
                        .remove(removeIndex);
                // Clears the package from the lookup map and from mCurrTask so later polls and
                // toasts do not refer to the finished task.
                if (doneTask != null && mCurrentPlayList.containsKey(
                        doneTask.packageName)) {
                    mCurrentPlayList.remove(doneTask.packageName);
                }
                if (doneTask != null && doneTask == mCurrTask) {
                    mCurrTask = null;
                }
            }
        }
    }

    /**
     * Version code of the installed app from LocalAppCache, or -1 when the app is not cached or
     * GlobalManager is unavailable.
     */
    public int getVersionCode(String packageName) {
        int versionCode = -1;
        if (GlobalManager.self() != null) {
            LocalAppInfo localAppInfo = LocalAppCache
                    .getInstance().getApp(packageName);
            if (localAppInfo != null) {
                versionCode = localAppInfo.versionCode;
            }
        }

        return versionCode;
    }

    /**
     * Also sets mCurrTask to the first task that matches, as a side effect. taskId 0 tasks must
     * match the installed version code.
     */
    public boolean isOpenApp(String packageName) {
        boolean isOpenHomePage = false;
        if (mTaskList != null && mTaskList.size() > 0) {
            for (TaskInfo c : mTaskList) {
                if (c.packageName.equals(packageName)
                        && (c.taskId != 0 || c.versionCode == getVersionCode(packageName))) {
                    mCurrTask = c;
                    isOpenHomePage = true;
                    break;
                }
            }
        }
        return isOpenHomePage;
    }

    /**
     * True when packageName is one of the apps resolving the home intent; an empty name always
     * gives false.
     */
    private boolean isLaucher(String packageName) {
        boolean isLaucher = false;
        if (!TextUtils.isEmpty(packageName)) {
            List laucherList = getLaucherPkgs();
            if (!SdkHelper.isListEmpty(laucherList)) {
                Iterator localIterator = laucherList.iterator();
                while (localIterator.hasNext()) {
                    if (((String) localIterator.next()).equals(packageName)) {
                        isLaucher = true;
                        break;
                    }
                }
            }
        }
        return isLaucher;
    }

    /**
     * Same membership test as isLaucher, but against apps that can open an APK file.
     */
    private boolean isInstaller(String packageName) {
        boolean isLaucher = false;
        if (!TextUtils.isEmpty(packageName)) {
            List installers = getInstallers();
            if (!SdkHelper.isListEmpty(installers)) {
                Iterator localIterator = installers.iterator();
                while (localIterator.hasNext()) {
                    if (((String) localIterator.next()).equals(packageName)) {
                        isLaucher = true;
                        break;
                    }
                }
            }
        }
        return isLaucher;
    }

    private List<String> getLaucherPkgs() {
        Intent homeIntent = new Intent("android.intent.action.MAIN");
        homeIntent.addCategory("android.intent.category.HOME");

        return getIntentSupportApp(homeIntent);
    }

    /**
     * A VIEW intent with the APK MIME type resolves the apps that can install packages; the URI
     * only serves to give the intent a file scheme.
     */
    private List<String> getInstallers() {
        Intent intent = new Intent(
                "android.intent.action.VIEW");
        intent.setDataAndType(Uri.parse("file://apk"),
                "application/vnd.android.package-archive");

        return getIntentSupportApp(intent);
    }

    /**
     * Prefers the context from startMonitor and falls back to the global one; with neither,
     * returns an empty list. Flag 65536 is passed to queryIntentActivities as given.
     */
    private List<String> getIntentSupportApp(Intent intent) {
        List packageNames = new ArrayList();
        Context mContext = this.mContext != null ? this.mContext : GlobalManager.self().getContext();
        if (mContext != null) {
            List<ResolveInfo> resolveInfo = mContext.getPackageManager()
                    .queryIntentActivities(intent, 65536);
            for (ResolveInfo lable : resolveInfo) {
                packageNames.add(lable.activityInfo.packageName);
                LogUtil.debug(TAG,
                        "packageName =" + lable.activityInfo.packageName);
            }
        }

        return packageNames;
    }

    /**
     * The map is checked first; otherwise the first list task with this package is returned, with
     * no version check. Returns null when neither has it.
     */
    public TaskInfo getTaskByPackageName(String packageName) {
        TaskInfo task = null;
        if (mCurrentPlayList.containsKey(packageName)) {
            task = mCurrentPlayList.get(packageName);
        }
        if (task == null && mTaskList != null && mTaskList.size() > 0) {
            for (TaskInfo c : mTaskList) {
                if (c.packageName.equals(packageName)) {
                    task = c;
                    break;
                }
            }
        }
        return task;
    }

    /**
     * Deletes only the database row; the in-memory list is untouched. Returns true when at least
     * one row was deleted.
     */
    public boolean removeTaskInfo(long taskId, long appId) {
        boolean result = false;
        LogUtil.info(TAG, "removeTaskInfo and taskId,appId:"
                + taskId + "," + appId);
        int delteRaw = this.mTaskDbCache.deleteTask(taskId, appId);
        LogUtil.info(TAG, "delete taskData raws = " + delteRaw);
        if (delteRaw > 0) {
            result = true;
            DebugManager.getInstance().printUILog(
                    "removeTaskInfo and taskId,appId:"
                            + taskId + "," + appId);
        }
        return result;
    }

    /**
     * A retCode of 2 deletes the row once the next retry would exceed 3 and returns true; every
     * other case increments retryCount, saves it, and returns false. Example: retryCount 3 with
     * retCode 2 gives 4 > 3 and the row is deleted; retryCount 0 becomes 1. A task missing from
     * the database returns true.
     */
    private boolean updateTaskInfo(long taskId, long appId, int retCode) {
        boolean result = true;
        TaskInfo task = this.mTaskDbCache.getTask(taskId, appId);
        if (task != null) {
            if (((2 == retCode)
                    && (task.retryCount + 1 > 3))) {
                this.mTaskDbCache.deleteTask(taskId, appId);
                result = true;
            } else {
                task.retryCount += 1;
                this.mTaskDbCache.saveTask(task);
                result = false;
            }
        }
        return result;
    }

    public void addTaskInfo(TaskInfo task) {
        this.mTaskDbCache.saveTask(task);
    }

    /**
     * Counts a task as finished only when realPlayTime equals setPlayTime exactly; a missing row
     * gives false.
     */
    public boolean getTaskState(long taskId, long appId) {
        LogUtil.info(TAG, "getTaskState and taskId,appId:"
                + taskId + "," + appId);
        boolean isFinished = false;
        TaskInfo task = this.mTaskDbCache.getTask(taskId, appId);
        if (task != null && task.setPlayTime == task.realPlayTime) {
            isFinished = true;
        }
        return isFinished;
    }

    /**
     * Tasks with a nonzero target still short of it are skipped; everything else, including
     * zero-target tasks, gets a statistics flush and its own RecheckTaskRunnable 10 seconds later.
     * Called on each network reconnect or change.
     */
    public void reCheckTask() {
        List<TaskInfo> dbTaskList = this.mTaskDbCache.getAllTasks();
        if (dbTaskList != null && dbTaskList.size() > 0) {
            for (TaskInfo dbTask : dbTaskList) {
                LogUtil.info(TAG,
                        "reCheckTask dbTask.realPlayTime:"
                                + dbTask.realPlayTime + ", setPlaytime:" + dbTask.setPlayTime);
                if (dbTask.setPlayTime != 0 && dbTask.realPlayTime < dbTask.setPlayTime) {
                    continue;
                }
                if (SdkInfoHelper.isEnabled()) {
                    DebugManager.getInstance().printUILog(
                            "发现未完成任务，继续发放 taskId = "
                                    + dbTask.taskId);
                }
                StatManager.getInstance().scheduleFlush();
                UiHandler.getMainHandler().postDelayed(new RecheckTaskRunnable(this, dbTask),
                        10 * 1000);
            }
        }
    }

    /**
     * Entry point for starting a task: stops any current notification, records the package for
     * killHiddenProcess, then runs the task at once (zero target) or adds or resumes it for
     * timing.
     */
    public void setOpenApp(TaskInfo task) {
        stopForeground();
        // Multiplies by 1000 so the target uses realPlayTime's unit; this changes the caller's
        // object in place.
        task.setPlayTime = task.setPlayTime * 1000L;
        Log.i(TAG, "setOpenApp and task.packageName:" + task.packageName
                + ", task.setPlayTime:" + task.setPlayTime);
        Log.i(TAG, "setOpenApp mThread = " + mThread);
        if (!mOpenedApps.contains(task.packageName)) {
            mOpenedApps.add(task.packageName);
        }
        // A zero target needs no timing: the task is saved with zero play time and handed to
        // InstantTaskRunnable after 10 seconds, once the flush has been scheduled.
        if (task.setPlayTime == 0) {
            task.realPlayTime = 0;
            addTaskInfo(task);
            StatManager.getInstance().scheduleFlush();
            UiHandler.getMainHandler().postDelayed(new InstantTaskRunnable(this, task),
                    10 * 1000);
        } else {
            boolean isExist = false;
            if (mTaskList != null && mTaskList.size() > 0) {
                for (TaskInfo c : mTaskList) {
                    // A task already in the list is identified by package, appId and taskId
                    // together; in that case it is not re-added, only the poller is started or
                    // woken and the map entry is refreshed.
                    if (c.packageName.equals(task.packageName) && c.appId == task.appId
                            && c.taskId == task.taskId) {
                        isExist = true;
                        if (mThread == null) {
                            startMonitor(GlobalManager.self().getContext());
                        }
                        if (mThread.isSuspended()) {
                            mThread.setSuspend(false);
                        }
                        mCurrentPlayList.put(c.packageName, c);
                        break;
                    }
                }
            }
            if (!isExist) {
                // For a task not in memory, the database row decides: already complete means the
                // reward is requested straight away; otherwise a fresh copy carries the saved
                // realPlayTime forward so timing resumes where it stopped.
                TaskInfo dbTask = this.mTaskDbCache.getTask(task.taskId, task.appId);
                if (dbTask != null) {
                    LogUtil.info(TAG, "dbTask.realPlayTime:"
                            + dbTask.realPlayTime + ", setPlaytime:" + task.setPlayTime);
                    if (dbTask.realPlayTime >= dbTask.setPlayTime) {
                        taskDoneNotify(dbTask);
                    } else {
                        TaskInfo newTask = new TaskInfo();
                        newTask.packageName = dbTask.packageName;
                        newTask.versionCode = dbTask.versionCode;
                        newTask.realPlayTime = dbTask.realPlayTime;
                        newTask.setPlayTime = dbTask.setPlayTime;
                        newTask.taskId = dbTask.taskId;
                        newTask.appId = dbTask.appId;
                        newTask.taskType = dbTask.taskType;
                        newTask.taskName = dbTask.taskName;
                        newTask.taskDesc = dbTask.taskDesc;
                        newTask.extraData = dbTask.extraData;

                        if (mTaskList != null) {
                            mTaskList.add(newTask);
                        }
                        mCurrentPlayList.put(dbTask.packageName, newTask);

                        if (mThread == null) {
                            startMonitor(GlobalManager.self().getContext());
                        }
                        if (mThread.isSuspended()) {
                            mThread.setSuspend(false);
                        }
                        // Clearing the last app name makes the next poll treat the foreground app
                        // as changed and post the notification for this task.
                        mLastAppName = null;
                    }
                } else {
                    // With no database row the task starts from zero play time; it is only written
                    // to the database on its first credited tick.
                    TaskInfo newTask = new TaskInfo();
                    newTask.packageName = task.packageName;
                    newTask.versionCode = task.versionCode;
                    newTask.realPlayTime = 0;
                    newTask.setPlayTime = task.setPlayTime;
                    newTask.taskId = task.taskId;
                    newTask.appId = task.appId;
                    newTask.taskType = task.taskType;
                    newTask.taskName = task.taskName;
                    newTask.taskDesc = task.taskDesc;
                    newTask.extraData = task.extraData;
                    mTaskList.add(newTask);
                    LogUtil.info(TAG, "db not exist task.realPlayTime:"
                            + newTask.realPlayTime + ", setPlaytime:" + newTask.setPlayTime);
                    mCurrentPlayList.put(newTask.packageName, newTask);
                    if (mThread == null) {
                        startMonitor(GlobalManager.self().getContext());
                    }
                    if (mThread.isSuspended()) {
                        LogUtil.info(TAG, "thread setSuspend:" + mThread);
                        mThread.setSuspend(false);
                    }
                    mLastAppName = null;
                }
            }
        }
    }

    /**
     * 任务完成，通知service发放
     */
    public void taskDoneNotify(final TaskInfo task) {
        // Reward requests are delegated to RewardManager; this class does not remove the task
        // here.
        RewardManager.getInstance().onRewardTaskComplete(task);
    }

    /**
     * 检查app是否在前台
     */
    public static boolean isApplicationShowing(String packageName,
                                               Context context) {
        boolean isApplicationShowing = false;
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> pids = am
                .getRunningAppProcesses();
        if (pids != null) {
            for (Iterator localIterator = pids.iterator(); localIterator
                    .hasNext(); ) {
                ActivityManager.RunningAppProcessInfo runningAppProcess = (ActivityManager.RunningAppProcessInfo) localIterator
                        .next();
                isApplicationShowing = runningAppProcess.processName
                        .equals(packageName)
                        && (runningAppProcess.importance == 100) ? true : isApplicationShowing;
            }
        }

        return isApplicationShowing;
    }

    private void showToast(Context context, String text, String packageName) {
        // The app label is resolved on the calling thread, and only the toast itself is posted to
        // the main handler.
        String appName = getAppName(context, packageName);
        mHandler.post(new RemainTimeToastRunnable(
                this, context, text, appName));
    }

    /**
     * Returns the app's label, or an empty string when the package is not installed.
     */
    public String getAppName(Context mContext, String packageName) {
        String name = "";
        try {
            PackageManager packageManager = mContext.getPackageManager();
            ApplicationInfo applicationInfo = packageManager
                    .getApplicationInfo(packageName, 0);
            name = (String) packageManager.getApplicationLabel(
                    applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            name = "";
            e.printStackTrace();
        }
        return name;
    }


    @Override
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
            case 1029://积分发放结果上报
                if (msg.obj != null
                        && (msg.obj instanceof TaskRewardMessage)) {
                    TaskRewardMessage temp = (TaskRewardMessage) msg.obj;
                    long taskId = temp.taskId;
                    long appId = temp.appId;
                    boolean isTaskOver = temp.isTaskOver;
                    int retCode = temp.retCode;
                    LogUtil.info(TAG, "taskId:"
                            + taskId + ", isTaskOver=" + isTaskOver
                            + " retCode = " + retCode);
                    // A finished result deletes the database row regardless of retCode, but only
                    // for nonzero task ids.
                    if ((isTaskOver) && taskId != 0) {
                        LogUtil.info("TASK_Jie",
                                "removeTaskInfo  taskId:"
                                        + taskId);
                        removeTaskInfo(taskId, appId);
                    }
                    // The success toast is shown only for a finished task with retCode 0 or 1, and
                    // it is posted to the main looper so it runs on the UI thread.
                    if (isTaskOver
                            && ((retCode == 0)
                            || (retCode == 1))) {
                        LogUtil.info(TAG, "发放成功 is over taskId:" + taskId);
                        LogUtil.info("TASK_Jie",
                                "发放成功 is over taskId:" + taskId);
                        final int rewardNumber = temp.rewardNumber;
                        final String rewardUnit = temp.rewardUnit;
                        Handler loopHandler = new Handler(
                                Looper.getMainLooper());

                        loopHandler.post(new RewardSuccessRunnable(this,
                                rewardNumber, rewardUnit));
                    }
                }
                break;
        }
    }

    @Override
    public void onConnected(NetworkType connectedType) {
        if (SdkInfoHelper.isEnabled()) {
            DebugManager.getInstance()
                    .printUILog("网络重连，检查未完成任务");
        }
        // Reconnecting retries tasks that are complete in the database but may not have been
        // rewarded.
        this.reCheckTask();
    }

    @Override
    public void onDisconnected(NetworkType disconnectedType) {

    }

    @Override
    public void onConnectivityChanged(NetworkType oldType,
                                      NetworkType newType) {
        if (SdkInfoHelper.isEnabled()) {
            DebugManager.getInstance()
                    .printUILog("网络变化，检查未完成任务");
        }
        this.reCheckTask();
    }

    /**
     * Stops receiving reward events and unbinds the monitor service.
     */
    public void onDestroy() {
        GlobalManager.self().getEventController().removeUIEventListener(1029, this);
        doUnBindService();
    }

    public void killHiddenProcess() {
        // Each package recorded by setOpenApp is passed to killBackgroundProcesses. Because the
        // loop sits inside one try, an exception stops the remaining kills, and the list is
        // cleared in every case, even without a context.
        List<String> mOpenedResults = this.mOpenedApps;
        Context appContext = GlobalManager.self().getContext();
        if (appContext != null) {
            ActivityManager am = null;
            try {
                am = (ActivityManager) appContext
                        .getSystemService(Context.ACTIVITY_SERVICE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (mOpenedResults.size() > 0) {
                    for (int i = 0; i < mOpenedResults.size(); i++) {
                        am.killBackgroundProcesses(mOpenedResults
                                .get(i));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.mOpenedApps.clear();
    }

    public void killAllHiddenProcess() {

    }


}
