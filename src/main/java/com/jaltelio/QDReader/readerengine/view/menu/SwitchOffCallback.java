/*
 * Result handler for turning the update notice off. On success it records sync state 0, unchecks
 * the update-notice box and shows the cancel toast. On error it shows the returned message as a
 * toast.
 */
package com.jaltelio.QDReader.readerengine.view.menu;

import com.jaltelio.QDReader.components.book.BookResultListener;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.ReaderStringResources;

import org.json.JSONObject;

class SwitchOffCallback implements BookResultListener {
    final QDReaderMenu menu;

    SwitchOffCallback(QDReaderMenu paramQDReaderMenu) {
        this.menu = paramQDReaderMenu;
        // Dalvik hack: keeps the class from being pre-verified
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public void onError(String message, int code) {
        this.menu.showToast(message, false);
    }

    public void onSuccess(JSONObject paramJSONObject) {
        // SwitchQueryCallback also maps 0 to an unchecked box, so the stored state and the box
        // stay in step.
        this.menu.cloudSyncState = 0;
        this.menu.cbxUpdateNotice.setCheck(false);
        this.menu.showToastRes(ReaderStringResources.gengxintixing_quxiao, true);
    }
}
