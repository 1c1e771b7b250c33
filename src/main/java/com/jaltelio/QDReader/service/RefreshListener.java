package com.jaltelio.QDReader.service;

/**
 * Told by NetworkStateChangeReceiver when the device gets a connection again, so a screen can
 * reload what failed while it was offline.
 */
public interface RefreshListener {
    void onRefresh();
}
