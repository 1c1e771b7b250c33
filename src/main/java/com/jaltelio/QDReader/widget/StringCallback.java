package com.jaltelio.QDReader.widget;

/**
 * Callback receiving a single string.
 */
public interface StringCallback {

    /**
     * Receives one chosen term; this interface sets no rule on null or empty values.
     */
    void onItemChosen(String term);

}
