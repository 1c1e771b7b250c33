/*
 * Runnable that dismisses the reader activity's list popup, reached through its controller.
 * HongbaoPopupController posts it with a 100 ms delay when there are no items and the position is
 * not zero.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class DismissPopupTask implements Runnable {
    final HongbaoPopupController controller;

    DismissPopupTask(HongbaoPopupController paramHongbaoPopupController) {
        this.controller = paramHongbaoPopupController;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        this.controller.activity.listPopupWindow.dismiss();
    }
}
