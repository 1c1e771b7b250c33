package com.jaltelio.QDReader.components.book;

/**
 * Callback interface for book shelf sync result.
 */
public interface OnSyncResultListener {
    /**
     * result is the code from performSync; newBookCount is 0 unless the sync completes.
     */
    void onSyncFinished(int result, int newBookCount);
}
