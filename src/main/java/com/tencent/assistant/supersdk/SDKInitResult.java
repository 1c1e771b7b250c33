package com.tencent.assistant.supersdk;

/**
 * How an SDK initialisation ended: code 0 on success, otherwise why not.
 */
public class SDKInitResult {
    public final int code;
    public final String message;

    public SDKInitResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
