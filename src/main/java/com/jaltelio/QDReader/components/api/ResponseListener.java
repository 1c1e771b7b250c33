package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A reply: onArrayLoaded gets its Data array, then onObjectLoaded the whole reply. onServerError
 * carries the Message of a non-zero Result, onFail a reply that isn't JSON, onError a transport
 * failure.
 */
public interface ResponseListener {
    public void onArrayLoaded(JSONArray array);

    public void onObjectLoaded(JSONObject object);

    public void onServerError(String message);

    public void onFail(String message);

    public void onError(QDHttpResp resp);
}
