package com.tencent.assistant.oem.superapp.js.component;

import android.graphics.Bitmap;

/**
 * Gets a picture loaded from the assets, null when it could not be read.
 */
public interface SDKErrorPage2$AssertImgLoader$LoadCallback {
    void onLoaded(String path, Bitmap bitmap);
}
