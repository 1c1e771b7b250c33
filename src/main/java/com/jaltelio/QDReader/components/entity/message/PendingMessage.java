package com.jaltelio.QDReader.components.entity.message;

import android.os.Handler;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * A sent frame waiting for the server's answer with the same Stamp; the answer goes to handler
 * as message what, with payload as obj.
 */
public class PendingMessage {
    public final int type;
    public final Object payload;
    public final String stamp;
    public final Handler handler;
    public final int what;

    public PendingMessage(int type, Object payload, String stamp, Handler handler, int what) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.type = type;
        this.payload = payload;
        this.stamp = stamp;
        this.handler = handler;
        this.what = what;
    }
}
