/*
 * Dismiss handler for the discussion popup. It drops the helper's reference to the closed window
 * so later null checks see no popup, then resets the helper through clearState.
 */
package com.jaltelio.QDReader.report;

import android.widget.PopupWindow;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final DiscussDialogHelper owner;

    PopupDismissListener(DiscussDialogHelper owner) {
        this.owner = owner;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public void onDismiss() {
        if (owner.popupWindow != null) {
            owner.popupWindow = null;
        }
        owner.clearState();
    }
}
