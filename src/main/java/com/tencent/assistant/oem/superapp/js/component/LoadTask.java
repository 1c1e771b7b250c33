package com.tencent.assistant.oem.superapp.js.component;

import android.graphics.Bitmap;

import com.tencent.assistant.utils.UiHandler;

/**
 * Loads a picture from the assets off the main thread and hands it to the callback on the main
 * thread.
 */
final class LoadTask implements Runnable {
    private final SDKErrorPage2$AssertImgLoader loader;
    private final String path;
    private final SDKErrorPage2$AssertImgLoader$LoadCallback callback;

    LoadTask(SDKErrorPage2$AssertImgLoader loader, String path, SDKErrorPage2$AssertImgLoader$LoadCallback callback) {
        this.loader = loader;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void run() {
        final Bitmap bitmap = loader.loadBitmap(path);
        if (callback != null) {
            UiHandler.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onLoaded(path, bitmap);
                }
            });
        }
    }
}
