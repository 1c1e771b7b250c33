package com.jaltelio.QDReader.webview;

import android.content.Intent;
import android.net.Uri;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.tencent.smtt.sdk.DownloadListener;

/**
 * A download link in a page is handed to the system (the browser or a download app).
 */
class BrowserDownloadListener implements DownloadListener {
    final QDBrowserActivity activity;

    BrowserDownloadListener(QDBrowserActivity activity) {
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
