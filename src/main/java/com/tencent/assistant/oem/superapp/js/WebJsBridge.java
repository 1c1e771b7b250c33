/*
 * Exposes app-store actions to JavaScript running in a WebView and reports their outcomes back to
 * the page. Page requests arrive as Uri objects whose query parameters carry the inputs, together
 * with a callback name, a sequence id and a method name. Each handler then works through the
 * download proxy, install manager, local app cache, web-data table or clipboard. Every reply is
 * wrapped by sendSuccessCallback or sendErrorCallback into a JSON envelope and executed as script
 * on the main thread through callJsFunction and executeJavascript. The constructor also subscribes
 * the instance to global UI events, so download, install and reward changes are pushed to the page
 * unprompted until unregisterEvents is called.
 */
package com.tencent.assistant.oem.superapp.js;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.talmetec.device.SdkHelper;
import com.tencent.assistant.db.helper.DatabaseHelper;
import com.tencent.assistant.db.table.WebDataTable;
import com.tencent.assistant.debug.DebugManager;
import com.tencent.assistant.download.DownloadProxy;
import com.tencent.assistant.download.DownloadRecord;
import com.tencent.assistant.download.DownloadState;
import com.tencent.assistant.download.DownloadStatusQuery;
import com.tencent.assistant.download.DownloadTask;
import com.tencent.assistant.event.listener.UiEventListener;
import com.tencent.assistant.global.GlobalManager;
import com.tencent.assistant.global.SdkInfoHelper;
import com.tencent.assistant.install.InstallManager;
import com.tencent.assistant.localres.LocalAppCache;
import com.tencent.assistant.localres.LocalAppInfo;
import com.tencent.assistant.manager.AppLauncherManager;
import com.tencent.assistant.manager.OpenType;
import com.tencent.assistant.model.OpenRequest;
import com.tencent.assistant.model.PackageOpenRequest;
import com.tencent.assistant.model.TaskInfo;
import com.tencent.assistant.model.TaskOpenRequest;
import com.tencent.assistant.model.TaskRewardMessage;
import com.tencent.assistant.net.CurrentNetworkInfo;
import com.tencent.assistant.net.NetworkManager;
import com.tencent.assistant.net.NetworkType;
import com.tencent.assistant.oem.superapp.activity.HomeActivity;
import com.tencent.assistant.patch.PatchConfig;
import com.tencent.assistant.protocol.jce.SuperAppSDK.SDKInfo;
import com.tencent.assistant.st.StatInfo;
import com.tencent.assistant.st.StatManager;
import com.tencent.assistant.utils.DeviceUtils;
import com.tencent.assistant.utils.LogUtil;
import com.tencent.assistant.utils.UiHandler;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Besides answering page requests, the instance acts as a UiEventListener, so the global event
 * controller calls handleUIEvent for every event code registered in the constructor.
 */
public final class WebJsBridge implements UiEventListener
{
    private static final String TAG = JsBridge.class.getSimpleName();

    /**
     * Both the activity and the host are held weakly, so the bridge does not keep them alive. Code
     * that dereferences them (finishActivity, showPictures, showErrorPage, setErrorPageVisible)
     * depends on them still being reachable.
     */
    private WeakReference<Activity> activityRef;
    private WeakReference<JsCallbackHost> hostRef;

    /**是否拦截back按钮*/
    private AtomicBoolean interceptBackButton = new AtomicBoolean(false);
    /**
     * Set only by setReadyUrl, and only when it is given a non-empty URL; nothing else in this
     * class reads it back.
     */
    private String readyUrl;
    private WebView webView;
	/**
	 * Strong reference to the same activity that activityRef wraps. It is used as the Context for
	 * toasts and for clipboard service lookups.
	 */
	private Context context;
    /**
     * Registration happens here and removal happens only in unregisterEvents. The event controller
     * keeps a reference to this instance until that call, so the owner must call unregisterEvents
     * when the page goes away.
     */
    public WebJsBridge(Activity context,JsCallbackHost host,WebView webView)
    {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchConfig.hackEnabled)
        {
            System.out.print(AntiLazyLoad.class);
        }
    	this.context=context;
        activityRef = new WeakReference<Activity>(context);
        hostRef = new WeakReference<JsCallbackHost>(host);
        // Each code subscribes this instance to one class of global UI events. handleUIEvent must
        // carry a case for every code registered here, or that event is silently ignored.
        GlobalManager.self().getEventController().addUIEventListener(1008, this);
        GlobalManager.self().getEventController().addUIEventListener(1002, this);
        GlobalManager.self().getEventController().addUIEventListener(1003, this);
        GlobalManager.self().getEventController().addUIEventListener(1005, this);
        GlobalManager.self().getEventController().addUIEventListener(1007, this);
        GlobalManager.self().getEventController().addUIEventListener(1013, this);
        GlobalManager.self().getEventController().addUIEventListener(1010, this);
        GlobalManager.self().getEventController().addUIEventListener(1009, this);
        GlobalManager.self().getEventController().addUIEventListener(1012, this);
        GlobalManager.self().getEventController().addUIEventListener(1033, this);
        GlobalManager.self().getEventController().addUIEventListener(1033, this);
        GlobalManager.self().getEventController().addUIEventListener(1035, this);
        GlobalManager.self().getEventController().addUIEventListener(1029, this);
        GlobalManager.self().getEventController().addUIEventListener(1036, this);
        this.webView = webView;
        
