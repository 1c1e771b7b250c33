/*
 * Loads the current update-notice setting into the menu. The Data field of the reply becomes
 * cloudSyncState, and the checkbox follows it.
 */
package com.jaltelio.QDReader.readerengine.view.menu;

import com.jaltelio.QDReader.components.book.BookResultListener;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

class SwitchQueryCallback implements BookResultListener {
    final QDReaderMenu menu;

    SwitchQueryCallback(QDReaderMenu paramQDReaderMenu) {
        this.menu = paramQDReaderMenu;
        // Dalvik hack: keeps the class from being pre-verified
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * Errors are ignored, so both cloudSyncState and the box keep their previous values.
     */
    public void onError(String message, int code) {
    }

    public void onSuccess(JSONObject paramJSONObject) {
        // optInt returns 0 when Data is missing or not a number, which shows as unchecked. Any
        // nonzero value, such as 2, checks the box.
        this.menu.cloudSyncState = paramJSONObject.optInt("Data");
        if (this.menu.cloudSyncState == 0) {
            this.menu.cbxUpdateNotice.setCheck(false);
            return;
        }
        this.menu.cbxUpdateNotice.setCheck(true);
    }
}
