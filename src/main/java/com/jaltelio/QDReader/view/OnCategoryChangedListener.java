package com.jaltelio.QDReader.view;

/**
 * Gets the category list URL built from the toolbar's three filter choices.
 */
public interface OnCategoryChangedListener {
    void onUrlChanged(String url);
}
