/*
 * Receives the end of a check-in query; onFail forwards to onError unless an implementer overrides
 * it.
 */
package com.jaltelio.QDReader.components.api;

public interface CheckInListener {
    public void onSuccess();

    public void onError(String message);

    default void onFail(String message) {
        onError(message);
    }
}
