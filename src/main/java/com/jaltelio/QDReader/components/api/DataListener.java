/*
 * Receives either a text message or a JSON data object together with an extra object.
 */
package com.jaltelio.QDReader.components.api;

import org.json.JSONObject;

public interface DataListener
{
    public void onMessage(String msg);

    public void onData(JSONObject data, JSONObject extra);
}
