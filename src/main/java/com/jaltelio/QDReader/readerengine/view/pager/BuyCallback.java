/*
 * Finishes a chapter purchase that BuyChapterPager.requestBuy started, and reports the outcome
 * back through the pager. Both outcomes first close the pager's loading dialog. After that, they
 * act only when the pager's listener is a PaymentCallback. A success notifies that listener and
 * sends stats. A failure turns its error code into an error dialog or a toast. It reads the
 * pager's package-private loadingDialog, listener and bookId fields directly.
 */
package com.jaltelio.QDReader.readerengine.view.pager;

import com.jaltelio.QDReader.components.api.ChapterBuyListener;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.readerengine.ReaderStringResources;
import com.jaltelio.QDReader.readerengine.listener.PaymentCallback;

class BuyCallback implements ChapterBuyListener {

    final BuyChapterPager pager;
    /**
     * The chapter id is captured when the request is made, so the result always refers to the
     * chapter that was actually bought.
     */
    final long chapterId;

    BuyCallback(BuyChapterPager pager, long chapterId) {
        this.pager = pager;
        this.chapterId = chapterId;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onResult(final String result) {
        // The dialog is closed before the listener check, so it also closes when the listener is
        // missing or is not a PaymentCallback.
        if (pager.loadingDialog != null && pager.loadingDialog.isShowing()) {
            pager.loadingDialog.dismiss();
        }

        if (pager.listener != null && pager.listener instanceof PaymentCallback) {
            // onBuySuccess reloads the chapter, which destroys this pager and clears its listener.
            PaymentCallback listener = (PaymentCallback) pager.listener;
            listener.onBuySuccess(chapterId);
            listener.showMessage(result);

            listener.showToastResourceWithDuration(ReaderStringResources.dingyue_chenggong, true);

            // updateBuyInfo stores "2" after it shows the one-time no-balance tip. A later
            // successful purchase changes that to "1" and calls onNeedLogin once.
            String noBalance = QDConfig.getInstance().GetSetting("SettingNewuserNoBalanceNotify", "0");
            if (noBalance.startsWith("2")) {
                QDConfig.getInstance().SetSetting("SettingNewuserNoBalanceNotify", "1");
                listener.onNeedLogin();
            }

            StatReporter.reportPage("qd_F37", false, new StatEvent(20161017, String.valueOf(pager.bookId)),
                    new StatEvent(20161018, String.valueOf(chapterId)));
        }

    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        if (pager.loadingDialog != null && pager.loadingDialog.isShowing()) {
            pager.loadingDialog.dismiss();
        }

        if (pager.listener != null && pager.listener instanceof PaymentCallback) {
            // Error -2 opens a dialog whose confirm button calls showLoading (supportVip becomes
            // ConfirmClickListener.openBuy). Error -4 opens a dialog whose confirm button calls
            // onBuyChapter("TextReadActivity"). Error -10004 shows only a toast. Any other code
            // opens a dialog whose confirm button does nothing.
            if (errorCode == -2) {
                pager.showErrorDialog(errorMessage, false, true);
            } else if (errorCode == -4) {
                pager.showErrorDialog(errorMessage, true, false);
            } else if (errorCode == -10004) {
                ((PaymentCallback) pager.listener).showToastMessageWithDuration(ErrorCode.getResultMessage(-10004), false);
            } else {
                pager.showErrorDialog(errorMessage, false, false);
            }
        }
    }
}
