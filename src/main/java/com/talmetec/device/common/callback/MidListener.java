package com.talmetec.device.common.callback;

import com.talmetec.mid.MidCallback;

/**
 * Hears the outcome of a request for the device's MID: the MID on success, a code and text on
 * failure.
 */
public interface MidListener extends MidCallback {
}
