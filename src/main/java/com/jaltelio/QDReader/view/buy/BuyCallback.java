/*
 * Handles the server reply to a unit purchase started by BuyView.submitBuy and moves the buy
 * button out of its loading state. On success the button plays its success animation and hands off
 * to FinishCallback, which closes the activity. On failure the error code decides which dialog or
 * toast is shown.
 */
package com.jaltelio.QDReader.view.buy;

import com.jaltelio.QDReader.components.api.ChapterBuyListener;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.util.NoticeUtil;
import com.jaltelio.QDReader.widget.QDToast;

class BuyCallback implements ChapterBuyListener {

    BuyCallback(BuyView owner) {
        this.owner = owner;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onResult(String result) {
        // When showMztNotice reports that it showed a notice, the button is only reset and the
        // activity stays open.
        if (!NoticeUtil.showMztNotice(owner.activity, result, true)) {
            owner.buyButton.setButtonSuccess(new FinishCallback(this));
        } else {
            owner.buyButton.reset();
        }
    }

    @Override
    public void onFailure(int error, String message) {
        // The button is reset for every failure code. Codes of zero or above then show nothing
        // else.
        owner.buyButton.reset();
        if (error == -2) {
            owner.activity.showPayDialog(message, false, true);
        } else if (error == -8) {
            owner.activity.showPayDialog(message, true, false);
        } else if (error == -10004) {
            QDToast.Show(owner.activity, message, false);
        } else if (error < 0) {
            owner.activity.showPayDialog(message, false, false);
        }
    }

    final BuyView owner;
}
