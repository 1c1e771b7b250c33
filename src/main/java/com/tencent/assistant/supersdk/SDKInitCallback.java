package com.tencent.assistant.supersdk;

/**
 * The host app's callback: told how the SDK's initialisation ended and of the rewards its user
 * earns.
 */
public interface SDKInitCallback {
    void onInitFinished(SDKInitResult result);

    void onUserTaskCompleted(PrizeInfo prize);
}
