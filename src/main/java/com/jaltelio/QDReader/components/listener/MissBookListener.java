package com.jaltelio.QDReader.components.listener;

/**
 * The week's missed-book recommendation: the first book's name and how many books there are.
 */
public interface MissBookListener {
    void onLoaded(String bookName, String count);

    void onLoadFailed(String bookName, String count);
}
