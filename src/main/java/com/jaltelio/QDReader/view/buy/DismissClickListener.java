/*
 * Dialog button handler that only dismisses the dialog it belongs to; a null dialog is ignored and
 * the button index is not looked at.
 */
package com.jaltelio.QDReader.view.buy;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class DismissClickListener implements DialogInterface.OnClickListener {
    final BuyChapterLayout fragment;

    DismissClickListener(BuyChapterLayout buyChapterLayout) {
        this.fragment = buyChapterLayout;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
    }
}
