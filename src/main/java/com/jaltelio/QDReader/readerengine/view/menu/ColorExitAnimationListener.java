package com.jaltelio.QDReader.readerengine.view.menu;

import android.view.animation.Animation;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ColorExitAnimationListener implements Animation.AnimationListener {
    final QDReaderMenu menu;

    ColorExitAnimationListener(QDReaderMenu paramQDReaderMenu) {
        this.menu = paramQDReaderMenu;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * Once the colour panel has slid out, the popup is hidden too unless another panel is still open.
     */
    public void onAnimationEnd(Animation paramAnimation) {
        this.menu.customBgShowing = false;
        if ((this.menu.popupWin != null) && (!this.menu.lightShowing) && (!this.menu.pageFlipShowing) && (!this.menu.autoScrolling) && (!this.menu.customBgShowing) && (!this.menu.cloudShowing) && (!this.menu.progressShowing) && (!this.menu.optionShowing))
            this.menu.hideMenuPopup();
    }

    public void onAnimationRepeat(Animation paramAnimation) {
    }

    public void onAnimationStart(Animation paramAnimation) {
    }
}
