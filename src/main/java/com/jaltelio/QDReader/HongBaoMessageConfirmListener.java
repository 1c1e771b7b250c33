package com.jaltelio.QDReader;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.dialog.DialogBuilder;

/**
 * Confirms sending the hongbao: the dialog closes and the presenter sends it with the message
 * typed as its signature.
 */
class HongBaoMessageConfirmListener implements DialogInterface.OnClickListener {

    final SendHongBaoActivity activity;
    final DialogBuilder dialog;

    HongBaoMessageConfirmListener(SendHongBaoActivity activity, DialogBuilder dialog) {
        this.activity = activity;
        this.dialog = dialog;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface v, int buttonId) {
        dialog.dismiss();
        activity.presenter.setText(activity.messageInput.getText().toString().trim());
    }
}
