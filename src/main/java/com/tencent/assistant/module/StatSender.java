package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.ReportCallback;
import com.tencent.assistant.protocol.jce.SuperAppSDK.StatItem;
import com.tencent.assistant.stub.StoreServer;
import com.tencent.assistant.utils.UiHandler;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sends statistics items to the SDK's server off the caller's thread; its callback hears, on the
 * main thread, how each report (by the id send returned) ended.
 */
public final class StatSender {
    private static final AtomicInteger reportIds = new AtomicInteger(0);
    private ReportCallback callback;

    public void setCallback(ReportCallback callback) {
        this.callback = callback;
    }

    public int send(ArrayList<StatItem> items) {
        final int reportId = reportIds.incrementAndGet();
        final StatItem[] request = items.toArray(new StatItem[0]);
        RequestEngine.requests.execute(new Runnable() {
            @Override
            public void run() {
                final int errorCode = StoreServer.send(request).errorCode;
                final ReportCallback cb = callback;
                if (cb != null) {
                    UiHandler.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onReportFinish(reportId, errorCode);
                        }
                    });
                }
            }
        });
        return reportId;
    }
}
