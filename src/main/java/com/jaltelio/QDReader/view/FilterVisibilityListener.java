/*
 * Callback through which a search view asks its owner to show or hide a filter control.
 */
package com.jaltelio.QDReader.view;

public interface FilterVisibilityListener {

    public void setFilterVisible(boolean visible);

}
