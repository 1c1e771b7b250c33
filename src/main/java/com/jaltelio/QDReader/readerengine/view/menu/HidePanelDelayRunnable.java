/*
 * Task that hides the reader menu's font-size tip with the tip exit animation, if the tip is still
 * visible when the task runs.
 */
package com.jaltelio.QDReader.readerengine.view.menu;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class HidePanelDelayRunnable implements Runnable {
    final QDReaderMenu menu;

    HidePanelDelayRunnable(QDReaderMenu paramQDReaderMenu) {
        this.menu = paramQDReaderMenu;
        // Dalvik hack: keeps the class from being pre-verified
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public void run() {
        // The visibility check makes the task a no-op when the tip is already hidden, so a second
        // run does not replay the exit animation.
        if (this.menu.txvFontSize.getVisibility() == View.VISIBLE) {
            this.menu.txvFontSize.setVisibility(View.INVISIBLE);
            this.menu.txvFontSize.startAnimation(this.menu.fontTipExitAnim);
        }
    }
}
