/*
 * Receives review and upload outcomes; the callers shown pass null for the JSON or the message on
 * some paths.
 */
package com.jaltelio.QDReader.components.api;

import org.json.JSONObject;

public interface ReviewCallback {
    public void onSuccess(String message, JSONObject json);

    public void onFailure(String message);
}
