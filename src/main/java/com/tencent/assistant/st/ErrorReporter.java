package com.tencent.assistant.st;

import com.tencent.assistant.global.ConfigStore;
import com.tencent.assistant.protocol.jce.SuperAppSDK.LogSwitchConfig;
import com.tencent.assistant.st.model.RecordFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports the SDK's own errors as statistics records of type TYPE_ERROR. They wait in memory until
 * the server's log switch (initialize()) allows them, then go out with the stored statistics.
 */
public final class ErrorReporter {
    private static ErrorReporter instance;
    private static volatile boolean enabled;
    private static final List<String> pending = new ArrayList<>();

    public static synchronized ErrorReporter getInstance() {
        if (instance == null) {
            instance = new ErrorReporter();
        }
        return instance;
    }

    /** Reads the log switch the server last sent. */
    public static void initialize() {
        LogSwitchConfig config = ConfigStore.getInstance().getLogSwitchConfig();
        enabled = config != null && config.errorReport != 0;
    }

    /** Stores the errors kept so far for reporting, when reporting is on. */
    public static void uploadPending() {
        List<String> records;
        synchronized (pending) {
            if (!enabled) {
                return;
            }
            records = new ArrayList<>(pending);
            pending.clear();
        }
        for (String record : records) {
            StatManager.getInstance().saveToDb(StatTypeNames.TYPE_ERROR, record);
        }
    }

    public void report(ErrorReportType code, String where, String message) {
        reportWithType(0, code, where, message);
    }

    public void reportWithType(int type, ErrorReportType code, String where, String message) {
        String record = new RecordFormatter.Builder().append(type).append(code.code).append(where).append(message)
                .build();
        synchronized (pending) {
            pending.add(record);
        }
        uploadPending();
    }
}
