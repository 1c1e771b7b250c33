/*
 * Closes the menu popup when a fade-out animation ends. It does so only if the popup exists and
 * none of the light, page-flip, auto-scroll, custom background or cloud panels is marked open.
 */
package com.jaltelio.QDReader.readerengine.view.menu;

import android.view.animation.Animation;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class MenuFadeOutListener implements Animation.AnimationListener {
    final QDReaderMenu menu;

    MenuFadeOutListener(QDReaderMenu paramQDReaderMenu) {
        this.menu = paramQDReaderMenu;
        // Dalvik hack: keeps the class from being pre-verified
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public void onAnimationEnd(Animation paramAnimation) {
        // Unlike MenuExitAnimationListener, this does not clear lightShowing first, so an open
        // brightness panel keeps the popup up.
        if ((this.menu.popupWin != null) && (!this.menu.lightShowing) && (!this.menu.pageFlipShowing) && (!this.menu.autoScrolling) && (!this.menu.customBgShowing) && (!this.menu.cloudShowing))
            this.menu.hideMenuPopup();
    }

    public void onAnimationRepeat(Animation paramAnimation) {
    }

    public void onAnimationStart(Animation paramAnimation) {
    }
}
