package com.jaltelio.QDReader;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class SendHongBaoConfirmListener implements DialogInterface.OnClickListener {

    final SendHongBaoActivity activity;

    SendHongBaoConfirmListener(SendHongBaoActivity activity) {
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.numberEdit.setText("");
        activity.totalEdit.setText("");

        // The dialog is dismissed only after presenter.send returns, so an exception there leaves
        // it open.
        activity.presenter.send(activity.numberEdit.getText().toString().trim(), activity.totalEdit.getText().toString());
        dialog.dismiss();
    }
}
