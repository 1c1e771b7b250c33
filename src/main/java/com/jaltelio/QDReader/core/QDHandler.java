package com.jaltelio.QDReader.core;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler on the main thread; background loaders post their completion tasks to it.
 */
public class QDHandler extends Handler {
    public QDHandler() {
        super(Looper.getMainLooper());
    }

    public QDHandler(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }
}
