/*
 * Runnable that holds a message and, when run, shows it in the buy activity through QDToast with
 * Toast.LENGTH_LONG. Posting it to a handler lets code on another thread show text.
 */
package com.jaltelio.QDReader.view.buy;

import android.widget.Toast;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDToast;

class ToastRunnable implements Runnable {
    final BuyChapterLayout fragment;
    final String message;

    ToastRunnable(BuyChapterLayout buyChapterLayout, String message) {
        this.fragment = buyChapterLayout;
        this.message = message;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        QDToast.Show(this.fragment.buyActivity, this.message, Toast.LENGTH_LONG);
    }
}
