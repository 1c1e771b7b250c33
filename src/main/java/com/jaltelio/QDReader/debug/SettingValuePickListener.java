/*
 * Handles a tap in the stat URL dialog: stores the chosen entry as StatReporter.reportUrl and
 * redraws the debug fragment's labels. Unlike the URL pickers, it does not call Urls.initUrls.
 */
package com.jaltelio.QDReader.debug;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatReporter;

class SettingValuePickListener implements DialogInterface.OnClickListener {
    final DebugClickListener parent;
    final String[] options;

    SettingValuePickListener(DebugClickListener parent, String[] options) {
        this.parent = parent;
        this.options = options;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {
        // which indexes options, so options must be the array given to setItems.
        StatReporter.reportUrl = options[which];
        parent.host.refreshButtonLabels();
    }
}
