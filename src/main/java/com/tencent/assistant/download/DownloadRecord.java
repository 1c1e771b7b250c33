package com.tencent.assistant.download;

/**
 * What a page is told about an app's download: its state, whether there is a download task for
 * it (recordType 1), and the version installed.
 */
public class DownloadRecord {
    public DownloadState state = DownloadState.INIT;
    public int recordType;
    public String taskKey;
    public String extraInfo;
    public int installedVersionCode;
    public int downloadProgress;
    public int downloadType;
}
