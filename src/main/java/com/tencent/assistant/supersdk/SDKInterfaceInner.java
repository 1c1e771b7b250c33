package com.tencent.assistant.supersdk;

import android.content.Context;

import com.tencent.assistant.supersdk.impl.SuperSdkImpl;

import java.util.ArrayList;

/**
 * What the host app calls on the SDK; getInstance() gives the one implementation.
 */
public abstract class SDKInterfaceInner {
    private static SDKInterfaceInner instance;

    public static synchronized SDKInterfaceInner getInstance() {
        if (instance == null) {
            instance = new SuperSdkImpl();
        }
        return instance;
    }

    public abstract Context getContext();

    public abstract void setContext(Context context);

    public abstract void initSDK(Context context, String superAppId, String superAppKey, String userInfo,
                                 ArrayList<Integer> featureIds, SDKInitCallback callback);

    public abstract void initSDKWithDebugMode(Context context, String superAppId, String superAppKey, String userInfo,
                                              ArrayList<Integer> featureIds, SDKInitCallback callback);

    public abstract boolean isInit();

    public abstract boolean isunInit();

    public abstract void showSDKView(int pageId);

    public abstract void switchLog(boolean open);

    public abstract void startBatteryMonitor(BatteryConditionCallback callback);

    public abstract void stopBatteryMonitor();

    public abstract void startLocalPush(int minute, int heartbeat);

    public abstract void startOperatePush(int minute, int heartbeat);
}
