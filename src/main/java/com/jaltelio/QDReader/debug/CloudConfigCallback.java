package com.jaltelio.QDReader.debug;

import com.jaltelio.QDReader.components.setting.SettingCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDToast;

/**
 * The cloud config reloaded from the debug screen: the outcome is toasted and the labels show the
 * values now in force.
 */
class CloudConfigCallback implements SettingCallback {
    final DebugSettingsFragment fragment;

    CloudConfigCallback(DebugSettingsFragment fragment) {
        this.fragment = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onResult(boolean success) {
        if (fragment.getActivity() == null) {
            return;
        }
        QDToast.Show(fragment.getActivity(), success ? "cloud config reloaded" : "cloud config failed", success);
        fragment.refreshButtonLabels();
    }
}
