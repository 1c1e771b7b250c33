package com.jaltelio.QDReader;

import android.content.Intent;
import android.net.Uri;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.tencent.smtt.sdk.DownloadListener;

/**
 * A download link in the page is handed to the system.
 */
class DownloadHandler implements DownloadListener {
    final BrowserActivity activity;

    DownloadHandler(BrowserActivity activity) {
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            QDLog.exception(e);
        }
    }
}
