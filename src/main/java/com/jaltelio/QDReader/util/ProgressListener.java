/*
 * Contract for a screen that shows, updates and hides a loading state and reports errors.
 */
package com.jaltelio.QDReader.util;

public interface ProgressListener {

    void showLoading();

    void showLoadingMessage(String message);

    void setCancelable(boolean cancelable);

    void hideLoading();

    void showError(String message);
}
