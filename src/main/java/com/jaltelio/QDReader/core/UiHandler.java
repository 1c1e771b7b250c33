package com.jaltelio.QDReader.core;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler on the main thread that hands each message to the callback it was made with (which
 * may be null when only post and postDelayed are used).
 */
public class UiHandler extends Handler {
    public UiHandler(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }
}
