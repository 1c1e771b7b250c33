/*
 * Receives one boolean outcome; CheckInSubmitCallback sends true for any JSON reply and false on
 * error.
 */
package com.jaltelio.QDReader.components.api;

public interface CheckInResultCallback {
    public void onResult(boolean success);
}
