/*
 * Forwards every change of the update-notice checkbox to QDReaderMenu.toggleUpdateNotice, ignoring
 * which box fired and its new state.
 */
package com.jaltelio.QDReader.readerengine.view.menu;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.CheckChangeListener;
import com.jaltelio.QDReader.widget.QDCheckBox;

class ToggleCheckListener implements CheckChangeListener {
    final QDReaderMenu menu;

    ToggleCheckListener(QDReaderMenu paramQDReaderMenu) {
        this.menu = paramQDReaderMenu;
        // Dalvik hack: keeps the class from being pre-verified
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public void onCheckChanged(QDCheckBox checkBox, boolean isChecked) {
        // Because the new state is dropped, the menu has to work out on or off from its own
        // fields.
        this.menu.toggleUpdateNotice();
    }
}
