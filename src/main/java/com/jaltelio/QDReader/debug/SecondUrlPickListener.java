/*
 * Handles a tap in the dialog opened by the second server button (3G API hosts): stores the chosen
 * entry as Urls.testPayBaseUrl, rebuilds the URLs with Urls.initUrls(true), and redraws the
 * fragment's labels.
 */
package com.jaltelio.QDReader.debug;

import android.content.DialogInterface;

import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class SecondUrlPickListener implements DialogInterface.OnClickListener {

    final String[] options;
    final DebugClickListener parent;

    SecondUrlPickListener(DebugClickListener parent, String[] options) {
        this.parent = parent;
        this.options = options;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes options, so options must be the array given to setItems.
        Urls.testPayBaseUrl = options[which];
        Urls.initUrls(true);
        parent.host.refreshButtonLabels();
    }
}
