package com.jaltelio.QDReader.components.api;

import android.graphics.Bitmap;

public interface ImageListener {
    public void onLoading();

    public void onSuccess(Bitmap bitmap);

    public void onError();
}
