package com.tencent.tmassistantsdk;

/**
 * Stand-in for the app store's download SDK (com.tencent.tmassistantsdk), which no registry serves:
 * what the store app reports about downloads it runs for the caller. The store app is not
 * installed here, so nothing calls these.
 */
public interface ITMAssistantCallBackListener {
    void OnDownloadTaskStateChanged(TMAssistantCallYYBParamStruct paramStruct, int state, int errorCode, String errorMsg);

    void OnDownloadTaskProgressChanged(TMAssistantCallYYBParamStruct paramStruct, long receivedDataLen, long totalDataLen);

    void OnQQDownloaderInvalid();

    void OnServiceFree();
}
