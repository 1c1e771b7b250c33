/*
 * Callback that delivers a book's info JSON and its detail JSON in one call.
 */
package com.jaltelio.QDReader;

import org.json.JSONObject;

public interface BookInfoCallback {

    public void onBookInfo(JSONObject bookInfo, JSONObject detailJson);
}
