package com.jaltelio.QDReader.view.dialog;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class SubscribeConfirmListener implements DialogInterface.OnClickListener {
    final SubscribeDialog dialog;

    SubscribeConfirmListener(SubscribeDialog dialog) {
        this.dialog = dialog;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.dialog.subscribe();
    }
}
