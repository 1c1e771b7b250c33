/*
 * Receives three JSON objects on success, or a single error message.
 */
package com.jaltelio.QDReader.components.api;

import org.json.JSONObject;

public interface JsonTripleCallback {
    public void onError(String message);

    public void onSuccess(JSONObject first, JSONObject second, JSONObject third);
}