        // Removes any JavaScript interface registered under the name searchBoxJavaBridge_. The
        // method is looked up reflectively, and every exception, including the method being
        // absent, is swallowed, so construction never fails at this step.
        if (this.webView != null)
        {
            try    {
                Method removeJavascriptInterface = this.webView.getClass().getMethod("removeJavascriptInterface", String.class);
                if (removeJavascriptInterface != null) {
                    removeJavascriptInterface.invoke(this.webView, "searchBoxJavaBridge_");
                }
            }
            catch (Exception e){}
        }
    }
    
    /**
     * Runs for each registered event and turns it into a stateCallback, a taskCallback or a DOM
     * event. Each stateCallback goes out with seqid 0 and a null method, so its envelope has no
     * method key.
     */
    @Override
    public final void handleUIEvent(Message msg)
    {
        // The events carry different payload types: codes 1002 to 1013 and 1033/1035 carry a
        // DownloadTask or a LocalAppInfo, 1029 carries a TaskRewardMessage, and 1036 carries the
        // String[] pair built by postEvent.
        switch (msg.what)
        {
	        case 1002:
	        case 1003:
	        case 1005:
	        case 1007:
	        case 1008:
	        case 1009:
	        	{
	                DownloadTask task = (DownloadTask) msg.obj;
	                // These six codes ignore tasks whose downloadType is 3. The codes in the next
	                // group report every task.
	                if (task != null && task.downloadType != 3)
	                {
	                    DownloadState state = task.state;
	                    // The task's current state is snapshotted into a local and passed along,
	                    // so buildDownloadStateJson decides whether to add the progress percentage
	                    // from this same value.
	                    sendSuccessCallback("stateCallback", 0, null, buildDownloadStateJson(task, msg.what, state));
	                }
	            }
	        	break;
	        case 1010:
	        case 1033:
	        case 1035:
	            {
	                DownloadTask task = (DownloadTask)msg.obj;
	                if (task != null)
	                {
	                    DownloadState state = task.state;
	                    sendSuccessCallback("stateCallback", 0, null, buildDownloadStateJson(task, msg.what, state));
	                }
	            }
	            break;
	        case 1012:
	        case 1013:
	            {
	                // For these two codes the payload is an installed-app record rather than a
	                // download task.
	                LocalAppInfo localAppInfo = (LocalAppInfo)msg.obj;
	                DownloadState state = DownloadState.INSTALLED;
	                // The reported state is derived from the event code: 1013 gives UNINSTALLED
	                // and 1012 gives INSTALLED. Only a 1012 event also gets a hasDownloadRecord
	                // flag in buildLocalAppJson.
	                if (msg.what == 1013)
	                {
	                    state = DownloadState.UNINSTALLED;
	                }
	                if (localAppInfo != null)
	                {
	                    sendSuccessCallback("stateCallback", 0, null, buildLocalAppJson(localAppInfo, msg.what, state));
	                }
	            }
	        	break;
	        case 1029:
	        	TaskRewardMessage taskRresutMsg = (TaskRewardMessage)msg.obj;
				// Only successful reward messages reach the page; unsuccessful ones are dropped
				// without any callback.
				if (taskRresutMsg.success)
				{
					// 通知web
					long appId = taskRresutMsg.appId;
					long taskId = taskRresutMsg.taskId;
					int taskGroup = taskRresutMsg.taskGroup;
					int resultCode = taskRresutMsg.resultCode;
		    		int reward = taskRresutMsg.reward;
		    		String moneyUnit = taskRresutMsg.moneyUnit;
					LogUtil.info("TASK_Jie", ">>onSendRewardSuccess 任务完成appId = " + appId
							+ " taskId = " + taskId + " taskGroup = "
							+ taskGroup + " resultCode = " + resultCode);
					LogUtil.info(TAG, ">>onSendRewardSuccess 任务完成appId = " + appId
							+ " taskId = " + taskId + " taskGroup = "
							+ taskGroup + " resultCode = " + resultCode);
					JSONObject json = new JSONObject();
					try {
				        json.put("appId", appId);
				        // taskId is sent as a string while appId stays numeric, so the page
				        // receives, for example, {"appId":5,"taskId":"123",...}.
				        json.put("taskId", String.valueOf(taskId));
				        json.put("taskGroup", taskGroup);
			            json.put("resultCode", resultCode);
			            json.put("reward",reward);
			            json.put("moneyUnit",moneyUnit);
						sendSuccessCallback("taskCallback", 0, null,
								json.toString());
		            } catch (JSONException e1) {
		                // A JSON build failure is reported on the same taskCallback name, with
		                // error code -3.
		                sendErrorCallback("taskCallback", 0, null, -3);
		            }
				}
				break;
	        case 1036:
	        	// postEvent packs the pair as {name, data}. Here the name becomes the DOM event
	        	// type and the data becomes event.data, through callJsFunction type 2.
	        	String[] args = (String[])msg.obj;
	        	callJsFunction(args[0], args[1], 2);
	        	break;
        }
    }
    
    /**
     * Removes the subscriptions added in the constructor. It should be called before the bridge is
     * discarded, so that global events stop reaching a page that has gone away.
     */
    public final void unregisterEvents()
	{
		GlobalManager.self().getEventController().removeUIEventListener(1008, this);
		GlobalManager.self().getEventController().removeUIEventListener(1002, this);
		GlobalManager.self().getEventController().removeUIEventListener(1003, this);
		GlobalManager.self().getEventController().removeUIEventListener(1005, this);
		GlobalManager.self().getEventController().removeUIEventListener(1007, this);
		GlobalManager.self().getEventController().removeUIEventListener(1008, this);
		GlobalManager.self().getEventController().removeUIEventListener(1010, this);
		GlobalManager.self().getEventController().removeUIEventListener(1009, this);
        GlobalManager.self().getEventController().removeUIEventListener(1033, this);
        GlobalManager.self().getEventController().removeUIEventListener(1035, this);
        GlobalManager.self().getEventController().removeUIEventListener(1012, this);
        GlobalManager.self().getEventController().removeUIEventListener(1013, this);
        GlobalManager.self().getEventController().removeUIEventListener(1033, this);
        GlobalManager.self().getEventController().removeUIEventListener(1035, this);
        GlobalManager.self().getEventController().removeUIEventListener(1029, this);
        GlobalManager.self().getEventController().removeUIEventListener(1036, this);
	}
    
    /**
     * Static, so it needs no bridge instance. It stores one statistics record from the page's type
     * and msg parameters.
     */
    public static void reportStatistics(Uri uri)
    {
        String peMSG;
        int peTAG;
        int reportType;

        // A missing or unparsable type becomes 0, which still passes the check below. Only a
        // negative type, or an empty msg, skips recording.
        peTAG = SdkHelper.parseIntSafe(uri.getQueryParameter("type"), 0);
        peMSG = uri.getQueryParameter("msg");
        reportType = SdkHelper.parseIntSafe(uri.getQueryParameter("reportType"), 0);
        if ((peTAG >= 0) && (!TextUtils.isEmpty(peMSG)))
        {
            // reportType 0, which is also the value when the parameter is absent, goes to
            // cacheRecord. Any other value goes to saveToDb.
            if (0 == reportType)
            {
                StatManager.getInstance().cacheRecord(peTAG, peMSG);
            }
            else
            {
                StatManager.getInstance().saveToDb(peTAG, peMSG);
            }
        }
    }
    
    /**
     * These three notifications push the activity lifecycle into the page as activityStateCallback
     * with a plain string payload, such as "onResume".
     */
    public final void notifyResume()
    {
        sendSuccessCallback("activityStateCallback", 0, null, "onResume");
    }

    public final void notifyPause()
    {
        sendSuccessCallback("activityStateCallback", 0, null, "onPause");
    }

    public final void notifyBackPressed()
    {
        sendSuccessCallback("activityStateCallback", 0, null, "onBtnBack");
    }

    /**
     * Builds a new DownloadTask from the query parameters and hands it to the download proxy. On
     * success it replies with the ids echoed back, -4 when apkid or downloadUrls is missing, and
     * -3 when downloadUrls is not a JSON array.
     */
    public final void startDownload(Uri uri, int seqid, String method, String callback)
    {
        LogUtil.debug("Careyj", "JsBridge>>startDownload has be called");
        long appId = SdkHelper.parseLongSafe(uri.getQueryParameter("appid"));
        long apkid = SdkHelper.parseLongSafe(uri.getQueryParameter("apkid"));
        String packageName = uri.getQueryParameter("packageName");
        int versioncode = SdkHelper.parseIntSafe(uri.getQueryParameter("versionCode"), 0);
        String versionName = uri.getQueryParameter("versionName");
        String downloadUrls = uri.getQueryParameter("downloadUrls");
        String oplist = uri.getQueryParameter("oplist");
        String channalId = uri.getQueryParameter("channelId");
        String scene = uri.getQueryParameter("scene");
        String sourceScene = uri.getQueryParameter("sourceScene");
        String recommendId = uri.getQueryParameter("recommendId");
        String slot = uri.getQueryParameter("slot");
        int source = SdkHelper.parseIntSafe(uri.getQueryParameter("source"), 0);
        String appendStatData = uri.getQueryParameter("appendStatData");
        String name = uri.getQueryParameter("name");
        String iconUrl = uri.getQueryParameter("iconUrl");
        long fileSize = SdkHelper.parseLongSafe(uri.getQueryParameter("fileSize"));
        int downloadType = SdkHelper.parseIntSafe(uri.getQueryParameter("downloadType"), 0);
        int openType = SdkHelper.parseIntSafe(uri.getQueryParameter("openType"), 0);
        int taskType = SdkHelper.parseIntSafe(uri.getQueryParameter("taskType"), 0); // 任务类型
		long taskId = SdkHelper.parseLongSafe(uri.getQueryParameter("taskId"));// 任务ID
		int taskGroup = SdkHelper.parseIntSafe(uri.getQueryParameter("taskGroup"), 0);
		int taskIndex = SdkHelper.parseIntSafe(uri.getQueryParameter("taskIndex"), 0);
		int totalReward = SdkHelper.parseIntSafe(uri.getQueryParameter("totalReward"), 0);
		String moneyUnit = uri.getQueryParameter("moneyUnit");
		long setPlayTime = SdkHelper.parseLongSafe(uri.getQueryParameter("setPlayTime"));

        // Both conditions are required: apkid must be non-zero (a negative value passes) and
        // downloadUrls must be non-empty. appId is not checked.
        if ((apkid != 0) && (!TextUtils.isEmpty(downloadUrls)))
        {
            DownloadTask task = new DownloadTask();
            
            task.name = name;
            task.appId = appId;
            task.apkId = apkid;
            task.fileSize = fileSize;
            task.packageName = packageName;
            task.iconUrl = iconUrl;
            task.versionCode = versioncode;
            task.versionName = versionName;
            // A missing or zero downloadType is stored as 2. For example, downloadType=0 gives 2,
            // while downloadType=3 is kept as 3.
            task.downloadType = downloadType == 0 ? 2 : downloadType;
            // Without an oplist parameter the task keeps whatever default opList the DownloadTask
            // constructor gives it.
            if (oplist != null)
            {
                task.opList = oplist;
            }
            // The statistics fields are written straight into the task's own StatInfo object, so
            // they travel with the task into the proxy.
            StatInfo stat = task.statInfo;
            stat.scene = scene;
            stat.slot = slot;
            stat.sourceScene = sourceScene;
            stat.channelId = channalId;
            stat.recommendId = recommendId;
            stat.appendStatData = appendStatData;
            stat.source = source;
            task.apkUrlList = new ArrayList<String>();
            task.openType = openType;
            // needsTaskInfo is asked after downloadType and openType are set, because its answer
            // may depend on those fields. The TaskInfo is built from the same query values as the
            // task.
            if(task.needsTaskInfo()){
            	TaskInfo taskInfo = new TaskInfo(packageName, versioncode,
						taskType, taskId, appId, taskGroup, taskIndex,
						totalReward,moneyUnit,setPlayTime);
            	task.taskInfo = taskInfo;
            }
            try
            {
                JSONArray list = new JSONArray(downloadUrls);
                for (int n = 0; n < list.length(); n++)
                {
                    task.apkUrlList.add((String)list.get(n));
                }
            }
            catch (JSONException e)
            {
                LogUtil.debug("Careyj", "JsBridge>>startDownload JsonException");
                // The method returns without starting anything, so a malformed URL list never
                // produces a half-filled task in the proxy.
                sendErrorCallback(callback, seqid, method, -3);
                return;
            }
            DownloadProxy.getInstance().startDownload2(task);
            LogUtil.info(TAG, "startdownload killback  killHiddenProcess");
            // A null parameter-type array means the no-argument killHiddenProcess is looked up.
            // Its boolean result is not used.
            invokeAppMonitorMethod("killHiddenProcess", (Class<?>[])null);
            // The success payload only echoes the request's own ids, for example
            // {"appid":1,"apkid":2,"packageName":"p","versioncode":3}. It does not confirm that
            // the download has actually begun.
            sendSuccessCallback(callback, seqid, method, buildAppInfoJson(apkid, appId, packageName, versioncode));
        }
        else
        {
            LogUtil.debug("Careyj", "JsBridge>>startDownload apkId == 0 || TextUtils.isEmpty(downloadUrls) failed");
            sendErrorCallback(callback, seqid, method, -4);
        }
    }
    
    /**
     * Resumes an existing task that is keyed by the decimal string of apkid. New non-empty
     * statistics values overwrite the stored ones first; empty or missing values keep what the
     * task already had.
     */
    public final void updateDownload(Uri uri, int seqid, String method, String callback)
    {
        long apkid = SdkHelper.parseLongSafe(uri.getQueryParameter("apkid"));
        if (apkid > 0)
        {
            String channalId = uri.getQueryParameter("channelId");
            String scene = uri.getQueryParameter("scene");
            String sourceScene = uri.getQueryParameter("sourceScene");
            String recommendId = uri.getQueryParameter("recommendId");
            String slot = uri.getQueryParameter("slot");
            String appendStatData = uri.getQueryParameter("appendStatData");
            int openType = SdkHelper.parseIntSafe(uri.getQueryParameter("openType"), 0);
            int taskType = SdkHelper.parseIntSafe(uri.getQueryParameter("taskType"), 0); // 任务类型
    		long taskId = SdkHelper.parseLongSafe(uri.getQueryParameter("taskId"));// 任务ID
    		int taskGroup = SdkHelper.parseIntSafe(uri.getQueryParameter("taskGroup"), 0);
    		int taskIndex = SdkHelper.parseIntSafe(uri.getQueryParameter("taskIndex"), 0);
    		int totalReward = SdkHelper.parseIntSafe(uri.getQueryParameter("totalReward"), 0);
    		String moneyUnit = uri.getQueryParameter("moneyUnit");
    		long setPlayTime = SdkHelper.parseLongSafe(uri.getQueryParameter("setPlayTime"));
    		
            // Tasks in the proxy are keyed by the apkid as a decimal string, for example apkid 42
            // gives the key "42". The pause and delete handlers use the same key.
            String taskKey = String.valueOf(apkid);
            
            DownloadTask task = DownloadProxy.getInstance().getTask(taskKey);
            if (task != null)
            {
                StatInfo stat = task.statInfo;
                if (!TextUtils.isEmpty(scene))
                {
                    stat.scene = scene;
                }
                if (!TextUtils.isEmpty(slot))
                {
                    stat.slot = slot;
                }
                if (!TextUtils.isEmpty(sourceScene))
                {
                    stat.sourceScene = sourceScene;
                }
                if (!TextUtils.isEmpty(channalId))
                {
                    stat.channelId = channalId;
                }
                if (!TextUtils.isEmpty(recommendId))
                {
                    stat.recommendId = recommendId;
                }
                if (!TextUtils.isEmpty(appendStatData))
                {
                	stat.appendStatData = appendStatData;
                }
                // Unlike the statistics fields, openType is always overwritten. An absent
                // parameter therefore resets it to 0.
                task.openType = openType;
                // The TaskInfo takes package, version and appId from the stored task rather than
                // from the query, so the page only supplies the task-specific fields.
                if(task.needsTaskInfo()){
                	TaskInfo taskInfo = new TaskInfo(task.packageName, task.versionCode,
    						taskType, taskId, task.appId, taskGroup, taskIndex,
    						totalReward,moneyUnit,setPlayTime);
                	task.taskInfo = taskInfo;
                }
                // The updated StatInfo is passed with the key, so the resume is attributed with
                // the page's current scene and slot.
                boolean result = DownloadProxy.getInstance().continueDownload2(taskKey, stat);
                if (result)
                {
                    sendSuccessCallback(callback, seqid, method, null);
                    return;
                }
            }
        }
        // The single -2 covers three cases: apkid not positive, no task found, and
        // continueDownload2 returning false.
        sendErrorCallback(callback, seqid, method, -2);
    }
    
    /**
     * Pauses a task by apkid, following the same statistics-merge rules as updateDownload but
     * without touching openType or task info. It replies -2 on any failure.
     */
    public final void pauseDownload(Uri uri, int seqid, String method, String callback)
    {
    	LogUtil.info(TAG, ">>pauseDownload uri = " + uri);
        long apkid = SdkHelper.parseLongSafe(uri.getQueryParameter("apkid"));
        if (apkid > 0)
        {
        	LogUtil.info(TAG, ">>pauseDownload apkId > 0");
            String channalId = uri.getQueryParameter("channelId");
            String scene = uri.getQueryParameter("scene");
            String sourceScene = uri.getQueryParameter("sourceScene");
            String recommendId = uri.getQueryParameter("recommendId");
            String slot = uri.getQueryParameter("slot");
            String appendStatData = uri.getQueryParameter("appendStatData");
            String taskKey = String.valueOf(apkid);
            DownloadTask task = DownloadProxy.getInstance().getTask(taskKey);
            if (task != null)
            {
                StatInfo stat = task.statInfo;
                if (!TextUtils.isEmpty(scene))
                {
                    stat.scene = scene;
                }
                if (!TextUtils.isEmpty(slot))
                {
                    stat.slot = slot;
                }
                if (!TextUtils.isEmpty(sourceScene))
                {
                    stat.sourceScene = sourceScene;
                }
                if (!TextUtils.isEmpty(channalId))
                {
                    stat.channelId = channalId;
                }
                if (!TextUtils.isEmpty(recommendId))
                {
                    stat.recommendId = recommendId;
                }
                if (!TextUtils.isEmpty(appendStatData))
                {
                	stat.appendStatData = appendStatData;
                }
                // Only a true result from pauseDownload2 counts as success; false falls through to
                // the shared -2 error below.
                boolean result = DownloadProxy.getInstance().pauseDownload2(taskKey, stat);
                if (result)
                {
                	LogUtil.info(TAG, ">>pauseDownload success");
                    sendSuccessCallback(callback, seqid, method, null);
                    return;
                }
            }
        }
        sendErrorCallback(callback, seqid, method, -2);
    }
    
    /**
     * Opens the content screen by loading its activity class by name. If the class cannot be
     * found, nothing is started and no error reaches the page.
     */
    public static void openContentActivity(Uri uri)
    {
        String peJSTAG = uri.getQueryParameter("scene");
        String sourceScene = uri.getQueryParameter("sourceScene");
        Context mContext = GlobalManager.self().getContext();
        Class<?> contentActivityClass = null;
       
		try {
			// The scene and sourceScene values read above are not forwarded; the intent carries
			// only content_type 0.
			contentActivityClass = Class
					.forName("com.tencent.assistant.oem.superapp.activity.ContentActivity");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		if(contentActivityClass!=null){
			Intent intent = new Intent(mContext, contentActivityClass);
			// Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
			// The global context is normally the application context, so the flag is usually
			// added.
			if (!(mContext instanceof Activity))
			{
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			intent.putExtra("content_type", 0);
			mContext.startActivity(intent);
		}
    }
    
    
    /**
     * Reports one task's state and progress. The task is looked up by apkid first and, failing
     * that, by package name plus version code. It replies -2 when neither lookup finds a task and
     * -3 on any exception.
     */
    public final void getDownloadState(Uri uri, int seqid, String method, String callback)
    {
        try
        {
        	long appId = SdkHelper.parseLongSafe(uri.getQueryParameter("appid"));
            long apkid = SdkHelper.parseLongSafe(uri.getQueryParameter("apkid"));
            String packageName = uri.getQueryParameter("packageName");
            // This handler reads the lowercase versioncode parameter, whereas startDownload reads
            // versionCode.
            int versioncode = SdkHelper.parseIntSafe(uri.getQueryParameter("versioncode"), 0);
            DownloadTask task = null;
            // The apkid lookup is skipped when apkid is not positive. The result is then always
            // decided by findTask.
            if (apkid > 0)
            {
                task = DownloadProxy.getInstance().getTask(String.valueOf(apkid));
            }
            if (task == null)
            {
                task = DownloadProxy.getInstance().findTask(packageName, versioncode);
            }
            if (task != null)
            {
                DownloadState appState = task.state;
                // For tasks with downloadType 3, only COMPLETE, INSTALLED and INSTALLING are
                // reported as they are; every other state is reported as INIT. For example, such a
                // task in DOWNLOADING shows as INIT.
                if(task.downloadType==3){
                	if((task.state==DownloadState.COMPLETE)||(task.state==DownloadState.INSTALLED)||(task.state==DownloadState.INSTALLING)){
                		appState = task.state;
                	}else{
                		appState = DownloadState.INIT;
                	}
                }
                JSONObject json = new JSONObject();
                // The ids in the reply come from the request, not from the task found. After a
                // package-name fallback, apkid may therefore be 0 even though a task matched.
                json.put("appid", appId);
                json.put("apkid", apkid);
                json.put("packageName", packageName);
                json.put("versioncode", versioncode);
                json.put("appstate", appState);
                json.put("downpercent", task.progress);
                sendSuccessCallback(callback, seqid, method, json.toString());
            }
            else
            {
                sendErrorCallback(callback, seqid, method, -2);
            }
        }
        catch (Exception e)
        {
            sendErrorCallback(callback, seqid, method, -3);
        }
    }
    
    /**
     * Cancels a task by apkid after merging the new statistics values. It replies success whenever
     * apkid is positive, even if no matching task existed.
     */
    public final void deleteDownload(Uri uri, int seqid, String method, String callback)
    {
        long apkid = SdkHelper.parseLongSafe(uri.getQueryParameter("apkid"));
        if (apkid > 0)
        {
            String channelId = uri.getQueryParameter("channelId");
            String scene = uri.getQueryParameter("scene");
            String sourceScene = uri.getQueryParameter("sourceScene");
            String recommendId = uri.getQueryParameter("recommendId");
            String slot = uri.getQueryParameter("slot");
            String appendStatData = uri.getQueryParameter("appendStatData");
            DownloadTask task = DownloadProxy.getInstance().getTask(String.valueOf(apkid));
            if (task != null)
            {
                StatInfo stat = task.statInfo;
                if (!TextUtils.isEmpty(scene))
                {
                    stat.scene = scene;
                }
                if (!TextUtils.isEmpty(slot))
                {
                    stat.slot = slot;
                }
                if (!TextUtils.isEmpty(sourceScene))
                {
                    stat.sourceScene = sourceScene;
                }
                if (!TextUtils.isEmpty(channelId))
                {
                    stat.channelId = channelId;
                }
                if (!TextUtils.isEmpty(recommendId))
                {
                    stat.recommendId = recommendId;
                }
                if (!TextUtils.isEmpty(appendStatData))
                {
                	stat.appendStatData = appendStatData;
                }
                // The StatInfo changes above are made in place on the task object, so
                // cancelDownload2 needs only the key to see them.
                DownloadProxy.getInstance().cancelDownload2(String.valueOf(apkid));
            }
            sendSuccessCallback(callback, seqid, method, "");
        }
        else
        {
            sendErrorCallback(callback, seqid, method, -2);
        }
    }
    
    
    /**
     * Signs the page's message with a random nonce and an adjusted timestamp, and returns them in
     * query-string form, for example "sig=abc&t=1700000000000&n=-12345".
     */
    public final void signRequest(Uri uri, int seqid, String method, String callback)
    {
        String peTAG = uri.getQueryParameter("message");
        Random random = new Random();
        // Random.nextInt can be negative, so the n value in the reply may carry a leading minus
        // sign.
        int nonce = random.nextInt();
        long t = System.currentTimeMillis();
        LogUtil.info("timeStamp", "校准前时间："+ new Date(t).toLocaleString());
        // The timestamp is signed only after the environment offset is applied, so the signature
        // and the returned t use the same adjusted value.
        t = SdkHelper.offsetByEnvironment( t);
        LogUtil.info("timeStamp", "校准后时间："+ new Date(t).toLocaleString());
        String sig = SignatureHelper.sign(peTAG, t, nonce);
        StringBuilder result = new StringBuilder();
        result.append("sig").append("=").append(sig).append("&").append("t").append("=").append(t)
                .append("&").append("n").append("=").append(nonce);
        LogUtil.info(TAG, ">>sign response = " + result);
        sendSuccessCallback(callback, seqid, method, result.toString());
    }
    
    /**
     * 安装 
     */
    public static void installApp(Uri uri)
    {
        // Requires a positive apkid and a task in the COMPLETE state. Every other case returns
        // silently, because this static method has no callback to report with.
        long apkid = SdkHelper.parseLongSafe(uri.getQueryParameter("apkid"));
        if (apkid <= 0)
        {
            return;
        }
        DownloadTask task = DownloadProxy.getInstance().getTask(String.valueOf(apkid));
        if (task != null)
        {
        	if(task.state==DownloadState.COMPLETE){
        		String channelId = uri.getQueryParameter("channelId");
                String scene = uri.getQueryParameter("scene");
                String sourceScene = uri.getQueryParameter("sourceScene");
                String recommendId = uri.getQueryParameter("recommendId");
                String slot = uri.getQueryParameter("slot");
                String appendStatData = uri.getQueryParameter("appendStatData");
                int openType = SdkHelper.parseIntSafe(uri.getQueryParameter("openType"), 0);
                int taskType = SdkHelper.parseIntSafe(uri.getQueryParameter("taskType"), 0); // 任务类型
        		long taskId = SdkHelper.parseLongSafe(uri.getQueryParameter("taskId"));// 任务ID
        		int taskGroup = SdkHelper.parseIntSafe(uri.getQueryParameter("taskGroup"), 0);
        		int taskIndex = SdkHelper.parseIntSafe(uri.getQueryParameter("taskIndex"), 0);
        		int totalReward = SdkHelper.parseIntSafe(uri.getQueryParameter("totalReward"), 0);
        		String moneyUnit = uri.getQueryParameter("moneyUnit");
        		long setPlayTime = SdkHelper.parseLongSafe(uri.getQueryParameter("setPlayTime"));
        		
        		StatInfo stat = task.statInfo;
                if (!TextUtils.isEmpty(scene))
                {
                    stat.scene = scene;
                }
                if (!TextUtils.isEmpty(slot))
                {
                    stat.slot = slot;
                }
                if (!TextUtils.isEmpty(sourceScene))
                {
                    stat.sourceScene = sourceScene;
                }
                if (!TextUtils.isEmpty(channelId))
                {
                    stat.channelId = channelId;
                }
                if (!TextUtils.isEmpty(recommendId))
                {
                    stat.recommendId = recommendId;
                }
                if (!TextUtils.isEmpty(appendStatData))
                {
                	stat.appendStatData = appendStatData;
                }
                // As in updateDownload, openType is overwritten unconditionally, so an absent
                // parameter resets it to 0.
                task.openType = openType;
                if(task.needsTaskInfo()){
                	TaskInfo taskInfo = new TaskInfo(task.packageName, task.versionCode, taskType, taskId, task.appId, 
                			taskGroup, taskIndex, totalReward, moneyUnit, setPlayTime);
                	task.taskInfo = taskInfo;
                	// opList is replaced with this fixed value only when task info is attached;
                	// other tasks keep their existing opList.
                	task.opList = "1;2;3";
                }
        		// Queues the task for installation. Success is logged only; the page receives no
        		// reply from this method.
        		InstallManager.getInstance().addTask(task);
                LogUtil.info(TAG, ">>install addTask success");
        	}
        }
    }
    
    /**
     * Builds an OpenRequest according to openType and passes it to the launcher. It replies -2
     * when no request could be built and -1 when the launcher refuses.
     */
    public final void openApp(Uri uri, int seqid, String method, String callback)
    {
        // Stays -2 unless a request is built. For example, openType PACKAGE_NAME with an empty
        // packageName leaves request null and the reply is -2.
        int retcode = -2;
        String peTAG = uri.getQueryParameter("packageName");
        String action = uri.getQueryParameter("action");
        String tmastUrl = uri.getQueryParameter("tmastUrl");
        int openType = SdkHelper.parseIntSafe(uri.getQueryParameter("openType"), 0);
        OpenRequest request = null;
        switch (OpenType.fromValue(openType))
        {
            case PACKAGE_NAME:
            case INTENT:
                // Both PACKAGE_NAME and INTENT build the same package request; action and tmastUrl
                // are passed along even when null.
                if (!TextUtils.isEmpty(peTAG))
                {
                    PackageOpenRequest par = new PackageOpenRequest();
                    request = par;
                    par.packageName = peTAG;
                    par.action = action;
                    par.tmastUrl = tmastUrl;
                }
                break;
            // This case builds a TaskOpenRequest even when packageName is empty. Control then
            // continues into default, which only breaks.
            case INTENT_BLACKLIST:
                int taskType = SdkHelper.parseIntSafe(uri.getQueryParameter("taskType"), 0); // 任务类型
        		long taskId = SdkHelper.parseLongSafe(uri.getQueryParameter("taskId"));// 任务ID
        		long appId = SdkHelper.parseLongSafe(uri.getQueryParameter("appid"));
        		int taskGroup = SdkHelper.parseIntSafe(uri.getQueryParameter("taskGroup"), 0);
        		int taskIndex = SdkHelper.parseIntSafe(uri.getQueryParameter("taskIndex"), 0);
        		int versionCode = SdkHelper.parseIntSafe(uri.getQueryParameter("versionCode"), 0);
        		int totalReward = SdkHelper.parseIntSafe(uri.getQueryParameter("totalReward"), 0);
        		String moneyUnit = uri.getQueryParameter("moneyUnit");
        		long setPlayTime = SdkHelper.parseLongSafe(uri.getQueryParameter("setPlayTime"));
        		request = new TaskOpenRequest( new TaskInfo(peTAG, versionCode, taskType, taskId, appId,taskGroup, taskIndex, totalReward,moneyUnit,setPlayTime));
                
            default:
                break;
        }
        if (request != null)
        {
        	LogUtil.info(TAG, "open killback  killHiddenProcess");
            // An empty Class array selects the no-argument killHiddenProcess, the same method that
            // startDownload calls with a null array.
            invokeAppMonitorMethod("killHiddenProcess", new Class[0]);
            if (AppLauncherManager.getInstance().open(request))
            {
                sendSuccessCallback(callback, seqid, method, "");
            	LogUtil.info(TAG, ">>open success packageName = "+peTAG);
                return;
            }
            retcode = -1;
        }
        sendErrorCallback(callback, seqid, method, retcode);
    }

	/**
	 * Calls a public method on the AppMonitorManager singleton by reflection. It returns the
	 * result only when it is a Boolean. A non-Boolean or null result, or any of the caught
	 * reflection failures, yields false.
	 */
	private static boolean invokeAppMonitorMethod(String methodName,Class<?>[] parameterTypes, Object... args) {
		try {
			Class<?> rp = Class
					.forName("com.tencent.assistant.oem.superapp.scorewall.AppMonitorManager");
			// getInstance is assumed to be static, which is why it is invoked with a null
			// receiver.
			Method method = rp.getDeclaredMethod("getInstance");
			Object rpobj = method.invoke(null);

			// getMethod finds only public methods, and the parameter types must match exactly. For
			// example, the getTaskState lookup needs long, long, not Long, Long.
			Method rpMethod = rp.getMethod(methodName, parameterTypes);
			Object result = rpMethod.invoke(rpobj, args);
			if (result instanceof Boolean) {
				return ((Boolean) result).booleanValue();
			}
		} catch (ClassNotFoundException e1) {
			LogUtil.warn(TAG, ">>invokeAppMonitorMethod "+e1.getMessage());
		} catch (NoSuchMethodException e) {
			LogUtil.warn(TAG, ">>invokeAppMonitorMethod "+e.getMessage());
		} catch (IllegalAccessException e) {
			LogUtil.warn(TAG, ">>invokeAppMonitorMethod "+e.getMessage());
		} catch (IllegalArgumentException e) {
			LogUtil.warn(TAG, ">>invokeAppMonitorMethod "+e.getMessage());
		} catch (InvocationTargetException e) {
			LogUtil.warn(TAG, ">>invokeAppMonitorMethod "+e.getMessage());
		}
		return false;
	}

	/**
	 * Checks a URL against HomeActivity's allow rule. It replies with an empty success when
	 * allowed, -1 when refused and -2 when the url parameter is missing.
	 */
	public final void checkUrl(Uri uri, int seqid, String method, String callback)
    {
        String url = uri.getQueryParameter("url");
        if (!TextUtils.isEmpty(url))
        {
            boolean isAllowed = HomeActivity.isUrlAllowed(url);
            if (isAllowed)
            {
                sendSuccessCallback(callback, seqid, method, "");
            }
            else
            {
                sendErrorCallback(callback, seqid, method, -1);
            }
        }
        else
        {
            sendErrorCallback(callback, seqid, method, -2);
        }
    }

	
	/**
	 * Expects param to be a JSON array such as [{"taskId":"7","appId":"9"}] and replies with
	 * [{"taskId":7,"appId":9,"state":1}]. state is 1 when the monitor reports the task, otherwise
	 * 0.
	 */
	public final void getTaskStates(Uri uri,int seqid, String method, String callback)
	{
		boolean b;
		long taskId;
		long appId;
		String param = uri.getQueryParameter("param");
		LogUtil.info(TAG, "getTaskState  param=" + param);
		// Without a callback name the whole lookup is skipped, because there would be nowhere to
		// send the result.
		if(!TextUtils.isEmpty(callback)){
			 JSONArray resultJsonArray = new JSONArray();
			try
			{
				// A missing param, a non-array value or an entry without taskId or appId throws
				// JSONException. The whole request then fails with -3 and no partial results are
				// sent.
				JSONArray jsonArray = new JSONArray(param);
 				for (int i = 0, len = jsonArray.length(); i < len; ++i)
				{
 					JSONObject jsonRes = jsonArray.getJSONObject(i);
 					taskId = SdkHelper.parseLongSafe(jsonRes.getString("taskId"));
 					appId = SdkHelper.parseLongSafe(jsonRes.getString("appId"));
 					LogUtil.info(TAG, "getTaskState  appId=" + appId);
					// The autoboxed Long arguments unbox to match the long parameter types. Each
					// entry therefore costs one reflective monitor call.
					b = invokeAppMonitorMethod("getTaskState",new Class[]{long.class,long.class},taskId,appId);
					JSONObject jsObj = new JSONObject();
					if(b){
						jsObj.put("taskId", taskId);
						jsObj.put("appId", appId);
						jsObj.put("state", 1);
					}else{
						jsObj.put("taskId", taskId);
						jsObj.put("appId", appId);
						jsObj.put("state", 0);
					}
					resultJsonArray.put(jsObj);
				}
			} catch (JSONException e)
			{
				e.printStackTrace();
				sendErrorCallback(callback, seqid, method, -3);
				return;
			}
			sendSuccessCallback(callback, seqid, method,
					resultJsonArray.toString());
		}
	}
	
	/**
	 * Asks the monitor to drop one task record and replies {"delete":"true"} or
	 * {"delete":"false"}. The value is a string, not a JSON boolean.
	 */
	public final void deleteTaskInfo(Uri uri,int seqid,String method,String callback){
		long taskId = SdkHelper.parseLongSafe(uri.getQueryParameter("taskId"));
		long appId = SdkHelper.parseLongSafe(uri.getQueryParameter("appId"));
		LogUtil.info(TAG, "deleteOverTask  task,appId=" + taskId + "," + appId);
		if (!TextUtils.isEmpty(callback)) {
			JSONObject jObj = new JSONObject();
			// A reflection failure inside invokeAppMonitorMethod shows up here as false, so the
			// page cannot tell "not found" from "monitor unavailable".
			Boolean bo = invokeAppMonitorMethod("removeTaskInfo",new Class[]{long.class,long.class},taskId,appId);
			try {
				if (bo) {
					jObj.put("delete", "true");
				} else {
					jObj.put("delete", "false");
				}
			} catch (Exception e) {
				sendErrorCallback(callback, seqid, method, -3);
			}
			sendSuccessCallback(callback, seqid, method, jObj.toString());
		}
	}
	
	/**
	 * Shows a short toast. When the message is empty it replies -2; when the toast is shown it
	 * sends no success callback.
	 */
	public final void showToast(Uri uri,int seqid, String method, String callback)
	{
		String msg = uri.getQueryParameter("message");
		if (!TextUtils.isEmpty(msg))
		{
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		} else
		{
			sendErrorCallback(callback, seqid, method, -2);
		}
	}

	/**
	 * Finishes the owning activity only if it has not yet been collected.
	 */
	public final void finishActivity() {
		Activity context = activityRef.get();
        if (context != null)
        {
        	context.finish();
        }
	}
	
	/**
	 * Replies with the package names of the visible apps. JSONObject.accumulate turns repeated
	 * keys into an array, so one app gives {"packageName":"a"}, two give {"packageName":["a","b"]}
	 * and none gives {}.
	 */
	public final void getUserAppList(int seqid,String method, String callback) 
	{
		if(!TextUtils.isEmpty(callback)){
			ArrayList<LocalAppInfo> userAppsInfo = LocalAppCache.getInstance().getVisibleApps();
			JSONObject jUserApps = new JSONObject();
			for(LocalAppInfo ai : userAppsInfo){
				if(ai!=null){
					try
					{
						jUserApps.accumulate("packageName", ai.packageName);
					}catch(Exception e)
					{
						sendErrorCallback(callback, seqid, method, -3);
					}
					
				}
			}
			sendSuccessCallback(callback, seqid, method, jUserApps.toString());
		}
	}
	
	/**
	 * Reports the counts of visible ("user") apps and of all other apps. For example, 120 apps in
	 * the list with 30 visible gives {"userCount":30,"systemCount":90}.
	 */
	public final void getAppCounts(int seqid,String method, String callback) 
	{
		if (!TextUtils.isEmpty(callback)) {
			JSONObject jsAppInfo = new JSONObject();
			ArrayList<LocalAppInfo> appList = LocalAppCache.getInstance().getAppList();
			ArrayList<LocalAppInfo> visibleAppList = LocalAppCache.getInstance().getVisibleApps();
			long userAppCount = visibleAppList.size();
			// The system count is derived by subtraction, so it assumes the visible list is a
			// subset of the full app list taken from the same cache.
			long sysAppCount = appList.size() - visibleAppList.size();
			try
			{
				jsAppInfo.put("userCount", userAppCount);
				jsAppInfo.put("systemCount", sysAppCount);
			} catch (Exception e)
			{
				sendErrorCallback(callback, seqid, method, -3);
			}
			sendSuccessCallback(callback, seqid, method, jsAppInfo.toString());
		}
	}
	
	/**
	 * Replies with one object per requested package name, keyed by that name. Installed apps get
	 * their name and version; missing apps get only {"install":0}.
	 */
	public final void getUpdateInfo(Uri uri,int seqid,String method, String callback) 
	{
		String pkgNames = uri.getQueryParameter("packageNames");

		// With no package names or no callback, the method returns without replying at all.
		if (TextUtils.isEmpty(pkgNames) || TextUtils.isEmpty(callback)) {
			return;			
		}
		String noUpdateFlag = uri.getQueryParameter("noupdateinfo");
		// Names are comma-separated and trimmed one by one, so "a.b, c.d" looks up "a.b" and
		// "c.d".
		String[] pkgNameList = pkgNames.split(",");
		if(pkgNameList==null||pkgNameList.length==0){
			return;
		}
		
		JSONObject jUpdateResult = new JSONObject();
		for (String oneAppName : pkgNameList) {
			oneAppName = oneAppName.trim();
			LocalAppInfo appInfo = LocalAppCache.getInstance().getApp(oneAppName);
			if(appInfo==null){
				// When the cache has no entry, the package is loaded directly; only if that also
				// fails is the app reported as not installed.
				appInfo = SdkHelper.loadPackageInfo(oneAppName, true);
			}
			try {
				JSONObject updateInfo = new JSONObject();
				if (appInfo != null) {
					updateInfo.put("install", 1);
					updateInfo.put("appName", appInfo.appName);
					updateInfo.put("verCode", appInfo.versionCode);
					updateInfo.put("verName", appInfo.versionName);
					updateInfo.put("manifestMd5", "");
					// The canUpdate and saveByte fields are added only when the noupdateinfo
					// parameter is absent. Any value, even an empty one, suppresses them.
					if (noUpdateFlag == null){
						updateInfo.put("canUpdate", 1);
						updateInfo.put("saveByte", 0);
					}
				} else {
					updateInfo.put("install", 0);
				}
				jUpdateResult.put(oneAppName, updateInfo);
			} catch (Exception e) {
				sendErrorCallback(callback, seqid, method, -3);
			}
		}
		sendSuccessCallback(callback, seqid, method, jUpdateResult.toString());
	}
	
	/**
	 * Replies with a flat JSON object of screen, device, network, channel and SDK details. It
	 * sends nothing at all if building the object throws.
	 */
	public final void getDeviceInfo(int seqid,String method, String callback) {

		JSONObject jsDevInfo = new JSONObject();
		CurrentNetworkInfo ni = NetworkManager.getNetworkInfo();
		// Detection is only triggered here; ni was read beforehand, so the apn, isWap, operator
		// and type fields below come from that earlier object.
		if (ni.apn == NetworkType.UN_DETECT)
		{
			NetworkManager.detectNetwork();
		}
		try
		{
			jsDevInfo.put("windowWidth", DeviceUtils.currentDeviceWidth);
			jsDevInfo.put("windowHeight", DeviceUtils.currentDeviceHeight);
			jsDevInfo.put("androidId", DeviceUtils.getAndroidIdInPhone());
			jsDevInfo.put("androidIdSdCard", DeviceUtils.getAndroidIdInSdCard());
			jsDevInfo.put("imei", DeviceUtils.getImei());
			jsDevInfo.put("imsi", DeviceUtils.getImsi());
			jsDevInfo.put("imei2", "");
			jsDevInfo.put("imsi2", "");
			jsDevInfo.put("macAdress", DeviceUtils.getMacAddress());
			jsDevInfo.put("model", DeviceUtils.getModel());
			jsDevInfo.put("apiLevel", Build.VERSION.SDK_INT);
			jsDevInfo.put("apn", ni.apn);
			jsDevInfo.put("isWap", ni.isWap);
			jsDevInfo.put("networOperator", ni.operator);
			jsDevInfo.put("networtType", ni.networkType);
			jsDevInfo.put("channelId", SdkInfoHelper.getChannel());
			jsDevInfo.put("appKey", SdkInfoHelper.getAppKey());
			jsDevInfo.put("mid",SdkInfoHelper.getMid());
			//sdk版本号和版本名
			SDKInfo sdkInfo = SdkInfoHelper.buildSdkInfo();
			jsDevInfo.put("versionName", sdkInfo.getVersionName());
			jsDevInfo.put("versionCode", sdkInfo.getVersionCode());
			jsDevInfo.put("showDownloadCenter", 1);
			// featureSupportFlag and showDownloadCenter are fixed values, not read from any
			// setting.
			jsDevInfo.put("featureSupportFlag", 7L);
			jsDevInfo.put("userId",SdkInfoHelper.getUserId());
			jsDevInfo.put("totalMem", DeviceUtils.getTotalMemory());
			jsDevInfo.put("availMem", DeviceUtils.getFreeMemory());
			LogUtil.info(TAG, "jsCode 11 = " + jsDevInfo);
			sendSuccessCallback(callback, seqid, method, jsDevInfo.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * params is a JSON array of {packageName, versionCode} objects. The reply maps each package
	 * name to its appState, hasDownloadRecord, downloadProgress and installedVersion. Any parse
	 * failure replies -3 with no partial result.
	 */
	public final void getDownloadStates(Uri uri,int seqid, String method, String callback) 
	{
		String params = uri.getQueryParameter("params");
		int noUpgradeInfo = SdkHelper.parseIntSafe(uri.getQueryParameter("noupdateinfo"),0);
		JSONObject jsonRet = new JSONObject();
		try
		{
			JSONArray jsonArr = new JSONArray(params);
			int len = jsonArr.length();
			for (int i = 0; i < len; i++)
			{
				JSONObject json = jsonArr.getJSONObject(i);
				String pkgName = (json.getString("packageName"));
				int versionCode = json.getInt("versionCode");
				// json def str:packageName,versionCode
				JSONObject jsonItem = new JSONObject();
				DownloadRecord downloadRecord = DownloadStatusQuery.getInstance().getDownloadStatus(pkgName, versionCode);
				// These records are rewritten in place before they are serialized. downloadType 3
				// records outside COMPLETE, INSTALLED and INSTALLING become INIT.
				if(downloadRecord.downloadType==3){
					if((downloadRecord.state == DownloadState.COMPLETE)||(downloadRecord.state==DownloadState.INSTALLED)
							||(downloadRecord.state==DownloadState.INSTALLING)){
						//不转换
					}else{
						downloadRecord.state = DownloadState.INIT;
					}
				}
				// With noupdateinfo=1, an UPDATE state is reported as INSTALLED. For example, a
				// record in UPDATE is returned as INSTALLED, while with noupdateinfo=0 it stays
				// UPDATE.
				if(noUpgradeInfo==1&&downloadRecord.state==DownloadState.UPDATE){
					//将更新设置成已安装状态
					downloadRecord.state = DownloadState.INSTALLED;
				}
				// If two entries share a package name, the later one overwrites the earlier in the
				// reply.
				jsonItem.put("appState", downloadRecord.state);
				jsonItem.put("hasDownloadRecord", downloadRecord.recordType);
				jsonItem.put("downloadProgress", downloadRecord.downloadProgress);
				jsonItem.put("installedVersion", downloadRecord.installedVersionCode);
				jsonRet.put(pkgName, jsonItem);
			}
		} catch (JSONException e)
		{
			sendErrorCallback(callback, seqid, method, -3);
			return;
		}
		sendSuccessCallback(callback, seqid, method, jsonRet.toString());
	}
	
	/**
	 * Upserts a key/value pair into the WebData table: an update is tried first, and a row is
	 * inserted only when no row was changed. An empty key is ignored.
	 */
	public static void saveData(Uri uri) 
	{
		new WebDataTable();
		String key = uri.getQueryParameter("key");
		String value = uri.getQueryParameter("value");
		LogUtil.info(TAG, "[saveData] ---> key="+key+" , value="+value);
		if (TextUtils.isEmpty(key))
		{
			return;
		}
		DatabaseHelper db = WebDataTable.getHelper().getWritableHelper();
		ContentValues values = new ContentValues();
		values.put("value", value);
		// update returns the number of affected rows. Zero means the key is new, for example a
		// first save of "theme" inserts a row and a second save updates it.
		if (db.update("WebData", values, "key=?", new String[]{key}) <= 0) {
			// 没有更新到已有记录时插入新记录
			DatabaseHelper insertDb = WebDataTable.getHelper().getWritableHelper();
			ContentValues insertValues = new ContentValues();
			insertValues.put("key", key);
			insertValues.put("value", value);
			insertDb.insert("WebData", null, insertValues);
		}
	}
	
	/**
	 * Replies with {key: storedValue}. Without a key or a callback the method returns without
	 * replying.
	 */
	public final void getData(Uri uri,int seqid, String method,String callback)
	{
		WebDataTable webDataTable = new WebDataTable();
		String key = uri.getQueryParameter("key");
		LogUtil.info(TAG, "[getData] ---> key="+key);
		DebugManager.getInstance().printUILog("读取："+key);
		if (TextUtils.isEmpty(key) || TextUtils.isEmpty(callback)) {
			return;
		}
		JSONObject jsVal = new JSONObject();
		String value = webDataTable.getValue(key);
		try
		{
			// JSONObject.put with a null value removes the key, so a key that was never saved
			// comes back as {} rather than {"key":null}.
			jsVal.put(key, value);
		} catch (Exception e)
		{
			e.printStackTrace();
			sendErrorCallback(callback, seqid, method, -3);
		}
		LogUtil.info(TAG, "[getData] ---> result="+jsVal.toString());
		sendSuccessCallback(callback, seqid, method, jsVal.toString());
	}
	/**
	 * 设置是否拦截back
	 */
	public final void setInterceptBtnBack(Uri uri,int seqid, String method,String callback) 
	{
		// Only "true"/"1" or "false"/"0" (case-insensitive) change the flag. Any other non-empty
		// value leaves it as it was but still gets a reply with the current setting.
		String isIntercept = uri.getQueryParameter("isIntercept");
		LogUtil.info(TAG, "[setInterceptBtnBack] ---> isIntercept="+isIntercept);
		if (!TextUtils.isEmpty(isIntercept)) {
			if (isIntercept.compareToIgnoreCase("true") == 0
					|| isIntercept.compareToIgnoreCase("1") == 0) {
				interceptBackButton.set(true);
			} else if (isIntercept.compareToIgnoreCase("false") ==0 
					|| isIntercept.compareToIgnoreCase("0") == 0) {
				interceptBackButton.set(false);
			}
			
			// The reply reports the flag after the change, as the string "true" or "false".
			if (!TextUtils.isEmpty(callback)) {
				JSONObject json = new JSONObject();
				try {
					json.put("isIntercept", interceptBackButton.get()? "true":"false");
				}catch (Exception e) {
					e.printStackTrace();
					sendErrorCallback(callback, seqid, method, -3);
				}
				LogUtil.info(TAG, "[setInterceptBtnBack] ---> result="+json.toString());
				sendSuccessCallback(callback, seqid, method, json.toString());
			}
		}
	}
	
	/**
	 * 获取是否拦截标志
	 */
	public final boolean isInterceptBtnBack() 
	{
		// Read by the host, presumably on a back press, to decide whether the page handles back
		// itself. The atomic flag keeps reads and writes from different threads consistent.
		return interceptBackButton.get();
	}

	/**
	 * Shows the host's error page with an empty URL. It dereferences the host directly, so the
	 * host must still be alive when this is called.
	 */
	public final void showErrorPage() {
		JsCallbackHost host = hostRef.get();
		host.setErrorPageVisible(true, "");
	}
	
	/**
	 * 显示/隐藏自己定义的错误页面
	 */
	public final void setErrorPageVisible(Uri uri,int seqid, String method,String callback) {
		// "true"/"1" shows the host's error page with the given url, and "false"/"0" hides it with
		// an empty url. Any other non-empty value changes nothing but still gets a success reply.
		String visible = uri.getQueryParameter("isVisible");
		String url = uri.getQueryParameter("url");
		LogUtil.info(TAG, "[showErrorPage] ---> url="+url);
		if (!TextUtils.isEmpty(visible) && hostRef != null) {
			if (visible.compareToIgnoreCase("true") == 0 
					|| visible.compareToIgnoreCase("1") == 0) {
				hostRef.get().setErrorPageVisible(true, url);
			} else if (visible.compareToIgnoreCase("false") == 0 
					|| visible.compareToIgnoreCase("0") == 0) {
				hostRef.get().setErrorPageVisible(false, "");
			}
			if (!TextUtils.isEmpty(callback)) {
				sendSuccessCallback(callback, seqid, method, "");
			}
		}
	}
	
	/**
	 * Builds the small id-echo object returned by startDownload. A JSON failure yields whatever
	 * fields were added before it.
	 */
	private static String buildAppInfoJson(long apkId, long appId, String packageName, long versioncode)
    {
        JSONObject json = new JSONObject();
        try
        {
        	json.put("appid", appId);
            json.put("apkid", apkId);
            json.put("packageName", packageName);
            json.put("versioncode", versioncode);
            
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return json.toString();
    }
	
	/**
	 * Every success reply goes through here with no extra attributes. An empty callback name means
	 * no reply is sent.
	 */
	private void sendSuccessCallback(String callback, int seqid, String method, String result)
    {
        sendCallback(callback, seqid, method, result, new HashMap<String, String>());
    }
    
    /**
     * Wraps a result as {"result":0,"data":...,"method":...,"seqid":...}. data is the result
     * string itself, so a JSON payload reaches the page as a string to be parsed again.
     */
    private void sendCallback(String callback, int seqid, String method, String result,
            Map<String, String> attrs)
    {
        if (!TextUtils.isEmpty(callback))
        {
            JSONObject json = new JSONObject();
            try
            {
                json.put("result", 0);
                json.put("data", result);
                // The method key is omitted when empty; this is how pushed events such as
                // stateCallback and readyCallback go out without it.
                if (!TextUtils.isEmpty(method))
                {
                    json.put("method", method);
                }
                json.put("seqid", seqid);
                // Extra attributes are written after the standard keys, so an attribute named
                // "result" or "seqid" would replace that key's value.
                for (String key : attrs.keySet())
                {
                    json.put(key, attrs.get(key));
                }
                invokeJsCallback(callback, json.toString());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Error replies take the form {"result":-1,"code":ret,"method":...,"seqid":...}. Unlike
     * success replies they always include method, even when it is null, in which case put drops
     * the key.
     */
    public final void sendErrorCallback(String callback, int seqid, String method, int ret)
    {
        if (!TextUtils.isEmpty(callback))
        {
            JSONObject json = new JSONObject();
            try
            {
                json.put("result", -1);
                json.put("code", ret);
                json.put("method", method);
                json.put("seqid", seqid);
                invokeJsCallback(callback, json.toString());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Uses call type 1, which invokes a global function of the given name only if it exists on
     * window.
     */
    private void invokeJsCallback(String callback, String result)
    {
        LogUtil.debug(TAG, ">>callback function = " + callback + " result = " + result);
        callJsFunction(callback, result, 1);
    }
    
    /**
     * Builds the stateCallback payload for a download task. down_percent is included only while
     * the passed state is DOWNLOADING.
     */
    private static String buildDownloadStateJson(DownloadTask task, int action, DownloadState state)
    {
        JSONObject json = new JSONObject();
        try
        {
            json.put("apkid", task.apkId);
            json.put("appstate", state);
            json.put("packageName", task.packageName);
            json.put("speed", task.progressInfo.speed);
            if (state == DownloadState.DOWNLOADING)
            {
                json.put("down_percent", task.progress);
            }
            json.put("action", action);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return json.toString();
    }
    
    /**
     * Builds the stateCallback payload for an install or uninstall. For a 1012 event it adds
     * hasDownloadRecord, which is 1 when the proxy still holds a task for that package and
     * version.
     */
    private static String buildLocalAppJson(LocalAppInfo appInfo, int action, DownloadState state)
    {
        JSONObject json = new JSONObject();
        try
        {
            json.put("appstate", state);
            json.put("packageName", appInfo.packageName);
            json.put("versionCode", appInfo.versionCode);
            json.put("action", action);
            if (action == 1012)
            {
            	DownloadTask dt = DownloadProxy.getInstance().findTask(appInfo.packageName, appInfo.versionCode);
                json.put("hasDownloadRecord",
                        dt == null ? 0 : 1);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return json.toString();
    }
    
    /**
     * Records the loaded URL and, when it is whitelisted, tells the page that the bridge is ready.
     * An empty URL changes nothing.
     */
    public final void setReadyUrl(String url) 
    {
    	if (!TextUtils.isEmpty(url)) {
    		readyUrl = url;
    		// Untrusted pages never receive readyCallback from this path; notifyReady below sends
    		// it unconditionally.
    		if (JsWhitelist.getInstance().isTrusted(readyUrl)) {
    			sendSuccessCallback("readyCallback", 1, null, "true");
    		}
		}
    }
	
    /**
     * Sends the same ready signal as setReadyUrl, with fixed seqid 1, but without the whitelist
     * check.
     */
    public final void notifyReady()
	{
		sendSuccessCallback("readyCallback", 1, null,"true");
	}
    
    
    /**
     * Opens a picture viewer at the given position for a JSON array of image URLs. It does this
     * only when the app wall is joined and only if the viewer class can be loaded.
     */
    public final void showPictures(Uri uri)
    {
        int startPos = SdkHelper.parseIntSafe(uri.getQueryParameter("position"), 0);
        String jsonArray = uri.getQueryParameter("urls");
        ArrayList<String> picUrls = new ArrayList<String>();
        try
        {
            JSONArray array = new JSONArray(jsonArray);
            int size = array.length();
            for (int i = 0; i < size; i++)
            {
                picUrls.add(array.optString(i));
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        
        // A missing or invalid urls parameter leaves the list empty. The list is then given a
        // single about:blank entry, so the viewer always receives at least one item.
        if (picUrls.size() == 0)
        {
            picUrls.add("about:blank");
        }
        
        // Outside the app wall the parsed list is discarded and nothing is opened. Failures here
        // are only printed, and no reply goes to the page.
        if (SdkInfoHelper.isJoinAppWall())
        {
            try
            {
            	@SuppressWarnings("unchecked")
            	Class<Activity> aClass = (Class<Activity>) Class.forName("com.tencent.assistant.appwall.activity.pictureprocessor.ShowPictureActivity");
            	Activity context = activityRef.get();
            	Intent intent = new Intent(context, aClass);
            	intent.putStringArrayListExtra("picUrls", picUrls);
            	intent.putExtra("startPos", startPos);
            	context.startActivity(intent);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Clipboard work runs on the main thread. Calls from any other thread, such as a
     * JavaScript-interface thread, are posted to the main handler and finish later.
     */
    public final void copyToClipboard(final Uri uri,final int seqid, final String method, final String callback)
    {
    	if (Thread.currentThread() != Looper.getMainLooper().getThread())
    	{
    		UiHandler.getMainHandler().post(new Runnable() {
				
				public void run()
				{
					copyToClipboardOnMain(uri, seqid, method, callback);
				}
			});
    		
    	}
    	else
    	{
    		copyToClipboardOnMain(uri, seqid, method, callback);
    	}
        
    }
    
    /**
     * Chooses the clipboard API by SDK level: above GINGERBREAD_MR1 it uses
     * android.content.ClipboardManager with ClipData, below it uses the older text-only manager.
     */
    @SuppressLint("NewApi")
	final void copyToClipboardOnMain(Uri uri,int seqid, String method, String callback)
	{
    	String content = uri.getQueryParameter("content");
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1)
		{
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			if (clipboard != null)
			{
				// Empty or missing content still sets the clipboard to an empty string, so the
				// call clears it rather than leaving the old text.
				if (!TextUtils.isEmpty(content))
				{
					clipboard.setPrimaryClip(ClipData.newPlainText(null,
							content));
					
				} else
				{
					clipboard.setPrimaryClip(ClipData.newPlainText(null, ""));
				}
				sendSuccessCallback(callback, seqid, method, "");
			} else
			{
				sendErrorCallback(callback, seqid, method, -2);
			}
		} else
		{
			android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			if (clipboard != null)
			{
				if (!TextUtils.isEmpty(content))
				{
					clipboard.setText(content);
				} else
				{
					clipboard.setText("");
				}
				sendSuccessCallback(callback, seqid, method, "");
			} else
			{
				sendErrorCallback(callback, seqid, method, -2);
			}
		}
	}

    /**
     * Like copyToClipboard, this hands the read to the main thread when called from elsewhere. The
     * uri is not needed for reading.
     */
    public final void readClipboard(final Uri uri,final int seqid, final String method, final String callback)
	{
    	if (Thread.currentThread()!=Looper.getMainLooper().getThread()) {
    		UiHandler.getMainHandler().post(new Runnable() {
				
				public void run()
				{
					readClipboardOnMain(seqid, method, callback);
				}
			});
		}else {
			readClipboardOnMain(seqid, method, callback);
		}
		
	}
    
    /**
     * Replies {"content":text} using only the first clip item. It replies with an empty string
     * when there is no clip or the item has no text, and -2 when the clipboard service is
     * unavailable.
     */
    @SuppressLint("NewApi")
	final void readClipboardOnMain(int seqid, String method, String callback) {
		String clipText = "";
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			if (clipboard != null) {
				ClipData data = null;
				// getItemAt(0) is reached only after hasPrimaryClip returns true.
				if (clipboard.hasPrimaryClip()) {
					data = clipboard.getPrimaryClip();
					// get first item.
					ClipData.Item item = data.getItemAt(0);
					CharSequence itemText = item.getText();
					clipText = itemText != null ? itemText.toString() : "";
				}
				JSONObject json = new JSONObject();
				try {
					json.put("content", clipText);
				} catch (Exception e) {
					e.printStackTrace();
					sendErrorCallback(callback, seqid, method, -3);
				}
				sendSuccessCallback(callback, seqid, method, json.toString());
			} else {
				sendErrorCallback(callback, seqid, method, -2);
			}
		} else {
			android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			try {
				if (clipboard != null) {
					if (clipboard.hasText() && clipboard.getText() != null) {
						clipText = clipboard.getText().toString();
					}
					JSONObject json = new JSONObject();
					try {
						json.put("content", clipText);
					} catch (Exception e) {
						e.printStackTrace();
						sendErrorCallback(callback, seqid, method, -3);
					}
					sendSuccessCallback(callback, seqid, method, json.toString());
				} else {
					sendErrorCallback(callback, seqid, method, -2);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
    
    /**
     * Counts every proxy task whose state is not INSTALLED. For example, tasks in DOWNLOADING,
     * PAUSED and INSTALLED give {"count":2}.
     */
    public final void getActiveTaskCount(int seqid, String method, String callback)
	{
		int count = 0;
		DownloadProxy proxy = DownloadProxy.getInstance();
		List<DownloadTask> tasks = proxy.getTasks();
		if (!SdkHelper.isListEmpty(tasks))
		{
			for (DownloadTask t : tasks)
			{
				if (t.state != DownloadState.INSTALLED)
				{
					count++;
				}
			}
		}
		JSONObject json = new JSONObject();
		try
		{
			json.put("count", count);
			sendSuccessCallback(callback, seqid, method, json.toString());
		} catch (JSONException e)
		{
			sendErrorCallback(callback, seqid, method, -3);
		}

	}
    
    /**
     * Queues a named page event on the global dispatcher as code 1036. handleUIEvent then delivers
     * it to every bridge registered for that code as a DOM event.
     */
    public static void postEvent(Uri uri) 
    {
    	String name = uri.getQueryParameter("name");
    	String data = uri.getQueryParameter("data");
    	String[] args = {name, data};
    	// Message.obtain with this dispatcher as target is needed because sendMessage delivers the
    	// message through that same handler.
    	Message message = Message.obtain(GlobalManager.self().getEventDispatcher(), 
    			1036, args);
        GlobalManager.self().getEventDispatcher().sendMessage(message);
    }
    
    /**
     * type 1 calls a global function and type 2 dispatches a DOM event; any other value builds an
     * empty "javascript:" URL. WebView must be used on its own thread, hence the hop to the main
     * looper.
     */
    public final void callJsFunction(String method, String message, int type)
	{
		if (Thread.currentThread() != Looper.getMainLooper().getThread())
		{
			UiHandler.getMainHandler().post(new Runnable() {
				
				public void run()
				{
					executeJavascript(method, message, type);
				}
			});
			
		}else
		{
			executeJavascript(method, message, type);
		}
	}
	
	/**
	 * Builds the script for the call type, then runs it with evaluateJavascript on KitKat and
	 * later, or with loadUrlViaReflection before that. Any exception falls back to loadUrl.
	 */
	@SuppressLint("NewApi")
	public final void executeJavascript(String method, String message, int type)
	{
		StringBuffer sb = new StringBuffer("javascript:");
		switch (type) 
		{
		case 1:
			// For type 1 with callback "cb" and message {"a":1}, the result is
			// javascript:if(!!window.cb){cb({"a":1})}. The message is inserted as raw script, so
			// it must already be a valid JavaScript expression.
			sb.append("if(!!").append("window."+method).append("){");
			sb.append(method);
			sb.append("(");
			sb.append(message);
			sb.append(")}");
			break;
		case 2:
			// The wrapper function keeps the event variable out of the page's global scope. The
			// event neither bubbles nor can be cancelled.
			sb.append("(function(){");
			sb.append("var event = document.createEvent('Events');");
			sb.append("event.initEvent(" + JSONObject.quote(method) + ", false, false);");
			// event.data becomes a real object when the message is a JSON object or array, and a
			// quoted string otherwise.
			sb.append("event.data = " + toJsLiteral(message) + ";");
			sb.append("document.dispatchEvent(event);");
			sb.append("})();");
			break;
		default:
			break;
		}
		
		if (SdkInfoHelper.isEnabled())
		{
			LogUtil.info("Jie", "Interface response:" + sb.toString());
		}
		if (webView != null)
		{
			try	{
				// evaluateJavascript accepts the javascript: prefixed string here; its result
				// callback is null, so nothing is returned to Java.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					webView.evaluateJavascript(sb.toString(), null);
				} else {
					loadUrlViaReflection(sb.toString(), webView);
				}
			} catch (Exception e) {
				// This fallback also catches every reflective failure thrown by
				// loadUrlViaReflection on older WebViews.
				webView.loadUrl(sb.toString());
			}
		}
	}
	
	/**
	 * Turns a message into a JavaScript literal. {"a":1} or [1] pass through as JSON text, null
	 * becomes null, and anything else becomes a quoted string, for example hi becomes "hi" and 123
	 * becomes "123".
	 */
	private static String toJsLiteral(String data)
	{
		if (data == null)
		{
			return "null";
		}
		try
		{
			// nextValue reads only the first JSON value, so "{}x" passes through as {}. A scalar
			// such as true or 5 is not an object or array and is quoted.
			Object value = new JSONTokener(data).nextValue();
			if (value instanceof JSONObject || value instanceof JSONArray)
			{
				return value.toString();
			}
		}
		catch (JSONException e)
		{
		}
		// JSONObject.quote escapes quotes, backslashes and control characters, so the string
		// cannot close the surrounding script expression.
		return JSONObject.quote(data);
	}
	
	/**
	 * Loads a URL on pre-KitKat WebViews by sending a load message straight to the internal
	 * WebViewCore. Each missing private member throws, and the caller catches every such
	 * exception.
	 */
	public static void loadUrlViaReflection(String url, WebView webView)
			throws ClassNotFoundException, IllegalAccessException,
			InstantiationException, NoSuchFieldException,
			NoSuchMethodException, InvocationTargetException {
		Object mWebViewCore = null;
		// From JELLY_BEAN on, WebViewCore sits behind the mProvider object; before that it is a
		// field of WebView itself.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			LogUtil.info("Jie", "sendLoadUrlMessage version >= 4.1");
			Field field = WebView.class.getDeclaredField("mProvider");
			field.setAccessible(true);
			Object mProvider = field.get(webView);
			field = mProvider.getClass().getDeclaredField("mWebViewCore");
			field.setAccessible(true);
			mWebViewCore = field.get(mProvider);
		} else {
			LogUtil.info("Jie", "sendLoadUrlMessage version < 4.1");
			Field f = WebView.class.getDeclaredField("mWebViewCore");
			f.setAccessible(true);
			mWebViewCore = f.get(webView);
		}
		// mWebViewCore maybe null
		Class<?> getUrlDataClass = Class
				.forName("android.webkit.WebViewCore$GetUrlData");
		// Uses the first declared constructor of GetUrlData, assumed to take no arguments, since
		// newInstance is called without any.
		Constructor<?> constructors = getUrlDataClass
				.getDeclaredConstructors()[0];
		constructors.setAccessible(true);
		Object getUrlData = constructors.newInstance();
		Field urlFd = getUrlDataClass.getDeclaredField("mUrl");
		urlFd.setAccessible(true);
		urlFd.set(getUrlData, url);
		Field mExtraHeadersFd = getUrlDataClass
				.getDeclaredField("mExtraHeaders");
		mExtraHeadersFd.setAccessible(true);
		// The extra headers are set to null so that only the URL is passed with the load request.
		mExtraHeadersFd.set(getUrlData, null);
		Method mSendMessage = mWebViewCore.getClass().getDeclaredMethod(
				"sendMessage", int.class, Object.class);
		mSendMessage.setAccessible(true);
		LogUtil.info("Jie", "sendLoadUrlMessage invoke mSendMessage");
		// Message code 100 is sent together with the filled GetUrlData object to WebViewCore's
		// private sendMessage.
		mSendMessage.invoke(mWebViewCore, 100, getUrlData);
	}
}
