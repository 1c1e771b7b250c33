package com.jaltelio.QDReader.components.book;

/**
 * Callback interface for login account switch flow.
 */
public interface OnLoginSyncListener {
    /**
     * Both run on the main thread, this one before onDataRefreshed.
     */
    void onLoginSucceeded();
    void onDataRefreshed();
}
