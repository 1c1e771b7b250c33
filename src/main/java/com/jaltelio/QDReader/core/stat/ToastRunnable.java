/*
 * Shows a short toast with a fixed message through the application context. StatReporter posts it
 * to a main-looper handler so the debug text is displayed on the UI thread.
 */
package com.jaltelio.QDReader.core.stat;

import android.widget.Toast;

import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

final class ToastRunnable implements Runnable {
    final String message;

    ToastRunnable(String message) {
        this.message = message;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        Toast.makeText(ApplicationContext.getInstance(), this.message, Toast.LENGTH_SHORT).show();
    }
}
