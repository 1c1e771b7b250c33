package com.tencent.beacon.event;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Beacon statistics SDK (com.tencent.beacon.event.UserAction), which no registry
 * serves. Nothing is uploaded: the user and channel ids and the events reported after
 * initUserAction are kept in memory (the latest MAX_EVENTS) and logged.
 */
public class UserAction {
    private static final String TAG = "UserAction";
    private static final int MAX_EVENTS = 500;

    private static Context appContext;
    private static String userId;
    private static String channelId;
    private static final List<Map<String, Object>> events = Collections.synchronizedList(new ArrayList<Map<String, Object>>());

    public static synchronized void initUserAction(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Log.i(TAG, "initUserAction " + appContext.getPackageName());
    }

    public static synchronized void setUserID(String id) {
        userId = id;
    }

    public static synchronized void setChannelID(String id) {
        channelId = id;
    }

    /** Records the domains to time; the speed test itself needs the statistics server, so none runs. */
    public static void testSpeedDomain(List<String> domains) {
        Log.i(TAG, "testSpeedDomain " + domains);
    }

    /**
     * Records one event. False when the SDK was not initialised or the event has no name: such an
     * event is not accepted.
     */
    public static boolean onUserAction(String eventName, boolean success, long elapse, long size,
                                       Map<String, String> params, boolean realTime) {
        if (appContext == null || eventName == null || eventName.length() == 0) {
            return false;
        }
        Map<String, Object> event = new HashMap<>();
        event.put("name", eventName);
        event.put("success", success);
        event.put("elapse", elapse);
        event.put("size", size);
        event.put("params", params == null ? null : new HashMap<>(params));
        event.put("userId", userId);
        event.put("channelId", channelId);
        synchronized (events) {
            events.add(event);
            if (events.size() > MAX_EVENTS) {
                events.remove(0);
            }
        }
        Log.i(TAG, "onUserAction " + event + (realTime ? " (real time)" : ""));
        return true;
    }
}
