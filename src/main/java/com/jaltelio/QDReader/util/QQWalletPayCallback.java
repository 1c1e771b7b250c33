/*
 * Shows whatever string the QQ wallet pay call returns as a toast, using the activity held by its
 * QQWalletChargeListener.
 */
package com.jaltelio.QDReader.util;

import com.jaltelio.QDReader.components.recharge.process.IChargeProcess;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDToast;

class QQWalletPayCallback implements IChargeProcess.CallBack {

    final QQWalletChargeListener owner;

    QQWalletPayCallback(QQWalletChargeListener l) {
        owner = l;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onResult(String ret) {
        // The text is shown as it is, with no check for empty or null.
        QDToast.Show(owner.activity, ret, 0);
    }
}
