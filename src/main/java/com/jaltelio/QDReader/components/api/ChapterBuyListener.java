/*
 * Receives a chapter request's outcome: a failure code and message, or raw JSON text.
 */
package com.jaltelio.QDReader.components.api;

public interface ChapterBuyListener {
    void onFailure(int code, String message);
    void onResult(String json);
}
