package com.jaltelio.QDReader.components.helper;

/**
 * Follows the reader screen's life and the reader's own events (page turns and the like).
 */
public interface ReaderHelper {
    void onActivityResume();

    void onActivityPause();

    void onActivityDestroy();

    void onReaderEvent();
}
