package com.jaltelio.QDReader.view;

import org.json.JSONObject;

/**
 * Gets the whole JSON answer once a store page has loaded.
 */
public interface JsonResultListener {
    void onSuccess(JSONObject json);
}
