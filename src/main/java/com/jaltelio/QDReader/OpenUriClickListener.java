/*
 * Dialog button listener that parses its stored url into a Uri, passes it with the activity to
 * UriRouter.handleUpdateConfig, and then dismisses the dialog.
 */
package com.jaltelio.QDReader;

import android.content.DialogInterface;
import android.net.Uri;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.other.UriRouter;

class OpenUriClickListener implements DialogInterface.OnClickListener {

    final SendHongBaoActivity activity;
    /**
     * The url is fixed at construction and parsed again on each click.
     */
    final String url;

    OpenUriClickListener(SendHongBaoActivity activity, String url) {
        this.activity = activity;
        this.url = url;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int button) {
        UriRouter.handleUpdateConfig(activity, Uri.parse(url));
        // Dismiss runs only after the router call returns.
        dialog.dismiss();
    }
}
