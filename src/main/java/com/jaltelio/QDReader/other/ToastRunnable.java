package com.jaltelio.QDReader.other;

import android.content.Context;
import android.widget.Toast;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDToast;

/**
 * Shows a toast from a route, posted to the main looper.
 */
class ToastRunnable implements Runnable {
    private final Context context;
    private final String message;

    ToastRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        QDToast.Show(context, message, Toast.LENGTH_LONG);
    }
}
