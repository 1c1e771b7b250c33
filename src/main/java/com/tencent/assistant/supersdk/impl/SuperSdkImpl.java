/*
 * Acts as the SDK entry point. initSDK and initSDKWithDebugMode store credentials, page ids and
 * the callback in SdkInfoHelper or on this object, set up crash reporting, then act on initState
 * (1 not started, 2 in progress, 3 done). startInit registers InitEventHandler for events 1026 to
 * 1028 and a network listener once, sends the init request unless ScuManager is ready, and sets
 * state 2; InitEventHandler later moves the state to 3 or back to 1. Most public features check
 * isInit() first and reach optional modules by reflection, logging and swallowing lookup failures.
 */
package com.tencent.assistant.supersdk.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.talmetec.device.SdkHelper;
import com.tencent.assistant.debug.DebugManager;
import com.tencent.assistant.global.GlobalManager;
import com.tencent.assistant.global.SdkInfoHelper;
import com.tencent.assistant.event.listener.UiEventListener;
import com.tencent.assistant.manager.NetworkMonitor;
import com.tencent.assistant.manager.NetworkStateManager;
import com.tencent.assistant.module.InitializeEngine;
import com.tencent.assistant.net.NetworkManager;
import com.tencent.assistant.oem.superapp.activity.HomeActivity;
import com.tencent.assistant.patch.PatchConfig;
import com.tencent.assistant.protocol.scu.ScuManager;
import com.tencent.assistant.supersdk.BatteryConditionCallback;
import com.tencent.assistant.supersdk.SDKInitCallback;
import com.tencent.assistant.supersdk.SDKInterfaceInner;
import com.tencent.assistant.utils.LogUtil;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class SuperSdkImpl extends SDKInterfaceInner {

    /**
     * Application context; setContext fills it only while empty, but both init methods overwrite
     * it.
     */
    private Context context;

    /**
     * Callback currently registered with the battery monitor; non-null means stopBatteryMonitor
     * has something to unregister.
     */
    private BatteryConditionCallback batteryCallback;
    /**
     * Package-private so InitEventHandler can read it; setInitCallback replaces it only with a
     * non-null callback that is not equal to the current one.
     */
    SDKInitCallback initCallback;
    private volatile
    // state: 1 未初始化，2 初始化中，3 初始化完毕
    int initState = 1;
    /**
     * Keeps startInit from adding the same listeners again when init is retried after a failure
     * resets the state to 1.
     */
    private boolean eventsRegistered = false;

    /**
     * Guards initState together with the synchronized accessors.
     */
    private Lock stateLock = new ReentrantLock();

    /**
     * Built with this during field initialisation, so the handler always points back at this
     * instance.
     */
    private UiEventListener uiEventListener = new InitEventHandler(this);
    private NetworkMonitor.NetworkListener networkListener = new NetworkEventHandler(this);

    public SuperSdkImpl() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchConfig.hackEnabled) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    // 重新发起初始化请求
    void sendInitRequest() {
        // Builds a fresh InitializeEngine on each call and leaves initState unchanged.
        new InitializeEngine().sendInitialize();
    }

    @Override
    public final Context getContext() {
        return context;
    }

    @Override
    public final void setContext(Context context) {
        // Only the first context is kept, as its application context; the argument must be
        // non-null while the field is still empty.
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
    }

    // 设置是否开启日志
    @Override
    public final synchronized void switchLog(boolean open) {
        // Calls made before init reaches state 3 are ignored, so logging cannot be switched before
        // then.
        if (isInit()) {
            SdkInfoHelper.enabled = open;
        }
    }

    synchronized void setInitState(int state) {
        stateLock.lock();

        try {
            this.initState = state;
        } finally {
            stateLock.unlock();
        }
    }

    private synchronized int getInitState() {
        stateLock.lock();

        try {
            return this.initState;
        } finally {
            stateLock.unlock();
        }
    }

    // 初始化回调
    private synchronized void setInitCallback(SDKInitCallback callback) {
        // A null callback keeps the previous one, so a later initSDK(…, null) still reports to the
        // earlier callback.
        if (callback != null && (this.initCallback == null || !this.initCallback.equals(callback))) {
            this.initCallback = callback;
        }
    }

    // superApp id
    private synchronized void setSuperAppIds(String appKey, String appSecret) {
        // When SdkInfoHelper already holds a non-empty key or secret, the matching argument is
        // blanked before being passed on; the third argument is always empty here.
        if (!TextUtils.isEmpty(SdkInfoHelper.getAppKey())) {
            appKey = "";
        }
        if (!TextUtils.isEmpty(SdkInfoHelper.getAppSecret())) {
            appSecret = "";
        }
        SdkInfoHelper.setAppCredentials(appKey, appSecret, "");
    }

    // 自定义信息
    private synchronized void setCustomInfo(String customInfo) {
        // Called only for a non-empty value that differs from getUserId(), with empty key and
        // secret arguments.
        if (!TextUtils.isEmpty(customInfo) && !customInfo.equals(SdkInfoHelper.getUserId())) {
            SdkInfoHelper.setAppCredentials("", "", customInfo);
        }
    }

    // 页面id列表
    private synchronized void setFeatureIds(ArrayList<Integer> ids) {
        // A null, empty or equal list leaves the stored page ids unchanged, so this cannot clear
        // them.
        if (ids == null || ids.size() == 0 || ids.equals(SdkInfoHelper.getPageIds())) {
            return;
        }
        SdkInfoHelper.setPageIds(ids);
    }

    private synchronized void initBugly(Context context) {
        if (context == null) {
            return;
        }
        Log.d("bugly", "bugly appId = " + SdkInfoHelper.getOpenAppId() + ", isbugly = " + SdkInfoHelper.hasBugly());
        // When SdkInfoHelper already reports crash reporting, nothing more is done.
        if (SdkInfoHelper.hasBugly()) {
            return;
        }
        Map<String, String> versionInfo = new HashMap<String, String>();
        // The version code is turned into a string by concatenating it with "".
        versionInfo.put("superAppSdk", SdkInfoHelper.getSdkVersionCode()+"");
        try {
            Class<?> cls = Class.forName("com.tencent.bugly.crashreport.CrashReport$a");

            Constructor<?>[] cons = cls.getDeclaredConstructors();
            Constructor<?> con = null;

            // Stops at the first constructor with no parameters; if none has zero parameters, con
            // is left at the last one, and it is null only when the class has no constructors.
            for (int i = 0; i < cons.length; ++i) {
                con = cons[i];
                if (con.getGenericParameterTypes().length == 0)
                    break;
            }

            if (con == null)
                return;

            con.setAccessible(true);
            // Any exception from the lookups or calls is caught at the end and only printed, so
            // init continues without crash reporting.
            Object b = con.newInstance(context);

            Method m = b.getClass().getDeclaredMethod("setOuterSdkVersion", Map.class);
            m.invoke(b, versionInfo);

            Class<?> four=Class.forName("com.tencent.bugly.crashreport.CrashReport");
            Method method=four.getMethod("initCrashReport",Context.class, String.class,boolean.class,cls);
            if (method!=null) {
                // Passes the open app id, false, and the object configured above with the SDK
                // version map.
                method.invoke(null,context,SdkInfoHelper.getOpenAppId(),false,b);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 初始化
    @Override
    public final synchronized void initSDK(Context context, String superAppId, String superAppKey, String userInfo, ArrayList<Integer> featureIds, SDKInitCallback sdkInitCallback) {
        // A null context returns without touching state or notifying any callback.
        if (context == null) {
            return;
        }

        this.context = context.getApplicationContext();
        // Server type 0 here; initSDKWithDebugMode passes 1 and is otherwise the same.
        GlobalManager.self().setServerTypeDebugMode(0);
        // 判断当前是否已经初始化,发起连接
        setInitCallback(sdkInitCallback);
        setSuperAppIds(superAppId, superAppKey);
        setCustomInfo(userInfo);
        setFeatureIds(featureIds);

        // 初始化bugly
        initBugly(context);
        // The three states of initState are handled explicitly; any other value falls through with
        // no action.
        switch (getInitState()) {
            case 1:
                // 开始初始化
                startInit(context);
                break;
            case 2:
                // 等待初始化结果
                DebugManager.getInstance().printUILog("已在初始化中");
                break;
            case 3:
                // Already done: success is reported at once to the current callback, with no new
                // request.
                DebugManager.getInstance().printUILog("已初始化过");
                // 已经完成初始化过程，直接返回成功
                if (this.initCallback != null) {
                    this.initCallback.onInitFinished(SdkHelper.buildInitResult(0));
                }

                break;
        }
    }

    // 为superApp调试而设置的初始化
    @Override
    public final synchronized void initSDKWithDebugMode(Context context, String superAppId, String superAppKey, String userInfo, ArrayList<Integer> featureIds, SDKInitCallback sdkInitCallback) {
        if (context == null) {
            return;
        }

        this.context = context.getApplicationContext();
        // Debug variant: server type 1; the rest mirrors initSDK.
        GlobalManager.self().setServerTypeDebugMode(1);
        // 判断当前是否已经初始化,发起连接
        setInitCallback(sdkInitCallback);

        setSuperAppIds(superAppId, superAppKey);
        setCustomInfo(userInfo);
        setFeatureIds(featureIds);

        // 初始化bugly
        initBugly(context);
        switch (getInitState()) {
            case 1:
                // 开始初始化
                startInit(context);
                break;
            case 2:
                // 等待初始化结果
                DebugManager.getInstance().printUILog("已在初始化中");
                break;
            case 3:
                DebugManager.getInstance().printUILog("已初始化过");
                // 已经完成初始化过程，直接返回成功
                if (this.initCallback != null) {
                    this.initCallback.onInitFinished(SdkHelper.buildInitResult(0));
                }
                break;
        }
    }

    private final synchronized void startInit(Context context) {
        if (context == null) {
            return;
        }
        // 开始连接
        DebugManager.getInstance().printUILog("开始初始化");
        // Listeners are added once per instance; InitEventHandler receives 1026 to 1028 and moves
        // the state on.
        if (!this.eventsRegistered) {
            GlobalManager.self().getEventController().addUIEventListener(1026, this.uiEventListener);
            GlobalManager.self().getEventController().addUIEventListener(1027, this.uiEventListener);
            GlobalManager.self().getEventController().addUIEventListener(1028, this.uiEventListener);
            NetworkStateManager.getInstance().addListener(this.networkListener);
            this.eventsRegistered = true;
        }

        // 发起初始化连接
        if (!ScuManager.getInstance().isReady()) {
            InitializeEngine engine = new InitializeEngine();
            engine.sendInitialize();
        } else {
            DebugManager.getInstance().printUILog("初始化被跳过");
        }
        setInitState(2);
    }

    @Override
    public final boolean isInit() {
        // State 2 counts as neither initialised nor uninitialised for these two checks.
        return getInitState() == 3;
    }

    @Override
    public final boolean isunInit() {
        return getInitState() == 1;
    }

    // 打开sdk
    @Override
    public final void showSDKView(int pageId) {
        if (isInit()) {
            // The network state is refreshed before isAvailable() is read.
            NetworkManager.detectNetwork();

            // 没网络提示
            if (!NetworkManager.isAvailable()) {
                DebugManager.getInstance().printUILog("网络不通，跳过显示SuperApp");
                Toast.makeText(getContext(), "请确认网络是否畅通", Toast.LENGTH_SHORT).show();
            } else {
                // 打开Activity
                if (pageId == 0) {
                    HomeActivity.launch(GlobalManager.self().getPageUrl(0));
                } else if (pageId == 1) {
                    HomeActivity.launch(GlobalManager.self().getPageUrl(1));
                    startAppMonitor();
                } else if (pageId == 2) {
                    if (GlobalManager.self().getServerType() == 0) {
                        HomeActivity.launch("http://pages.example/open/yyb/superapp_member/index.html");
                    } else {
                        HomeActivity.launch("http://pages.example/open/yyb/superapp_member_pre/index.html");
                    }
                    startAppMonitor();
                } else if (pageId == -1001) {
                    HomeActivity.launch("http://test.pages.example/open/yyb/superapp_integral_wall/index.html");
                } else {
                    // 错误参数
                    Toast.makeText(getContext(), "传入了错误的参数", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            DebugManager.getInstance().printUILog("未初始化过，不能显示SuperApp,将崩溃");
            // The context can be null when no init or setContext call has run, so the toast is
            // skipped then.
            if (getContext() != null) {
                Toast.makeText(getContext(), "SDK尚未进行初始化或者初始化失败，无法启动应用墙", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Gets the AppMonitorManager singleton by reflection and calls startMonitor with the stored
     * application context; failures are only logged.
     */
    private void startAppMonitor() {
        try {
            Class<?> cls = Class.forName("com.tencent.assistant.oem.superapp.scorewall.AppMonitorManager");
            Method method = cls.getDeclaredMethod("getInstance");
            Object object = method.invoke(null);

            method = cls.getDeclaredMethod("startMonitor", Context.class);

            method.invoke(object, context);
        } catch (ClassNotFoundException ex) {
            LogUtil.d("SDKImpl", ">>appMonitorStart " + ex.getMessage());
        } catch (NoSuchMethodException ex) {
            LogUtil.d("SDKImpl", ">>appMonitorStart " + ex.getMessage());
        } catch (IllegalAccessException ex) {
            LogUtil.d("SDKImpl", ">>appMonitorStart " + ex.getMessage());
        } catch (IllegalArgumentException ex) {
            LogUtil.d("SDKImpl", ">>appMonitorStart " + ex.getMessage());
        } catch (InvocationTargetException ex) {
            LogUtil.d("SDKImpl", ">>appMonitorStart " + ex.getMessage());
        }
    }

    // 启动电量监控
    @Override
    public final void startBatteryMonitor(BatteryConditionCallback callback) {
        // Only after init: any previous callback is unregistered first, then the monitor is
        // started and the new callback registered, so one callback is held at a time.
        if (isInit()) {
            // 启动电量监控，电量监控的条件发生时调用callback
            // 重置电量检测监控
            if (batteryCallback != null) {
                invokeBatteryMonitor("unregister", new Class<?>[] { BatteryConditionCallback.class }, batteryCallback);
                batteryCallback = null;
            }

            batteryCallback = callback;

            // 开始电量监控
            invokeBatteryMonitor("start", null);

            // 注册电量监控回调
            invokeBatteryMonitor("register", new Class<?>[] { BatteryConditionCallback.class }, batteryCallback);
        }
    }

    @Override
    public final void stopBatteryMonitor() {
        // Needs no isInit() check: it runs only when a callback was registered, unregistering it
        // before stopping the monitor.
        if (batteryCallback != null) {
            invokeBatteryMonitor("unregister", new Class<?>[] { BatteryConditionCallback.class }, batteryCallback);
            invokeBatteryMonitor("stop", null);
            batteryCallback = null;
        }
    }

    /**
     * Callers pass null parameter types for no-argument methods, which getDeclaredMethod treats as
     * an empty list; args then is an empty array.
     */
    private static void invokeBatteryMonitor(String methodName, Class<?>[] paramClazzes, Object... args) {
        try {
            Class<?> cls = Class.forName("com.tencent.assistant.oem.superapp.batterymonitor.BatteryMonitorManager");
            Method method = cls.getDeclaredMethod("getInstance");
            Object object = method.invoke(null);

            method = cls.getDeclaredMethod(methodName, paramClazzes);

            method.invoke(object, args);
        } catch (ClassNotFoundException ex) {
            LogUtil.d("SDKImpl", ">>invokeBatteryMonitorMethod " + ex.getMessage());
        } catch (NoSuchMethodException ex) {
            LogUtil.d("SDKImpl", ">>invokeBatteryMonitorMethod " + ex.getMessage());
        } catch (IllegalAccessException ex) {
            LogUtil.d("SDKImpl", ">>invokeBatteryMonitorMethod " + ex.getMessage());
        } catch (IllegalArgumentException ex) {
            LogUtil.d("SDKImpl", ">>invokeBatteryMonitorMethod " + ex.getMessage());
        } catch (InvocationTargetException ex) {
            LogUtil.d("SDKImpl", ">>invokeBatteryMonitorMethod " + ex.getMessage());
        }
    }

    // 启动本地推送监控
    @Override
    public final void startLocalPush(int minute, int heartbeat) {
        // Local push runs only after init and only when page id 0 is among the configured pages.
        if (isInit()) {
            // 接入本地推送
            if (SdkInfoHelper.getPageIds().contains(0)) {
                // 设置频率和心跳间隔
                invokePushCenter("setRes", new Class<?>[] { int.class, int.class }, minute, heartbeat);

                try {
                    // Only creates the DownloadPushManager singleton; the returned object is not
                    // used, and the return ends the method on success.
                    Class<?> cls = Class.forName("com.tencent.assistant.push.DownloadPushManager");
                    Method method = cls.getDeclaredMethod("getInstance");

                    Object object = method.invoke(null);

                    return;
                } catch (ClassNotFoundException ex) {
                    LogUtil.d("SDKImpl", ">>initDownloadPushManager " + ex.getMessage());
                } catch (NoSuchMethodException ex) {
                    LogUtil.d("SDKImpl", ">>initDownloadPushManager " + ex.getMessage());
                } catch (IllegalAccessException ex) {
                    LogUtil.d("SDKImpl", ">>initDownloadPushManager " + ex.getMessage());
                } catch (IllegalArgumentException ex) {
                    LogUtil.d("SDKImpl", ">>initDownloadPushManager " + ex.getMessage());
                } catch (InvocationTargetException ex) {
                    LogUtil.d("SDKImpl", ">>initDownloadPushManager " + ex.getMessage());
                }
            }
        }
    }

    /**
     * Same reflection pattern as invokeBatteryMonitor, targeting the PushCenter singleton.
     */
    private static void invokePushCenter(String methodName, Class<?>[] paramClazzes, Object... args) {
        try {
            Class<?> cls = Class.forName("com.tencent.assistant.push.PushCenter");
            Method method = cls.getDeclaredMethod("getInstance");

            Object object = method.invoke(null);

            method = cls.getDeclaredMethod(methodName, paramClazzes);

            method.invoke(object, args);
        } catch (ClassNotFoundException ex) {
            LogUtil.d("SDKImpl", ">>invokePushMethod " + ex.getMessage());
        } catch (NoSuchMethodException ex) {
            LogUtil.d("SDKImpl", ">>invokePushMethod " + ex.getMessage());
        } catch (IllegalAccessException ex) {
            LogUtil.d("SDKImpl", ">>invokePushMethod " + ex.getMessage());
        } catch (IllegalArgumentException ex) {
            LogUtil.d("SDKImpl", ">>invokePushMethod " + ex.getMessage());
        } catch (InvocationTargetException ex) {
            LogUtil.d("SDKImpl", ">>invokePushMethod " + ex.getMessage());
        }
    }

    // 启动自运营推送监控
    @Override
    public final void startOperatePush(int minute, int heartbeat) {
        // Unlike startLocalPush, this does not check the page ids and only sets the frequency and
        // heartbeat.
        if (isInit()) {
            // 设置频率和心跳间隔
            invokePushCenter("setRes", new Class<?>[] { int.class, int.class }, minute, heartbeat);
        }
    }

}
