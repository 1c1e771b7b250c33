/*
 * Routes the stored url the same way as OpenUriClickListener: it parses it and passes it to
 * UriRouter.handleUpdateConfig, but does not dismiss the dialog itself.
 */
package com.jaltelio.QDReader;

import android.content.DialogInterface;
import android.net.Uri;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.other.UriRouter;

class OpenUriListener implements DialogInterface.OnClickListener {

    final SendHongBaoActivity activity;
    final String url;

    OpenUriListener(SendHongBaoActivity activity, String url) {
        this.activity = activity;
        this.url = url;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int button) {
        // The button index is ignored.
        UriRouter.handleUpdateConfig(activity, Uri.parse(url));
    }
}
