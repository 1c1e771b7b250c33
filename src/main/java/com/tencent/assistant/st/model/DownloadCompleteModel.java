package com.tencent.assistant.st.model;

import com.tencent.assistant.st.StatTypeNames;

/**
 * A download that stopped running.
 */
public class DownloadCompleteModel extends DownloadStateModel {
    @Override
    public int getType() {
        return StatTypeNames.TYPE_DOWNLOAD_COMPLETE;
    }
}
