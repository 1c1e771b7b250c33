/*
 * Handles a tap in the base-URL pick dialog: stores the chosen entry as Urls.testBaseUrl, rebuilds
 * the URL set with Urls.initUrls(true), then has the debug fragment redraw its button labels.
 */
package com.jaltelio.QDReader.debug;

import android.content.DialogInterface;

import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class BaseUrlPickListener implements DialogInterface.OnClickListener {
    final DebugClickListener parent;
    final String[] options;

    BaseUrlPickListener(DebugClickListener parent, String[] options) {
        this.parent = parent;
        this.options = options;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row index, so options must be the same array that was given to
        // setItems.
        Urls.testBaseUrl = options[which];
        Urls.initUrls(true);
        parent.host.refreshButtonLabels();
    }
}
