/*
 * Runs after a position change when items exist. Position 0 dismisses the popup at once, which
 * lets the installed PopupDismissListener re-show it. Any other position only sets
 * needDismissPopup on the activity.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class PopupStateTask implements Runnable {
    final HongbaoPopupController controller;
    final int position;

    PopupStateTask(HongbaoPopupController paramHongbaoPopupController, int position) {
        this.controller = paramHongbaoPopupController;
        this.position = position;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        if (this.position == 0) {
            this.controller.activity.listPopupWindow.dismiss();
            return;
        }
        // Only the flag is set here; the popup stays open until the activity acts on it.
        this.controller.activity.needDismissPopup = true;
    }
}
