package com.tencent.assistant.module.callback;

/**
 * Hears how a statistics report ended: errorCode 0 when the server took it.
 */
public interface ReportCallback {
    void onReportFinish(int reportId, int errorCode);
}
