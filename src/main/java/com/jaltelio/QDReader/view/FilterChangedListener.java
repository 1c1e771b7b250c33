package com.jaltelio.QDReader.view;

/**
 * Gets the search URL built from the filter bar's current choices.
 */
public interface FilterChangedListener {
    void onFilterChanged(String url);
}
