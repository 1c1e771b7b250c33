/*
 * Receives either a parsed JSON reply or an error message.
 */
package com.jaltelio.QDReader.components.api;

import org.json.JSONObject;

public interface JsonCallback {
    public void onError(String message);

    public void onSuccess(JSONObject json);
}
