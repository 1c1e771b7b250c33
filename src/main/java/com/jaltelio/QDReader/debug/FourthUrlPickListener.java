/*
 * Handles a tap in the mobile host dialog: stores the chosen entry as Urls.mobileBaseUrl, rebuilds
 * the URL set with Urls.initUrls(true), then has the debug fragment redraw its button labels.
 */
package com.jaltelio.QDReader.debug;

import android.content.DialogInterface;

import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class FourthUrlPickListener implements DialogInterface.OnClickListener {
    final DebugClickListener parent;
    final String[] options;

    FourthUrlPickListener(DebugClickListener parent, String[] options) {
        this.parent = parent;
        this.options = options;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes options, so options must be the array given to setItems.
        Urls.mobileBaseUrl = options[which];
        Urls.initUrls(true);
        parent.host.refreshButtonLabels();
    }
}
