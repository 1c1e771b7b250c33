/*
 * Save-button handler of the user-setting edit dialog: reads the edited text, stores it under the
 * item's key through QDReaderUserSetting, reloads the fragment's list so the new value appears,
 * and closes the dialog.
 */
package com.jaltelio.QDReader.debug;

import android.content.DialogInterface;
import android.widget.EditText;

import com.jaltelio.QDReader.components.setting.QDReaderUserSetting;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class SettingSaveListener implements DialogInterface.OnClickListener {
    final UserSettingsDebugFragment fragment;
    final EditText input;
    final UserSettingItem item;

    SettingSaveListener(UserSettingsDebugFragment fragment, EditText input, UserSettingItem item) {
        this.fragment = fragment;
        this.input = input;
        this.item = item;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The text is saved as typed with no check, so an empty field passes an empty string as
        // the new value.
        String newValue = input.getText().toString();

        QDReaderUserSetting.getInstance().saveSetting(item.key, newValue);
        // Rebuilds the items from the setting map, so the list shows the stored value rather than
        // the old cached one.
        fragment.refresh();
        dialog.dismiss();
    }
}
