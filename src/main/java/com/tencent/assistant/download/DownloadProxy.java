/*
 * Keeps the app's download tasks in step across three sources: the downloader library, the
 * assistant task callbacks and the persisted DownloadInfoTable. A DownloadTask is keyed by its
 * ticket in taskStore, and its row in taskTable is saved again after nearly every state change.
 * Start, pause, continue and cancel requests create or drive downloader tasks, and
 * downloaderTaskIds records each ticket's downloader id for later deletion. Callbacks from the
 * downloader (a to f), the assistant (OnDownloadTaskStateChanged) and network or UI events update
 * the task's state and post an event message through sendMessage. The single instance is created
 * on first getInstance call and sets up the libraries, listeners and callback thread there.
 */
package com.tencent.assistant.download;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.talmetec.device.sdk.util.ChannelUtil;
import com.talmetec.device.SdkHelper;
import com.tencent.assistant.db.table.DownloadInfoTable;
import com.tencent.assistant.event.EventDispatcher;
import com.tencent.assistant.event.listener.UiEventListener;
import com.tencent.assistant.global.GlobalManager;
import com.tencent.assistant.global.SdkInfoHelper;
import com.tencent.assistant.localres.LocalAppInfo;
import com.tencent.assistant.manager.NetworkMonitor;
import com.tencent.assistant.manager.NetworkStateManager;
import com.tencent.assistant.net.NetworkManager;
import com.tencent.assistant.net.NetworkType;
import com.tencent.assistant.patch.PatchConfig;
import com.tencent.assistant.st.DownloadStReporter;
import com.tencent.assistant.st.StatInfo;
import com.tencent.assistant.utils.CallbackManager;
import com.tencent.assistant.utils.LogUtil;
import com.tencent.assistant.utils.StorageUtils;
import com.tencent.assistant.utils.UiHandler;
import com.tencent.halley.DownloaderConfig;
import com.tencent.halley.downloader.DownloaderFactory;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;
import com.tencent.tmassistantsdk.ITMAssistantCallBackListener;
import com.tencent.tmassistantsdk.TMAssistantCallYYBParamStruct;
import com.tencent.tmassistantsdk.TMAssistantCallYYBTaskInfo;
import com.tencent.tmassistantsdk.TMAssistantCallYYB_V2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadProxy extends BaseDownloadProxy implements UiEventListener,
                                                                NetworkMonitor.NetworkListener, ITMAssistantCallBackListener {
    /**
     * In-memory tasks keyed by ticket; start paths put into it, cancel and failure paths remove
     * from it, and lookups fall back to taskTable when a ticket is absent here.
     */
    TaskStore taskStore;

    /**
     * Maps a ticket to the value of b() on the downloader task made for it, so cancelDownload2,
     * cancelTask and removeOlderVersions can delete that task by id later.
     */
    private Map<String/*assistantTaskId*/, String/*downloader task id*/> downloaderTaskIds;

    /**
     * Shared with the CallbackRunnable started in the constructor; startDownload2 adds tasks here
     * instead of starting them while PendingTaskQueue.isBlocked() is true.
     */
    private PendingTaskQueue pendingQueue;
    /**
     * Filled in the blocked branch of startDownload2 and read by OnDownloadTaskStateChanged, which
     * gets a package name rather than a ticket; a state 6 callback removes the entry.
     */
    private Map<String/*packageName*/, String/*assistantTaskId*/> packageToApkId;
    DownloadInfoTable taskTable;
    static final String TAG = DownloadProxy.class.getSimpleName();
    EventDispatcher eventDispatcher;

    private static DownloadProxy sInstance = null;

    private com.tencent.halley.downloader.a_2 downloader;


    /**
     * Synchronized, so concurrent first calls still build only one instance and its listeners and
     * callback thread are set up once.
     */
    public static synchronized DownloadProxy getInstance() {
        if (null == sInstance) {
            sInstance = new DownloadProxy();
        }

        return sInstance;
    }

    /**
     * Private; use getInstance. Setup failures inside the try are only printed, so construction
     * still goes on to create the table and register the network, progress and UI listeners.
     */
    private DownloadProxy() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            if (PatchConfig.debugMode) {
                System.out.print(AntiLazyLoad.class);
            }
        }

        taskStore = new TaskStore();
        downloaderTaskIds = new ConcurrentHashMap<>();
        pendingQueue = new PendingTaskQueue();
        packageToApkId = new ConcurrentHashMap<>();

        try {
            com.tencent.beaconyybwall.event.a_2.a(false, false);
            com.tencent.beaconyybwall.event.a_2.b("YOUR_APP_KEY");
            com.tencent.beaconyybwall.event.a_2.a(String.valueOf(SdkInfoHelper.getSdkVersionCode()));
            com.tencent.beaconyybwall.event.a_2.a(GlobalManager.self().getContext());
            // The analytics library receives a map with one entry, the SDK mid, under the key MID.
            Map<String, String> map = new HashMap<>();
            map.put("MID", SdkInfoHelper.getMid());
            com.tencent.beaconyybwall.event.a_2.a(map);
            Context context = GlobalManager.self().getContext();
            String appId = "YOUR_APP_KEY";
            String appName = GlobalManager.self().getContext().getPackageName();
            String channelId = SdkHelper.defaultIfEmpty(ChannelUtil.getChannel(GlobalManager.self().getContext()));
            int module_halley = 2;
            int submodule_downloader = 2;
            DownloaderConfig downloaderConfig = new DownloaderConfig(module_halley, submodule_downloader);
            // Initialise the Halley SDK only once per process
            if (com.tencent.halley.common.g.a() == null) {
                // Runs only when g.a() returns null, so a second DownloadProxy in the same process
                // skips library setup and DownloaderFactory.a, but still fetches the shared
                // downloader below.
                com.tencent.halley.common.g.a(context, appId, appName, channelId);
                com.tencent.halley.scheduler.a_2 scheduler = com.tencent.halley.scheduler.access.b_2.a(context,
                        appId, appName, channelId);
                if (scheduler != null) {
                    scheduler.a(null);
                }
                DownloaderFactory.a(downloaderConfig);
            }
            // Gives the SDK helper a ConfigCallback that holds this proxy; it is set on every
            // construction, not only the first.
            SdkHelper.appAnalytics = new ConfigCallback(this);
            // Taken from the factory after configuration, so the instance reflects whichever
            // config DownloaderFactory.a last received.
            this.downloader = DownloaderFactory.getDownloader();
            this.downloader.a(1000);

            // start sub thread for callback.
            HandlerThread thread = new HandlerThread("assistant_call_thread");
            // The thread must be started before getLooper() is read, or the Handler has no looper
            // to post CallbackRunnable to.
            thread.start();
            Handler handler = new Handler(thread.getLooper());
            handler.post(new CallbackRunnable(pendingQueue, this));
        } catch (com.tencent.halley.common.a_2 halleyException) {
            halleyException.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        taskTable = new DownloadInfoTable();

        NetworkStateManager.getInstance().addListener(this);

        // DownloadProgressRefresher keeps a reference to this proxy through the callback manager
        // for as long as it stays registered.
        CallbackManager.getInstance().register(new DownloadProgressRefresher(this));

        // Listens for UI events 1012 and 1013, which handleUIEvent matches against stored tasks by
        // package name and version code.
        GlobalManager.self().getEventController().addUIEventListener(1012, this);
        GlobalManager.self().getEventController().addUIEventListener(1013, this);
        eventDispatcher = GlobalManager.self().getEventDispatcher();
    }

    /**
     * Handles state callbacks from the assistant: the package name is mapped to a ticket, and
     * states 2, 3, 4 and 6 update the task and post a message; packages without a mapping are
     * ignored.
     */
    @Override
    public void OnDownloadTaskStateChanged(TMAssistantCallYYBParamStruct paramStruct, int downloadTaskState, int errorCode, String errorMsg){
        LogUtil.info(TAG, ">>OnDownloadTaskStateChanged state = " + downloadTaskState);
        String assistantTaskId = packageToApkId.get(paramStruct.taskPackageName);
        if(!TextUtils.isEmpty(assistantTaskId)) {
            switch (downloadTaskState) {
                case 1:
                    taskStore.get(assistantTaskId);
                    break;
                case 2:
                    DownloadTask task = taskStore.get(assistantTaskId);
                    if(task != null) {
                        Message msg = null;
                        // The message id is chosen from progress before the state changes: zero
                        // progress sends 1002 and a start report, any earlier progress sends 1011
                        // as a resume.
                        if (task.progress == 0) {
                            msg = eventDispatcher.obtainMessage(1002, task);
                            DownloadStReporter.getInstance().reportDownloadState(task);
                        } else {
                            msg = eventDispatcher.obtainMessage(1011, task);
                            DownloadStReporter.getInstance().reportDownloadStart(task);
                        }

                        // Set before the path lookup, so the task is already DOWNLOADING even if
                        // getDownloadTaskState throws and the message below is never sent.
                        task.state = DownloadState.DOWNLOADING;

                        try {
                            TMAssistantCallYYBTaskInfo taskInfo = TMAssistantCallYYB_V2.getInstance().
                                    getDownloadTaskState(paramStruct);
                            // Splits the full path at its last slash: a save path of
                            // /sdcard/dl/app.apk gives savePath /sdcard/dl and fileName app.apk.
                            task.savePath = taskInfo.mSavePath.substring(0,taskInfo.mSavePath.lastIndexOf('/'));
                            task.fileName = taskInfo.mSavePath.substring(taskInfo.mSavePath.lastIndexOf('/') + 1,taskInfo.mSavePath.length());
                            task.progressInfo.receivedLength = taskInfo.mReceiveDataLen;

                            Log.i(TAG, "mSavePath = "+ taskInfo.mSavePath);
                            // Only sent after the path is parsed; an exception from the lookup or
                            // the split skips the message.
                            sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 3:
                    task = taskStore.get(assistantTaskId);
                    if(task != null) {
                        Message pauseMsg = eventDispatcher.obtainMessage(1005, task);
                        // A pause from the assistant is reported with reportDownloadComplete and
                        // event 1005, matching what d() does for downloader pauses.
                        DownloadStReporter.getInstance().reportDownloadComplete(task);
                        task.state = DownloadState.PAUSED;
                        sendMessage(pauseMsg);
                    }
                    break;
                case 4:
                    task = taskStore.get(assistantTaskId);
                    try {
                        TMAssistantCallYYBTaskInfo taskInfo = TMAssistantCallYYB_V2.getInstance().
                                getDownloadTaskState(paramStruct);
                        if (taskInfo != null) {
                            LogUtil.info(TAG,">>OnDownloadTaskStateChanged \u4e0b\u8f7d\u5b8c\u6210, taskInfo != null save path= " + taskInfo.mSavePath);
                            task.savePath = taskInfo.mSavePath.substring(0,taskInfo.mSavePath.lastIndexOf('/'));
                            task.fileName = taskInfo.mSavePath.substring(taskInfo.mSavePath.lastIndexOf('/') + 1,taskInfo.mSavePath.length());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if(task != null) {

                        // A finished task keeps its entry in taskStore and packageToApkId; only
                        // its state, report and saved row change here.
                        Message finishMsg = eventDispatcher.obtainMessage(1010, task);
                        task.state = DownloadState.COMPLETE;
                        DownloadStReporter.getInstance().reportDownloadSuccess(task);
                        taskTable.saveDownloadInfo(task);
                        sendMessage(finishMsg);
                    }
                    break;
                case 6:
                    // removeByKey drops the task from memory, and the package mapping goes too, so
                    // a later callback for this package is ignored until it is queued again.
                    task = taskStore.removeByKey(assistantTaskId);
                    if(task != null) {
                        Message failMsg = eventDispatcher.obtainMessage(1009, task);
                        packageToApkId.remove(task.packageName);
                        task.state = DownloadState.INIT;
                        sendMessage(failMsg);
                    }
                    break;
                default:
                    break;


            }
        }

    }
    @Override
    public void OnDownloadTaskProgressChanged(TMAssistantCallYYBParamStruct paramStruct, long receivedDataLen, long totalDataLen){

    }

    @Override
    public void OnQQDownloaderInvalid(){
        LogUtil.warn(TAG, ">>OnQQDownloaderInvalid");
    }

    @Override
    public void OnServiceFree(){
        LogUtil.info(TAG, ">>OnServiceFree");
    }

    /**
     * Reacts to events 1012 and 1013 carrying a LocalAppInfo; in both cases only the first task
     * with the same package name and version code is touched.
     */
    @Override
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
            case 1012: {
                LocalAppInfo localAppInfo = (LocalAppInfo)msg.obj;
                if(localAppInfo != null) {
                    for (DownloadTask t : taskStore.getAll()) {
                        // versionCode must match exactly; a task for another version of the same
                        // package is left unchanged.
                        if (t.packageName.equals(localAppInfo.packageName) && t.versionCode == localAppInfo.versionCode) {
                            t.state = DownloadState.INSTALLED;
                            taskTable.saveDownloadInfo(t);
                            break;
                        }
                    }
                }

                break;
            }

            case 1013: {
                LocalAppInfo localAppInfo = (LocalAppInfo)msg.obj;
                if(localAppInfo != null) {
                    for (DownloadTask t : taskStore.getAll()) {
                        if (t.packageName.equals(localAppInfo.packageName) && t.versionCode == localAppInfo.versionCode) {
                            // A finished download stays available after the app is removed
                            if (t.isComplete()) {
                                t.state = DownloadState.COMPLETE;
                                taskTable.saveDownloadInfo(t);
                            }
                            else {
                                // An incomplete task is removed from memory and its row deleted,
                                // but any downloader task or downloaderTaskIds entry for it is not
                                // touched here.
                                taskStore.remove(t);
                                taskTable.deleteByTicket(t.ticket);
                            }

                            break;
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }


    /**
     * Checks the network and the task, fills defaults, drops older versions of the package, then
     * either queues the task or starts a downloader task and stores it under its ticket.
     */
    public final void startDownload2(DownloadTask info) {
        if (!NetworkManager.isNetworkAvailable()) {
            Toast.makeText(GlobalManager.self().getContext(), "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u7545\u901a", Toast.LENGTH_SHORT).show();
            return;
        }

        // apkId 0 or an empty url list ends the call before any default is filled, so the task is
        // never stored.
        if (info == null || info.apkId == 0 || SdkHelper.isListEmpty(info.apkUrlList)) {
            LogUtil.error("DownloadDebug", "DownloadProxy>>startDownload info == null || info.apkId == 0 || SDKUtils.isEmpty(info.apkUrlList) failed");
            return;
        }

        LogUtil.info("DownloadProxy", ">>startDownload(" + info.packageName + ")");

        // Must come before the blocked branch and the downloader call, both of which rely on
        // ticket, savePath and fileName being set.
        fillTaskDefaults(info);

        // Runs before the new task is stored; tasks of the same package with an equal or higher
        // version code stay.
        removeOlderVersions(info);

        if (PendingTaskQueue.isBlocked()) {
            pendingQueue.add(info);
            // Type 3 marks a task held by the queue; onConnected skips type 3 tasks when resuming
            // paused ones.
            info.downloadType = 3;

            String assistantTaskId = info.ticket;
            // Removing first and then putting replaces any earlier task under the same ticket and
            // repoints the package to this ticket.
            taskStore.removeByKey(assistantTaskId);
            packageToApkId.remove(info.packageName);
            taskStore.put(assistantTaskId, info);
            packageToApkId.put(info.packageName, assistantTaskId);

            return;
        }

        // Use the first non-empty url
        String downloadUrl = null;
        for (String url : info.apkUrlList) {
            if (!TextUtils.isEmpty(url)) {
                downloadUrl = url;
                break;
            }
        }

        // The list may hold only empty strings, in which case nothing is started or stored.
        if (TextUtils.isEmpty(downloadUrl)) {
            LogUtil.error("DownloadDebug", "DownloadProxy>>startDownload downloadUrl is " + downloadUrl);
            return;
        }

        try {
            // If adding the task throws, the catch below only logs it, so the task is neither
            // stored in memory nor saved to the table.
            com.tencent.halley.downloader.b_2 task = downloader.a(info.downloadType, info.ticket, downloadUrl, info.savePath,
                    info.fileName, this, false, -1L);
            downloader.a(task);
            // Records the downloader id before the UI-facing store, so a cancel can delete the
            // downloader task by ticket.
            downloaderTaskIds.put(info.ticket, task.b());
            taskStore.put(info.ticket,info);
            taskTable.saveDownloadInfo(info);
            postTaskCallback(info, task);
        } catch (com.tencent.halley.downloader.exceptions.a_2 e) {
            LogUtil.warn("DownloadDebug","DownloadProxy>>startDownload DownloaderAddTaskException msg = " +e.getMessage());
        }

    }

    /**
     * Posts a DelayedTaskStart for the task through UiHandler 300 ms later rather than running it
     * at once.
     */
    private void postTaskCallback(DownloadTask info, com.tencent.halley.downloader.b_2 task){
        long TASK_DALAY = 300;
        UiHandler.getInstance().postDelayed(new DelayedTaskStart(this, task, info),TASK_DALAY);
    }


    /**
     * Removes tasks of the same package that have a lower version code.
     *
     * @param info
     */
    private void removeOlderVersions(DownloadTask info) {
        // An empty package name gives an empty candidate list, so nothing is removed.
        String packageName = info.packageName;
        List<DownloadTask> canRemoveInfos = null;

        if (TextUtils.isEmpty(packageName)){
            canRemoveInfos = new ArrayList<>();
        } else {
            List<DownloadTask> infoCollection = new ArrayList<DownloadTask>();
            for (String key : taskStore.getKeys()) {
                DownloadTask value = taskStore.get(key);
                if (packageName.equals(value.packageName)) {
                    infoCollection.add(value);
                }
            }
            canRemoveInfos = infoCollection;
        }

        for (DownloadTask task : canRemoveInfos) {
            // Strictly lower only: with stored versions 3 and 5 and a new task of version 5, only
            // version 3 is removed.
            if (task.versionCode < info.versionCode) {

                taskStore.remove(task);

                taskTable.deleteByTicket(task.ticket);

                // Only tasks started here have a downloader id; for them the downloader task is
                // deleted by that id, but the id stays in downloaderTaskIds.
                if (downloaderTaskIds.containsKey(task.ticket)) {
                    downloader.a(downloaderTaskIds.get(task.ticket), true);
                }
            }
        }
    }


    /**
     * Fills in ticket, save path and file name where they are missing.
     *
     * @param info
     */
    private static void fillTaskDefaults(DownloadTask info) {
        // A missing ticket comes from apkId, so apkId 123 gives ticket "123"; with apkId 0 or less
        // it stays null.
        if (TextUtils.isEmpty(info.ticket)) {
            info.ticket = info != null && info.apkId > 0 ? String.valueOf(info.apkId) : null;
        }

        if (TextUtils.isEmpty(info.savePath)) {
            info.savePath = StorageUtils.getDownloadDir();
        }

        // Only type 2 gets a generated name, packageName + name + current millis + ".apk"; for
        // every other type fileName stays null.
        if (TextUtils.isEmpty(info.fileName)) {
            String fileName = null;
            if (info != null) {
                switch (info.downloadType) {
                    case 2:
                        fileName = info.packageName + info.name + System.currentTimeMillis() + ".apk";
                        break;
                    default:
                        break;
                }
            }
            info.fileName = fileName;
        }
    }


    /**
     * Returns true only when a task from downloader.a() has c() equal to the ticket, after calling
     * k() on it; the stored task is saved either way, with statInfo replaced when one is given.
     */
    public final boolean pauseDownload2(String ticket, StatInfo statInfo) {
        LogUtil.info("DownloadProxy", ">>pauseDownload(" + ticket + ")");
        if (!TextUtils.isEmpty(ticket)) {
            boolean result = false;
            List<com.tencent.halley.downloader.b_2> taskList = downloader.a();
            for (com.tencent.halley.downloader.b_2 task : taskList) {
                if (ticket.equals(task.c())) {
                    task.k();
                    result = true;
                    break;
                }
            }

            // Falls back to the table so a task no longer in memory still gets its new statInfo
            // saved.
            DownloadTask info = taskStore.get(ticket);

            if (null == info) {
                info = taskTable.findByTicket(ticket);
            }

            if (info != null) {
                if (statInfo != null) {
                    info.statInfo = statInfo;
                }

                taskTable.saveDownloadInfo(info);
            }

            return result;
        }
        return false;
    }

    /**
     * Called on disconnect or when leaving WIFI: calls k() on each task in downloader.a(), passes
     * each task in downloader.b() to downloader.a(task, true), then marks QUEUING tasks PAUSED.
     */
    private void pauseAllDownloads() {
        if (downloader != null) {
            List<com.tencent.halley.downloader.b_2> downloadings = downloader.a();
            if(!SdkHelper.isListEmpty(downloadings)){
                for(com.tencent.halley.downloader.b_2 downloading : downloadings){
                    downloading.k();
                }
            }

            List<com.tencent.halley.downloader.b_2> downloadables = downloader.b();
            if (!SdkHelper.isListEmpty(downloadables)) {
                for (com.tencent.halley.downloader.b_2 task : downloadables) {
                    downloader.a(task, true);
                }
            }

            // Only QUEUING tasks get PAUSED and a 1005 message here; tasks in other states keep
            // theirs.
            for (DownloadTask task : taskStore.getAll()) {
                if (task.state == DownloadState.QUEUING) {
                    task.state = DownloadState.PAUSED;

                    taskTable.saveDownloadInfo(task);

                    sendMessage(eventDispatcher.obtainMessage(1005, task));
                }
            }
        }
    }

    /**
     * Resumes an existing downloader task, or creates a new one from the stored task.
     *
     * @param ticket
     * @return
     */
    public final boolean continueDownload2(String ticket, StatInfo statInfo) {
        DownloadTask info;
        LogUtil.info("DownloadProxy", ">>continueDownload(" + ticket + ")");
        if (TextUtils.isEmpty(ticket)) {
            return false;
        }

        if (!NetworkManager.isNetworkAvailable()) {
            Toast.makeText(GlobalManager.self().getContext(), "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u7545\u901a", Toast.LENGTH_SHORT).show();
            return false;
        }

        boolean result = false;
        // Set once an existing downloader task has been resumed
        boolean alreadyConverge = false;
        // Searches downloader.c() for the ticket; resuming that task sets alreadyConverge,
        // otherwise a new downloader task is built from the stored DownloadTask below.
        List<com.tencent.halley.downloader.b_2> taskList = downloader.c();
        if(!SdkHelper.isListEmpty(taskList)){
            for (com.tencent.halley.downloader.b_2 task : taskList) {
                if (ticket.equals(task.c())) {
                    // When o() is true the old task is passed to downloader.a(task, true) and the
                    // loop ends without resuming, so the fallback below creates a fresh task.
                    if(task.o()){
                        downloader.a(task, true);
                    }else if(task.m()) {
                        break;
                    }else{
                        try {
                            // result takes the value l() returns; uiTask may be null here and is
                            // passed to postTaskCallback as it is.
                            result = task.l();
                            alreadyConverge = true;
                            DownloadTask uiTask = taskStore.get(ticket);
                            if (uiTask != null && statInfo != null) {
                                uiTask.statInfo = statInfo;
                                taskTable.saveDownloadInfo(uiTask);
                            }

                            postTaskCallback(uiTask,task);
                        } catch (com.tencent.halley.downloader.exceptions.a_2 e) {
                            e.printStackTrace();
                            // A failed resume moves on to later tasks in the list; if none
                            // succeeds the fallback path runs.
                            continue;
                        }
                    }
                    break;
                }
            }
        }

        // The fallback loads the task from memory or the table, saves it, fills defaults and adds
        // a new downloader task; it returns false when no url is non-empty.
        if (!alreadyConverge) {
            info = taskStore.get(ticket);
            if (null == info) {
                info = taskTable.findByTicket(ticket);
            }
            if (info != null) {
                if (statInfo != null) {
                    info.statInfo = statInfo;
                }

                // Saved before fillTaskDefaults, so defaults filled on the next line are not in
                // the row written here.
                taskTable.saveDownloadInfo(info);

                fillTaskDefaults(info);

                String downloadUrl = null;
                for (String url : info.apkUrlList) {
                    if (!TextUtils.isEmpty(url)) {
                        downloadUrl = url;
                        break;
                    }
                }

                if (TextUtils.isEmpty(downloadUrl)) {
                    return false;
                }

                try {
                    com.tencent.halley.downloader.b_2 task = downloader.a(info.downloadType, info.ticket, downloadUrl, info.savePath,
                            info.fileName, this, false, -1L);
                    downloader.a(task);
                    // Unlike startDownload2, this path does not put the task into taskStore, so a
                    // task loaded from the table stays out of memory.
                    downloaderTaskIds.put(info.ticket, task.b());
                    result = true;
                    postTaskCallback(info, task);
                } catch (com.tencent.halley.downloader.exceptions.a_2 e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Cancels only what is known in memory: the downloader task is deleted by its recorded id, the
     * task is dropped from taskStore and the table, its file deleted and 1009 sent with code
     * -1001.
     */
    public final void cancelDownload2(String ticket) {
        LogUtil.info("DownloadProxy", ">>cancelDownload(" + ticket + ")");
        if (!TextUtils.isEmpty(ticket)) {
            // remove returns the id and clears the entry in one step; a ticket started without an
            // id skips the deletion.
            String downloadTaskId = downloaderTaskIds.remove(ticket);
            if (!TextUtils.isEmpty(downloadTaskId)) {
                downloader.a(downloadTaskId, true);
            }

            DownloadTask info = taskStore.removeByKey(ticket);
            if (info != null) {
                info.state = DownloadState.INIT;

                taskTable.deleteByTicket(ticket);

                // getFilePath is read after the state is reset, so the file named by savePath and
                // fileName is deleted.
                SdkHelper.deleteFileIfExists(info.getFilePath());

                info.errorInfo.code = (-1001);
                info.errorInfo.message = "User cancel download";

                DownloadStReporter.getInstance().reportInstallFinish(info);
                sendMessage(eventDispatcher.obtainMessage(1009, info));
            }
        }
    }

    /**
     * Unlike cancelDownload2, this finds tasks in the table too. It leaves the task in taskStore
     * and deletes its downloader task, if one was created here. Completed tasks are left alone and send nothing. An
     * unknown task still sends 1009, carrying the object passed in.
     */
    public final void cancelTask(DownloadTask downloadTask) {
        // getTask checks memory then the table, so a task known only to the table is cancelled
        // too.
        DownloadTask task = getTask(downloadTask.ticket);
        if (task != null) {
            if (!task.isComplete()) {
                String downloadTaskId = downloaderTaskIds.remove(task.ticket);
                if (!TextUtils.isEmpty(downloadTaskId)) {
                    downloader.a(downloadTaskId, true);
                }
                task.state = DownloadState.INIT;
                taskTable.deleteByTicket(task.ticket);
                SdkHelper.deleteFileIfExists(task.getFilePath());
                task.errorInfo.code = (-1001);
                task.errorInfo.message = "User cancel download";
                DownloadStReporter.getInstance().reportInstallFinish(task);
                sendMessage(eventDispatcher.obtainMessage(1009, task));
            }
        } else {
            // The 1009 message carries the caller's object, so the UI still hears of the cancel
            // for a task this class does not know.
            sendMessage(eventDispatcher.obtainMessage(1009, downloadTask));
        }
    }

    /**
     * Returns the tasks of download type 2.
     *
     * @return
     */
    public final List<DownloadTask> getTasks() {
        List<DownloadTask> tasks = taskStore.getAll();
        List<DownloadTask> resultList = new ArrayList<>();
        for (DownloadTask task : tasks) {
            if (task.downloadType == 2) {
                resultList.add(task);
            }
        }

        return resultList;
    }

    /**
     * Looks a task up in memory first, then in the database.
     *
     * @param ticket
     * @return
     */
    public final DownloadTask getTask(String ticket) {
        DownloadTask info = taskStore.get(ticket);
        if (info == null) {
            info = taskTable.findByTicket(ticket);
        }

        return info;
    }

    /**
     * Returns the first task in taskStore key order with this package and exact version; an empty
     * package name or a version of zero or less returns null at once.
     */
    public final DownloadTask findTask(final String packageName, final int versionCode) {
        if(!TextUtils.isEmpty(packageName) && versionCode>0) {
            Iterator<String> iterator = taskStore.getKeys().iterator();
            while(iterator.hasNext()) {
                String next = iterator.next();
                DownloadTask task = taskStore.get(next);
                if(packageName.equals(task.packageName) && task.versionCode == versionCode) {
                    return task;
                }
            }
        }
        return null;
    }

    /**
     * Downloader callback: the task is found through c(), and a DownloadFinishTask for it is
     * posted 300 ms later on the handler named DownloadProxy.
     */
    @Override
    public final void a(com.tencent.halley.downloader.b_2 task) {
        LogUtil.info("SuperAppSDK", ">>onTaskCompletedSubloop");
        DownloadTask info = taskStore.get(task.c());
        if(info != null) {
            UiHandler.getInstance("DownloadProxy").postDelayed(new DownloadFinishTask(this, info), 300);
        }

    }

    /**
     * Records the total length from a_() and the time, then saves the row; no message is sent.
     */
    @Override
    public final void b(com.tencent.halley.downloader.b_2 task) {
        DownloadTask info = taskStore.get(task.c());
        if (info != null) {
            info.progressInfo.totalLength = task.a_();
            info.progressInfo.updateTime = SdkHelper.offsetByEnvironment(System.currentTimeMillis());
            taskTable.saveDownloadInfo(info);
        }
    }

    /**
     * Failure callback: the downloader task is always passed to downloader.a(task, true), and a
     * stored task becomes FAIL with the code and message of p() and q(), then 1007 is sent.
     */
    @Override
    public final void c(com.tencent.halley.downloader.b_2 task) {

        LogUtil.info("SuperAppSDK", ">>onTaskFailedSubloop failCode = " + task.p() + " failMsg = " + task.q() );
        DownloadTask info = taskStore.get(task.c());
        // Failure codes -40 and -12 post a TaskFailedRunnable through UiHandler, whether or not
        // the task is stored.
        if(task.p() == -40 || task.p() == -12){
            UiHandler.getInstance().post(new TaskFailedRunnable(this));

        }

        downloader.a(task, true);

        if (info != null) {
            info.errorInfo.code = (task.p());
            // Pipes in the message become ampersands, so "a|b" is stored as "a&b".
            info.errorInfo.message = task.q().replace("|", "&");

            info.state = DownloadState.FAIL;

            taskTable.saveDownloadInfo(info);

            DownloadStReporter.getInstance().reportInstallFinish(info);

            sendMessage(eventDispatcher.obtainMessage(1007, info));
        }

        // Checked after the row is saved; code -18 also calls StorageUtils.cleanupDownloadDir.
        if(task.p() == -18){
            StorageUtils.cleanupDownloadDir();
        }
    }


    /**
     * Pause callback: copies progress, lengths and the code and message of p() and q() onto the
     * stored task, marks it PAUSED, saves it and sends 1005.
     */
    @Override
    public final void d(com.tencent.halley.downloader.b_2 task) {
        LogUtil.info("SuperAppSDK", ">>onTaskPausedSubloop");

        DownloadTask info = taskStore.get(task.c());
        if (info != null) {
            info.progress = task.g();
            info.progressInfo.receivedLength = task.f();
            info.progressInfo.totalLength = task.a_();
            info.progressInfo.updateTime = System.currentTimeMillis();

            info.state = DownloadState.PAUSED;

            info.errorInfo.code = (task.p());
            info.errorInfo.message = task.q();

            taskTable.saveDownloadInfo(info);

            DownloadStReporter.getInstance().reportDownloadComplete(info);

            sendMessage(eventDispatcher.obtainMessage(1005, info));
        }


    }

    /**
     * Progress callback: copies progress and lengths from the downloader task, marks it
     * DOWNLOADING, saves the row and sends 1003 on each call.
     */
    @Override
    public final void e(com.tencent.halley.downloader.b_2 task) {
        DownloadTask info = taskStore.get(task.c());
        if (info != null) {
            info.progress = task.g();
            info.progressInfo.receivedLength = task.f();
            info.progressInfo.totalLength = task.a_();
            // Speed is r() divided by 1024 with a KB/S suffix; an r() of 5120 gives "5KB/S".
            info.progressInfo.speed = Math.round((double) (task.r() / 1024)) + "KB/S";
            info.progressInfo.updateTime = SdkHelper.offsetByEnvironment(System.currentTimeMillis());
            info.state = DownloadState.DOWNLOADING;

            LogUtil.info(TAG,"downloadProgress = " + info.progress + " receivedLength = " + info.progressInfo.receivedLength
            + " totalLength = " + info.progressInfo.totalLength + " speed = " + info.progressInfo.speed);
            taskTable.saveDownloadInfo(info);
            sendMessage(eventDispatcher.obtainMessage(1003, info));
        }
    }


    /**
     * Start callback: marks the stored task DOWNLOADING, saves it and sends 1011 if data was
     * already received or 1002 if not.
     */
    @Override
    public final void f(com.tencent.halley.downloader.b_2 task) {
        LogUtil.info("SuperAppSDK", ">>onTaskStartedSubloop");
        DownloadTask info = taskStore.get(task.c());
        if (info != null) {
            info.state = DownloadState.DOWNLOADING;
            Message msg;
            // Received bytes from f() decide the case, while OnDownloadTaskStateChanged uses the
            // task's progress field for the same choice.
            if (task.f() > 0) {
                msg = eventDispatcher.obtainMessage(1011, info);
                DownloadStReporter.getInstance().reportDownloadStart(info);
            } else {
                msg = eventDispatcher.obtainMessage(1002, info);
                DownloadStReporter.getInstance().reportDownloadState(info);

                // startTime is set only for a start from zero, so a resumed task keeps its first
                // start time.
                info.startTime = SdkHelper.offsetByEnvironment(System.currentTimeMillis());
            }

            taskTable.saveDownloadInfo(info);
            sendMessage(msg);
        }
    }

    /**
     * Every event message goes through here, wrapped in a MessagePoster and posted to UiHandler
     * rather than sent on the caller's thread.
     */
    void sendMessage(final Message msg) {
        UiHandler.getInstance().post(new MessagePoster(this,msg));
    }

    /**
     * Only a WIFI connection resumes tasks: each PAUSED task not of type 3 goes through
     * continueDownload2 with its own statInfo.
     */
    @Override
    public void onConnected(final NetworkType type) {
        if (type == NetworkType.WIFI) {
            for (DownloadTask info : taskStore.getAll()) {
                if (info.state == DownloadState.PAUSED && info.downloadType != 3) {
                    continueDownload2(info.ticket, info.statInfo);
                }
            }
        }
    }

    /**
     * Any disconnect pauses everything, whatever the lost network type.
     */
    @Override
    public void onDisconnected(final NetworkType type) {
        pauseAllDownloads();
    }

    /**
     * Only a move away from WIFI pauses; a move onto WIFI is handled by onConnected.
     */
    @Override
    public void onConnectivityChanged(final NetworkType oldType, final NetworkType newType) {
        if (oldType == NetworkType.WIFI && newType != NetworkType.WIFI) {
            pauseAllDownloads();
        }
    }
}
