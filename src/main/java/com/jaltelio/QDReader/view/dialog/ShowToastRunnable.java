/*
 * Runnable that shows the pay_error string from the owning dialog's activity as a toast, so the
 * message can be posted to a handler and shown when run.
 */
package com.jaltelio.QDReader.view.dialog;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDToast;

class ShowToastRunnable implements Runnable {
    final ChapterBuyDialog owner;
    ShowToastRunnable(ChapterBuyDialog dialog) {
        owner = dialog;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        QDToast.Show(owner.activity, owner.activity
                .getString(R.string.pay_error), false);
    }
}
