/*
 * Resumes a charge after its payment plugin has been downloaded by calling startCharge again with
 * the handler's saved activity, amount, channel and dialog. A failed download is shown as a toast.
 */
package com.jaltelio.QDReader.util;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDToast;

class RetryChargeListener implements PluginDownloadListener {

    final RechargeResultHandler owner;

    RetryChargeListener(RechargeResultHandler helper) {
        owner = helper;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onComplete() {
        ChargeDispatcher.startCharge(owner.activity, owner.amount, owner.order, owner.dialog);
    }

    @Override
    public void onFailure(String reason) {
        QDToast.Show(owner.activity, reason, 1);
    }
}
