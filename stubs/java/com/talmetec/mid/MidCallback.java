package com.talmetec.mid;

/**
 * Stand-in for the device-id (MID) SDK (com.talmetec.mid), which no registry serves: the answer to
 * a MID request, the MID (or the server's reply) on success, a code and text on failure.
 */
public interface MidCallback {
    void onSuccess(Object result);

    void onFailure(int errorCode, String message);
}
