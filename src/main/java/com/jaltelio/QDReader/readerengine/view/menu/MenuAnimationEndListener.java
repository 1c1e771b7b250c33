/*
 * Animation listener that closes the whole menu popup when an animation ends, but only if no
 * sub-panel or mode of the menu is still marked open.
 */
package com.jaltelio.QDReader.readerengine.view.menu;

import android.view.animation.Animation;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class MenuAnimationEndListener implements Animation.AnimationListener {
    final QDReaderMenu menu;

    MenuAnimationEndListener(QDReaderMenu paramQDReaderMenu) {
        this.menu = paramQDReaderMenu;
        // Dalvik hack: keeps the class from being pre-verified
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public void onAnimationEnd(Animation paramAnimation) {
        // If any flag is set, or popupWin is null, nothing happens. Unlike the exit and fade-out
        // listeners, this check also covers optionShowing and progressShowing, and it tests
        // autoScrollPaused instead of autoScrolling.
        if ((this.menu.popupWin != null) && (!this.menu.optionShowing) && (!this.menu.lightShowing)
                && (!this.menu.pageFlipShowing) && (!this.menu.autoScrollPaused) && (!this.menu.customBgShowing)
                && (!this.menu.progressShowing) && (!this.menu.cloudShowing))
            this.menu.hideMenuPopup();
    }

    /**
     * Start and repeat events are ignored; only the end of the animation matters.
     */
    public void onAnimationRepeat(Animation paramAnimation) {
    }

    public void onAnimationStart(Animation paramAnimation) {
    }
}
