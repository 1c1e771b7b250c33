package com.tencent.tmassistantsdk;

/**
 * Stand-in for the app store's download SDK (com.tencent.tmassistantsdk), which no registry serves.
 * The SDK hands downloads to the store app; that app is not installed here, so no download ever
 * starts and every task reports STATE_NOT_STARTED, with no file and nothing received.
 */
public class TMAssistantCallYYB_V2 {
    private static TMAssistantCallYYB_V2 instance;

    public static synchronized TMAssistantCallYYB_V2 getInstance() {
        if (instance == null) {
            instance = new TMAssistantCallYYB_V2();
        }
        return instance;
    }

    public TMAssistantCallYYBTaskInfo getDownloadTaskState(TMAssistantCallYYBParamStruct paramStruct) {
        return new TMAssistantCallYYBTaskInfo(TMAssistantCallYYBTaskInfo.STATE_NOT_STARTED, null, 0, 0);
    }
}
