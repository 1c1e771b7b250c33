package com.jaltelio.QDReader.service.msg;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.io.AssetReader;
import com.jaltelio.QDReader.core.log.QDLog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the push image on a pool thread. With the image the notification shows it; without it
 * the plain text notification is shown instead.
 */
class PictureDownloadTask implements Runnable {
    final PictureNotifyTask task;
    private final String src;
    private final PendingIntent intent;

    PictureDownloadTask(PictureNotifyTask task, String src, PendingIntent intent) {
        this.task = task;
        this.src = src;
        this.intent = intent;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        Bitmap bmp = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(src).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            InputStream in = null;
            try {
                in = conn.getInputStream();
                bmp = BitmapFactory.decodeStream(in);
            } finally {
                AssetReader.close(in);
                conn.disconnect();
            }
        } catch (Exception e) {
            QDLog.exception(e);
        }
        task.showDownloadedPicture(bmp, intent);
    }
}
