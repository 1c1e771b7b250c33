package com.jaltelio.QDReader.components.api;

import android.graphics.Bitmap;

public interface BitmapResultListener {
    public void onBitmapLoaded(Bitmap bitmap, String path);
}
