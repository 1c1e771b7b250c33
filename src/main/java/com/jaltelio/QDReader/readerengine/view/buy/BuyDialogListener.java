/*
 * Confirm-button handler for BuyChapterView's error dialog that forwards to the view's actions.
 * buyChapter takes priority over reload, which asks for login; with neither flag set the click
 * triggers nothing more.
 */
package com.jaltelio.QDReader.readerengine.view.buy;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class BuyDialogListener
    implements DialogInterface.OnClickListener
{
    final boolean buyChapter;
    final boolean reload;
    final BuyChapterView owner;

    BuyDialogListener(BuyChapterView paramBuyChapterView, boolean paramBoolean1, boolean paramBoolean2)
    {
        this.owner = paramBuyChapterView;
        this.buyChapter = paramBoolean1;
        this.reload = paramBoolean2;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        // BuyApiCallback sets buyChapter for error code -4 and reload for -2.
        if (this.buyChapter)
            this.owner.actions.onBuyChapter("BuyChapter");
        else if (this.reload)
            this.owner.actions.onNeedLogin();
    }
}
