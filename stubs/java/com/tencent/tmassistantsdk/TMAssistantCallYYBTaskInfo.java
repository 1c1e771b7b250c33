package com.tencent.tmassistantsdk;

/**
 * Stand-in for the app store's download SDK (com.tencent.tmassistantsdk): the state of a download
 * the store app runs (one of the STATE_ values), where it saves the file and how much it received.
 */
public class TMAssistantCallYYBTaskInfo {
    public static final int STATE_NOT_STARTED = 0;

    public int mState;
    public String mSavePath;
    public long mReceiveDataLen;
    public long mTotalDataLen;

    public TMAssistantCallYYBTaskInfo(int state, String savePath, long receiveDataLen, long totalDataLen) {
        mState = state;
        mSavePath = savePath;
        mReceiveDataLen = receiveDataLen;
        mTotalDataLen = totalDataLen;
    }
}
