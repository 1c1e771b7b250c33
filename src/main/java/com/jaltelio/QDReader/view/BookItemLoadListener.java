/*
 * Stages of a book list load: start, progress, success JSON, finish.
 */
package com.jaltelio.QDReader.view;

import org.json.JSONObject;

public interface BookItemLoadListener {
    void onLoadStart();
    void onLoadSuccess(JSONObject json);
    void onLoadProgress();
    void onLoadFinished();
}
