package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud): told when the synthesizer's engine has
 * started (ErrorCode.SUCCESS) or could not (ErrorCode.ERROR_COMPONENT_NOT_INSTALLED).
 */
public interface InitListener {
    void onInit(int code);
}
