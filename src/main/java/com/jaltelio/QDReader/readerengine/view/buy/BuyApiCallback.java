/*
 * Receives the outcome of a purchase request started by BuyChapterView.requestBuy and turns it
 * into feedback on that view. Both outcomes first dismiss the view's loading dialog. Success tells
 * the actions which chapter was bought, shows the server text and reports a statistics event.
 * Failure maps the error code to a dialog or a toast.
 */
package com.jaltelio.QDReader.readerengine.view.buy;

import com.jaltelio.QDReader.components.api.ChapterBuyListener;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.widget.QDToast;

class BuyApiCallback
    implements ChapterBuyListener
{
    final BuyChapterView owner;
    /**
     * Holds the chapter id that requestBuy passed, which may be -1; it goes back through
     * onChapterBought and the statistics event.
     */
    final int position;

    BuyApiCallback(BuyChapterView paramBuyChapterView, int paramInt)
    {
        this.owner = paramBuyChapterView;
        this.position = paramInt;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public void onResult(String paramString)
    {
        if ((this.owner.loadingDialog != null) && (this.owner.loadingDialog.isShowing()))
            this.owner.loadingDialog.dismiss();
        this.owner.actions.onChapterBought(this.position);
        this.owner.actions.showMessage(paramString);
        // Ends a one-time flow started in bindData: a value starting with "2" means the no-balance
        // notice was shown, so after this successful purchase it becomes "1" and onRechargeNeeded
        // fires once.
        if (QDConfig.getInstance().GetSetting("SettingNewuserNoBalanceNotify", "0").startsWith("2"))
        {
            QDConfig.getInstance().SetSetting("SettingNewuserNoBalanceNotify", "1");
            this.owner.actions.onRechargeNeeded();
        }

        StatReporter.reportPage("qd_F37", false, new StatEvent(20161017, this.owner.book != null ? String.valueOf(this.owner.book.qdBookId) : ""), new StatEvent(20161018, String.valueOf(this.position)));
    }

    @Override
    public void onFailure(int paramInt, String paramString)
    {
        if ((this.owner.loadingDialog != null) && (this.owner.loadingDialog.isShowing()))
            this.owner.loadingDialog.dismiss();
        this.owner.actions.hideLoading();
        // -2 gives a dialog whose confirm calls onNeedLogin and -4 one whose confirm calls
        // onBuyChapter; any other code except -10004 gets a dialog with no follow-up on confirm.
        if (paramInt == -2)
            this.owner.showErrorDialog(paramString, false, true);
        else if (paramInt == -4)
            this.owner.showErrorDialog(paramString, true, false);
        else if (paramInt == -10004)
            QDToast.Show(this.owner.activity, ErrorCode.getResultMessage(-10004), false);
        else {
            this.owner.showErrorDialog(paramString, false, false);
        }
        // -405 has already shown the plain dialog above and then also calls onSystemTick on the
        // reader callback.
        if (paramInt == -405)
            this.owner.readerContext2.onSystemTick();
    }
}
