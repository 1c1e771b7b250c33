/*
 * When the reader's list popup is dismissed, posts a PopupRedisplayTask 100 ms later to show it
 * again with the items captured by HongbaoPopupController. Each dismissal therefore leads to a
 * re-show for as long as this listener stays installed.
 */
package com.jaltelio.QDReader;

import android.widget.PopupWindow;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.List;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final HongbaoPopupController controller;
    final List items;

    PopupDismissListener(HongbaoPopupController paramHongbaoPopupController, List paramList) {
        this.controller = paramHongbaoPopupController;
        this.items = paramList;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onDismiss() {
        this.controller.activity.handler.postDelayed(new PopupRedisplayTask(this), 100L);
    }
}
