package com.jaltelio.QDReader.service;

import com.jaltelio.QDReader.components.listener.MissBookListener;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * The weekly missed-book reply. A failed load still passes the values of the last good load, so
 * both end in the same notification.
 */
class DynamicNotifyConfigCallback implements MissBookListener {
    final RemoteNotifyHelp helper;
    private final int notifyID;

    DynamicNotifyConfigCallback(RemoteNotifyHelp helper, int notifyID) {
        this.helper = helper;
        this.notifyID = notifyID;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onLoaded(String bookName, String count) {
        helper.sendMissBookNotify(notifyID, bookName, count);
    }

    @Override
    public void onLoadFailed(String bookName, String count) {
        helper.sendMissBookNotify(notifyID, bookName, count);
    }
}
