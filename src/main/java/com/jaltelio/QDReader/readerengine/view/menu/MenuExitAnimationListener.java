/*
 * When an exit animation ends, marks the brightness panel closed. It then either closes the whole
 * menu popup or, if the custom background panel is open, brings in the color panel.
 */
package com.jaltelio.QDReader.readerengine.view.menu;

import android.view.View;
import android.view.animation.Animation;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class MenuExitAnimationListener implements Animation.AnimationListener {
    final QDReaderMenu menu;

    MenuExitAnimationListener(QDReaderMenu paramQDReaderMenu) {
        this.menu = paramQDReaderMenu;
        // Dalvik hack: keeps the class from being pre-verified
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public void onAnimationEnd(Animation paramAnimation) {
        // lightShowing is cleared first, so the check below never fails on it, and the panel that
        // just exited cannot keep the popup open.
        this.menu.lightShowing = false;

        if ((this.menu.popupWin != null) && (!this.menu.lightShowing) && (!this.menu.pageFlipShowing)
                && (!this.menu.autoScrolling) && (!this.menu.customBgShowing)
                && (!this.menu.cloudShowing)) {
            this.menu.hideMenuPopup();
            return;
        }
        // This is reached only when the popup stays. The color panel appears only for
        // customBgShowing, and cloudEnterAnim is reused as its enter animation.
        if (this.menu.customBgShowing) {
            this.menu.layoutColorPanel.setVisibility(View.VISIBLE);
            this.menu.layoutColorPanel.startAnimation(this.menu.cloudEnterAnim);
        }
    }

    public void onAnimationRepeat(Animation paramAnimation) {
    }

    public void onAnimationStart(Animation paramAnimation) {
    }
}
