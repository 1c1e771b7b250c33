package com.jaltelio.QDReader.debug;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * One user setting in the debug list: its key and the value stored under it.
 */
class UserSettingItem {
    final UserSettingsDebugFragment fragment;
    String key;
    String value;

    UserSettingItem(UserSettingsDebugFragment fragment) {
        this.fragment = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
}
