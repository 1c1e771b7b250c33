/*
 * Sends out each reported page event. reportPage adds page-history events that it tracks in static
 * fields. dispatch then builds one StatRecord, passes it to both log reporters and to UserAction,
 * and flushes each when asked. The history state is process-wide and shared by all callers.
 */
package com.jaltelio.QDReader.core.stat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.tencent.beacon.event.UserAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StatReporter {
    private static String previousPage = "";
    private static String currentPage = "";
    public static String reportUrl = "http://stats.example/statgzip.aspx";
    public static boolean debugToast = false;
    /**
     * Created at class load on the main looper, so toasts posted through it run on the UI thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public StatReporter() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * Example for pages A, B and C in turn: A adds nothing and only sets the current page; B adds
     * 20161019=A; C adds 20161020=A and 20161019=B. The history events go after the caller's, so
     * they override any caller values for those keys.
     */
    public static void reportPage(String eventId, boolean flush, StatEvent... events) {
        ArrayList<StatEvent> eventList = new ArrayList<>();
        for (int i = 0; i < events.length; i++) {
            eventList.add(events[i]);
        }
        if (TextUtils.isEmpty(currentPage)) {
            currentPage = eventId;
        } else {
            // Attach the pages visited before this one as source events
            if (TextUtils.isEmpty(previousPage)) {
                eventList.add(new StatEvent(20161019, currentPage));
            } else {
                StatEvent statEvent = new StatEvent(20161020, previousPage);
                StatEvent statEvent2 = new StatEvent(20161019, currentPage);
                eventList.add(statEvent);
                eventList.add(statEvent2);
            }
            previousPage = currentPage;
            currentPage = eventId;
        }
        dispatch(eventId, eventList, flush);
    }

    private static void dispatch(String eventId, ArrayList<StatEvent> events, boolean flush) {
        // One record is shared by both reporters, and each reporter is flushed right after its own
        // add when flush is set.
        StatRecord statRecord = new StatRecord(eventId, events);
        UedasLogReporter.getInstance().add(statRecord);
        if (flush) {
            UedasLogReporter.getInstance().flush();
        }
        ClientLogReporter.getInstance().add(statRecord);
        if (flush) {
            ClientLogReporter.getInstance().flush();
        }
        sendUserAction(statRecord.referrer, statRecord.pageTitle, statRecord.pagePathName, statRecord.pageQueryString, statRecord.pageUrl, statRecord.topPageUrl, flush);
        String debugText = statRecord.referrer + "  " + statRecord.pageTitle + "   " + statRecord.pagePathName + "   " + statRecord.pageQueryString + "   " + statRecord.algInfo + "   " + statRecord.fromSource + "   " + statRecord.keyword;
        // The debug toast is posted to the main looper so it can be shown from whichever thread
        // reports the event.
        if (debugToast) {
            mainHandler.post(new ToastRunnable(debugText));
        }
    }

    private static void sendUserAction(String referrer, String pageTitle, String pagePathName, String pageQueryString, String pageUrl, String topPageUrl, boolean flush) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("pagePathName", pagePathName);
        UserAction.onUserAction(pageTitle, true, -1L, -1L, hashMap, flush);
    }
}
