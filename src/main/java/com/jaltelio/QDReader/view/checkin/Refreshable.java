/*
 * Declares a single no-argument refresh operation for implementers.
 */
package com.jaltelio.QDReader.view.checkin;

public interface Refreshable {
    void refresh();
}
