package com.tencent.assistant.st.model;

import com.tencent.assistant.st.StatTypeNames;

/**
 * A download that went on from where it stopped.
 */
public class DownloadStartModel extends DownloadStateModel {
    @Override
    public int getType() {
        return StatTypeNames.TYPE_DOWNLOAD_START;
    }
}
