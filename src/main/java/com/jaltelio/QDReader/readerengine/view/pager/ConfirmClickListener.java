/*
 * Runs the confirm button of BuyChapterPager's error dialog. If openTextRead is set, it asks the
 * pager's PaymentCallback to open "TextReadActivity". Otherwise, if openBuy is set, it calls
 * showLoading. With neither flag set, it only lets the dialog close. The cast assumes the listener
 * is a PaymentCallback, which BuyCallback checks before it shows the dialog.
 */
package com.jaltelio.QDReader.readerengine.view.pager;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.listener.PaymentCallback;

class ConfirmClickListener implements DialogInterface.OnClickListener {

    final BuyChapterPager pager;
    final boolean openTextRead;
    final boolean openBuy;

    ConfirmClickListener(BuyChapterPager pager, boolean openTextRead, boolean openBuy) {
        this.pager = pager;
        this.openTextRead = openTextRead;
        this.openBuy = openBuy;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // openTextRead is checked first, so it wins when both flags are set.
        if (openTextRead) {
            ((PaymentCallback) pager.listener).onBuyChapter("TextReadActivity");
        } else if (openBuy) {
            ((PaymentCallback) pager.listener).showLoading();
        }
    }
}
