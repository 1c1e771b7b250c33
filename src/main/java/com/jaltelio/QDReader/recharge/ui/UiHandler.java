/*
 * Handler holding a reference to the recharge fragment; its handleMessage only defers to Handler's
 * own.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.os.Handler;
import android.os.Message;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class UiHandler extends Handler {
    final TabbedRechargeFragment fragment;

    UiHandler(TabbedRechargeFragment fragment) {
        // The no-argument Handler constructor uses the creating thread's Looper, so it must be
        // built on a thread that has one, such as the main thread.
        super();
        this.fragment = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
    }
}
