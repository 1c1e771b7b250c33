package com.jaltelio.QDReader.components.setting;

/**
 * Told whether the cloud config request succeeded.
 */
public interface SettingCallback {
    void onResult(boolean success);
}
