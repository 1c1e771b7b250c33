package com.tencent.assistant.download;

import com.tencent.assistant.st.StatManager;
import com.tencent.assistant.st.StatTypeNames;
import com.tencent.assistant.st.model.RecordFormatter;

import java.util.Map;

/**
 * The statistics reporter the Halley downloader falls back on: each of its events goes into the
 * SDK's own statistics as one record.
 */
final class ConfigCallback implements com.tencent.halley.a_2 {
    ConfigCallback(DownloadProxy proxy) {
    }

    @Override
    public boolean a(String eventName, boolean success, long elapse, long size, Map<String, String> params,
                     boolean realTime) {
        RecordFormatter.Builder record = new RecordFormatter.Builder().append(eventName).append(success ? 1 : 0)
                .append(elapse).append(size);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                record.append(entry.getKey() + "=" + entry.getValue());
            }
        }
        if (realTime) {
            StatManager.getInstance().cacheRecord(StatTypeNames.TYPE_DOWNLOADER, record.build());
        } else {
            StatManager.getInstance().saveToDb(StatTypeNames.TYPE_DOWNLOADER, record.build());
        }
        return true;
    }
}
