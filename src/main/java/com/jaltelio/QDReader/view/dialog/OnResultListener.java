/*
 * Callback taking a string result; SubmitSmsCallback passes an empty string once the code is
 * accepted.
 */
package com.jaltelio.QDReader.view.dialog;

public interface OnResultListener {
    void onResult(final String result);
}
