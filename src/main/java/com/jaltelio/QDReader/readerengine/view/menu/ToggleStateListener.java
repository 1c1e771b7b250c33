/*
 * Keeps the system-light toggle and the menu's brightness mode in step. On each toggle it sets the
 * toggle's display to match, then tells the menu whether to use the system light.
 */
package com.jaltelio.QDReader.readerengine.view.menu;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.toggbutton.ToggleListener;

class ToggleStateListener implements ToggleListener {
    final QDReaderMenu menu;

    ToggleStateListener(QDReaderMenu paramQDReaderMenu) {
        this.menu = paramQDReaderMenu;
        // Dalvik hack: keeps the class from being pre-verified
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public void onToggled(boolean isOn) {
        // The toggle is set from isOn before setSystemLight runs, so its display already matches
        // the value the menu applies.
        if (isOn) {
            this.menu.systemLightToggle.setToggleOn();
        } else {
            this.menu.systemLightToggle.setToggleOff();
        }
        this.menu.setSystemLight(isOn);
    }
}
