package com.jaltelio.QDReader.core.text;

import android.content.Context;

/**
 * The reader view's holder of its context for the images it draws.
 */
public class ImageManager {
    private final Context context;

    public ImageManager(Context context) {
        this.context = context;
    }
}
