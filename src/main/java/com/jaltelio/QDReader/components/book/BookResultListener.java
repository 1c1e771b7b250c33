/*
 * Receives a book request's outcome: the JSON body on success, or an error message with its
 * numeric code.
 */
package com.jaltelio.QDReader.components.book;

import org.json.JSONObject;

public interface BookResultListener {

    void onSuccess(JSONObject data);

    void onError(String message, int code);

}
