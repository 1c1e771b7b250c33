package com.tencent.assistant.st.model;

import com.tencent.assistant.st.StatTypeNames;

/**
 * A download that got its whole file: how long it took and its result code.
 */
public class DownloadSuccessModel extends DownloadStateModel {
    public long costTime;
    public int downloadCode;
    public boolean isSystemApp;

    @Override
    public int getType() {
        return StatTypeNames.TYPE_DOWNLOAD_SUCCESS;
    }

    @Override
    RecordFormatter.Builder fields() {
        return super.fields().append(costTime).append(downloadCode).append(isSystemApp ? 1 : 0);
    }
}
