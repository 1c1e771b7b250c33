/*
 * Scales an image into a JPEG in the app image directory and uploads it with a blocking call on a
 * pool thread. It then posts the outcome through the Handler supplied by ReviewApi.uploadImage, so
 * the ReviewCallback runs on that Handler's thread. UploadSuccessTask and UploadFailTask read the
 * callback back from this task.
 */
package com.jaltelio.QDReader.components.api;

import android.os.Handler;

import com.jaltelio.QDReader.core.config.StoragePaths;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

final class ImageUploadTask implements Runnable {
    final String imagePath;
    final int width;
    final int height;
    final Handler handler;
    final ReviewCallback callback;

    ImageUploadTask(String imagePath, int w, int h, Handler handler, ReviewCallback callback) {
        this.imagePath = imagePath;
        this.width = w;
        this.height = h;
        this.handler = handler;
        this.callback = callback;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        // Naming the file by the current millisecond time gives each upload its own file, unless
        // two uploads start in the same millisecond.
        final String localPath = StoragePaths.getImageDir() + String.valueOf(System.currentTimeMillis()) + ".jpg";
        // When scaling or saving fails, neither task is posted and the callback hears nothing.
        if (ReviewApi.saveScaledBitmap(imagePath, localPath, width, height)) {
            ArrayList<BasicNameValuePair> postParams = new ArrayList<BasicNameValuePair>();
            postParams.add(new BasicNameValuePair("file", localPath));
            final QDHttpResp resp = new QDHttp().uploadFile(Urls.getFeedbackIconUrl(), postParams, localPath);
            // Only a non-null, successful JSON response reaches UploadSuccessTask, which still
            // checks the "result" value; anything else posts UploadFailTask.
            if (resp != null && resp.isJson() && resp.isSuccess()) {
                final JSONObject responseJson = resp.getJson();
                final int result = responseJson.optInt("result");
                handler.post(new UploadSuccessTask (ImageUploadTask.this, result, responseJson));
            } else {
                handler.post(new UploadFailTask(ImageUploadTask.this));
            }
        }
    }
}
