/*
 * When the "more" popup closes, clears the menu's flag for it. If the bottom bar was hidden while
 * the popup was open, the bar is shown again with its enter animation.
 */
package com.jaltelio.QDReader.readerengine.view.menu;

import android.view.View;
import android.widget.PopupWindow;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class BottomBarDismissListener implements PopupWindow.OnDismissListener {
    final QDReaderMenu menu;

    BottomBarDismissListener(QDReaderMenu paramQDReaderMenu) {
        this.menu = paramQDReaderMenu;
        // Dalvik hack: keeps the class from being pre-verified
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public void onDismiss() {
        this.menu.morePopupShowing = false;
        // Only an INVISIBLE bar is restored. A bar that is GONE or already visible is left
        // untouched, so the animation does not replay.
        if (this.menu.menuBottom.getVisibility() == View.INVISIBLE) {
            this.menu.menuBottom.setVisibility(View.VISIBLE);
            this.menu.menuBottom.startAnimation(this.menu.bottomEnterAnim2);
        }
    }
}
